/*
 * Holds one non-cancelable loading dialog per activity and builds the purchase-result dialog. That
 * dialog can only be closed by its OK button, which reports the outcome to a callback.
 */
package com.dallevio.apps.utilities.decksroyale.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dallevio.apps.utilities.decksroyale.R;
import com.dallevio.apps.utilities.decksroyale.interfaces.PurchaseDialog;

/** The loading dialog shown while decks load, and the dialog that ends a purchase. */
public class DialogsHelper {
    private final ProgressDialog loading;

    public DialogsHelper(Activity activity) {
        loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(R.string.loading));
        // Not cancelable, so back presses and outside taps leave it up until hideLoading runs.
        loading.setCancelable(false);
    }

    public void showLoading() {
        loading.show();
    }

    public void hideLoading() {
        loading.dismiss();
    }

    public static void purchaseFinish(Activity activity, final boolean success, String message, final PurchaseDialog callback) {
        // On success the thanks text replaces message; on failure message is shown as given, e.g.
        // "Purchase failed (response 6).".
        new AlertDialog.Builder(activity)
                .setMessage(success ? activity.getString(R.string.thanks) : message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // success is final, so the listener sees exactly the value passed in.
                        callback.PurchaseDialogFinish(success);
                    }
                })
                .show();
    }
}
