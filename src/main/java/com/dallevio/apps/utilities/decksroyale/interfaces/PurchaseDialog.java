/*
 * Called when the purchase-result dialog's OK is pressed, with its success flag.
 */
package com.dallevio.apps.utilities.decksroyale.interfaces;

public interface PurchaseDialog {
    void PurchaseDialogFinish(boolean ok);
}
