// Stand-in for Google Play Billing: which product type to list the purchases of (a builder that builds itself).
package com.android.billingclient.api;

public class QueryPurchasesParams {

    String productType;

    public static QueryPurchasesParams newBuilder()
    {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String type)
    {
        productType = type;
        return this;
    }

    public QueryPurchasesParams build()
    {
        return this;
    }
}
