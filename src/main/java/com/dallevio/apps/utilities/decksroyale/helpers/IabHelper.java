/*
 * Wraps BillingService for price and ownership queries and for a purchase flow. The flow starts an
 * activity for result and finishes when that result comes back through handleActivityResult.
 * requestCode, purchaseListener and asyncInProgress carry the pending purchase from launch to
 * result. Only one purchase can be pending until its result arrives or flagEndAsync clears the
 * flag.
 */
package com.dallevio.apps.utilities.decksroyale.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.List;
import java.util.Map;

/** The app's billing helper over the store: prices, owned packages and one purchase flow at a time. */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    private final BillingService store;
    private boolean setupDone;
    private boolean asyncInProgress;
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
        store = new BillingService(context);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Completes synchronously: the listener runs before startSetup returns.
        setupDone = true;
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public void flagEndAsync() {
        asyncInProgress = false;
    }

    public Map<String, String> querySkuPrices(List<String> skus) {
        return store.getSkuPrices(skus);
    }

    public List<String> queryOwnedSkus() {
        return store.getPurchasedSkus();
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload) throws IabAsyncInProgressException {
        // A second launch while one is pending throws instead of overwriting the pending listener
        // and request code.
        if (asyncInProgress) throw new IabAsyncInProgressException();
        asyncInProgress = true;
        this.requestCode = requestCode;
        purchaseListener = listener;
        activity.startActivityForResult(store.getBuyIntent(sku, payload), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or arriving before any flow was launched, return false
        // so the activity handles them.
        if (requestCode != this.requestCode || purchaseListener == null) return false;
        // Cleared before the listener runs, so the listener can start another purchase.
        asyncInProgress = false;
        // A cancelled activity or missing data counts as response 6. Otherwise the intent's
        // response code is used, defaulting to 6 when absent.
        int response = resultCode == Activity.RESULT_OK && data != null
                ? data.getIntExtra(BillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR) : BILLING_RESPONSE_RESULT_ERROR;
        Purchase purchase = null;
        if (response == BILLING_RESPONSE_RESULT_OK) {
            try {
                // Malformed or incomplete purchase JSON turns the success into response 6 with a
                // null purchase.
                purchase = new Purchase(data.getStringExtra(BillingService.INAPP_PURCHASE_DATA));
            } catch (JSONException e) {
                response = BILLING_RESPONSE_RESULT_ERROR;
            }
        }
        // The message names the code, e.g. "Purchase failed (response 6).".
        purchaseListener.onIabPurchaseFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
                ? "Purchase successful." : "Purchase failed (response " + response + ")."), purchase);
        return true;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
    }
}
