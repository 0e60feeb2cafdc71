/*
 * Stand-in for Google Play's billing service, which can't be had here. It lists three donation
 * packages with prices and remembers what was bought. Every purchase answers unpaid unless a
 * test's own call to setPaysForTest(true) says otherwise; nothing in the app calls it.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String[][] CATALOGUE = {
            {"donation_candy", "$0.99"}, {"donation_food", "$2.99"}, {"donation_dinner", "$9.99"}};
    private static boolean pays;
    private final SharedPreferences bought;

    public BillingService(Context context) {
        bought = context.getSharedPreferences("billing_service", Context.MODE_PRIVATE);
    }

    public static void setPaysForTest(boolean paysForTest) {
        pays = paysForTest;
    }

    public Map<String, String> getSkuPrices(List<String> skus) {
        Map<String, String> prices = new HashMap<>();
        for (String[] item : CATALOGUE) if (skus.contains(item[0])) prices.put(item[0], item[1]);
        return prices;
    }

    public List<String> getPurchasedSkus() {
        return new ArrayList<>(bought.getAll().keySet());
    }

    public Intent getBuyIntent(String sku, String payload) {
        return new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).putExtra("payload", payload);
    }

    /** The store's purchase screen: what it returns to the app for a buy intent. */
    public Instrumentation.ActivityResult purchase(Intent buyIntent) throws JSONException {
        if (!pays) return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra(RESPONSE_CODE, 6));
        String sku = buyIntent.getStringExtra("sku");
        String purchaseData = new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("productId", sku)
                .put("developerPayload", buyIntent.getStringExtra("payload")).toString();
        bought.edit().putString(sku, purchaseData).commit();
        return new Instrumentation.ActivityResult(Activity.RESULT_OK,
                new Intent().putExtra(RESPONSE_CODE, 0).putExtra(INAPP_PURCHASE_DATA, purchaseData));
    }
}
