/*
 * Parses a purchase's JSON and keeps its productId as sku and its orderId. A missing field or bad
 * JSON throws JSONException, which IabHelper turns into a failed purchase.
 */
package com.dallevio.apps.utilities.decksroyale.helpers;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String sku;
    private final String orderId;

    public Purchase(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        sku = json.getString("productId");
        orderId = json.getString("orderId");
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }
}
