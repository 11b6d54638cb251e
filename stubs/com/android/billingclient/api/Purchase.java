// Stand-in for Google Play Billing: a purchase, kept as JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    final JSONObject json;

    Purchase(JSONObject json)
    {
        this.json = json;
    }

    public List<String> getProducts()
    {
        // Reads a single productId, while Play Billing also reads a productIds list.
        return Collections.singletonList(json.optString("productId"));
    }

    public int getQuantity()
    {
        return json.optInt("quantity");
    }

    public int getPurchaseState()
    {
        return json.optInt("purchaseState");
    }

    public boolean isAcknowledged()
    {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken()
    {
        return json.optString("purchaseToken");
    }

    @Override
    public String toString()
    {
        return "Purchase. Json: " + json;
    }
}
