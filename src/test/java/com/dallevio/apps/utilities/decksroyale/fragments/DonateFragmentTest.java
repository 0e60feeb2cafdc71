/*
 * Robolectric tests of the Donate screen against BillingService, with its pays flag set per test.
 * They check the prices and owned packages shown at open, and carry failed and paid purchases
 * through the result dialog. buyCandy drives one full flow: the card click, the store's result fed
 * back into MainActivity.onActivityResult, and the dialog's OK button.
 */
package com.dallevio.apps.utilities.decksroyale.fragments;

import static com.dallevio.apps.utilities.decksroyale.MainActivityTest.idle;
import static com.dallevio.apps.utilities.decksroyale.MainActivityTest.launch;
import static com.dallevio.apps.utilities.decksroyale.MainActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.dallevio.apps.utilities.decksroyale.MainActivity;
import com.dallevio.apps.utilities.decksroyale.R;
import com.dallevio.apps.utilities.decksroyale.helpers.Purchase;
import com.dallevio.apps.utilities.decksroyale.utilities.CipherAES;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DonateFragmentTest {
    @After
    public void storeUnpaid() {
        // The pays flag is static, so it is reset after each test to keep later tests unpaid by
        // default.
        BillingService.setPaysForTest(false);
    }

    private static MainActivity openDonate() {
        MainActivity activity = launch();
        // commitNow makes the fragment's views available at once, without idling.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, DonateFragment.newInstance(null, null)).commitNow();
        return activity;
    }

    private static Intent buyCandy(MainActivity activity, String dialogMessage) throws Exception {
        activity.findViewById(R.id.cardCandy).performClick();
        idle();
        // The intent the fragment started for result, which the store then answers.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The store answers the intent as a purchase would, paid or not according to
        // setPaysForTest.
        Instrumentation.ActivityResult result = new BillingService(activity).purchase(started.intent);
        // Delivered through the activity, so the billing helper's result handling and its listener
        // run.
        shadowOf(activity).receiveResult(started.intent, result.getResultCode(), result.getResultData());
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialogMessage, shadowOf(dialog).getMessage().toString());
        // Pressing OK runs the dialog's callback, which applies the outcome to the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return result.getResultData();
    }

    @Test
    public void showsTheStorePricesAndThanksForAnOwnedPackage() throws Exception {
        BillingService.setPaysForTest(true);
        BillingService store = new BillingService(RuntimeEnvironment.getApplication());
        // Buying food before launch makes it an owned SKU when readStore queries the store.
        store.purchase(store.getBuyIntent("donation_food", "test"));

        MainActivity activity = openDonate();

        assertEquals("$0.99", text(activity, R.id.txtPriceCandy));
        // An owned package shows the thanks text instead of its price.
        assertEquals("Thank you!", text(activity, R.id.txtPriceFood));
        assertEquals("$9.99", text(activity, R.id.txtPriceDinner));
        activity.findViewById(R.id.cardFood).performClick();
        idle();
        // Clicking an owned package starts no purchase.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void unpaidPurchaseShowsTheFailureAndChangesNothing() throws Exception {
        MainActivity activity = openDonate();

        // Unpaid, the store's result becomes response 6.
        buyCandy(activity, "Purchase failed (response 6).");

        assertEquals("$0.99", text(activity, R.id.txtPriceCandy));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("purchaseOrder"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void paidPurchaseThanksStoresTheOrderAndHidesAds() throws Exception {
        BillingService.setPaysForTest(true);
        MainActivity activity = openDonate();

        Intent paid = buyCandy(activity, "Thank you!");

        assertEquals("Thank you!", text(activity, R.id.txtPriceCandy));
        assertFalse(activity.findViewById(R.id.cardCandy).isClickable());
        // The stored value is the AES cipher of the order id, kept under both keys.
        String order = CipherAES.cipher(new Purchase(paid.getStringExtra(BillingService.INAPP_PURCHASE_DATA)).getOrderId());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(order, preferences.getString("purchaseOrder", null));
        assertEquals(order, preferences.getString("shareAndRewarded", null));
        // The banner is hidden as soon as the donation is stored.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
