// Stand-in for Google Play Billing: which purchase to acknowledge (a builder that builds itself).
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder()
    {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String token)
    {
        purchaseToken = token;
        return this;
    }

    public AcknowledgePurchaseParams build()
    {
        return this;
    }
}
