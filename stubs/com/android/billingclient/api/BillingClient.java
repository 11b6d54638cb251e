// Stand-in for Google Play Billing: a store on this device where the player does not pay, unless a test says so.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static boolean playerPays;
    private final SharedPreferences purchases;
    private PurchasesUpdatedListener listener;

    private BillingClient(Context context)
    {
        purchases = context.getSharedPreferences("billing_purchases", Context.MODE_PRIVATE);
    }

    // Only a test's own call makes the next billing flows paid
    public static void setPlayerPays(boolean pays)
    {
        playerPays = pays;
    }

    // The client is its own builder
    public static BillingClient newBuilder(Context context)
    {
        return new BillingClient(context);
    }

    public BillingClient enablePendingPurchases()
    {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener purchasesUpdatedListener)
    {
        listener = purchasesUpdatedListener;
        return this;
    }

    public BillingClient build()
    {
        return this;
    }

    /**
     * Answers OK at once and never calls onBillingServiceDisconnected. Play Billing connects
     * asynchronously and can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener)
    {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /**
     * Returns details for every requested id, even unknown ones. Play Billing returns only
     * products set up in the Play Console.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener)
    {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * No purchase screen appears: the listener hears the outcome before this returns, decided by
     * ownership and setPlayerPays. Play Billing waits for the player.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params)
    {
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        List<Purchase> owned = stored(product.productType);
        for (Purchase purchase : owned) {
            if (purchase.getProducts().contains(product.productId)) return answer(BillingResponseCode.ITEM_ALREADY_OWNED, null);
        }
        if (!playerPays) return answer(BillingResponseCode.USER_CANCELED, null);

        Map<String, Object> json = new HashMap<>();
        json.put("productId", product.productId);
        json.put("purchaseToken", UUID.randomUUID().toString());
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
        json.put("quantity", 1);
        json.put("acknowledged", false);
        Purchase purchase = new Purchase(new JSONObject(json));
        owned.add(purchase);
        store(product.productType, owned);
        return answer(BillingResponseCode.OK, Collections.singletonList(purchase));
    }

    private BillingResult answer(int responseCode, List<Purchase> purchases)
    {
        BillingResult result = new BillingResult(responseCode);
        listener.onPurchasesUpdated(result, purchases);
        return result;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener)
    {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), stored(params.productType));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener)
    {
        int responseCode = BillingResponseCode.ITEM_NOT_OWNED;
        for (String type : new String[]{ProductType.INAPP, ProductType.SUBS}) {
            List<Purchase> owned = stored(type);
            for (Purchase purchase : owned) {
                if (!purchase.getPurchaseToken().equals(params.purchaseToken)) continue;
                try {
                    purchase.json.put("acknowledged", true);
                    responseCode = BillingResponseCode.OK;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                store(type, owned);
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(responseCode));
    }

    private List<Purchase> stored(String productType)
    {
        List<Purchase> owned = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(purchases.getString(productType, "[]"));
            for (int i = 0; i < array.length(); i++) {
                owned.add(new Purchase(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return owned;
    }

    private void store(String productType, List<Purchase> owned)
    {
        JSONArray array = new JSONArray();
        for (Purchase purchase : owned) {
            array.put(purchase.json);
        }
        purchases.edit().putString(productType, array.toString()).apply();
    }
}
