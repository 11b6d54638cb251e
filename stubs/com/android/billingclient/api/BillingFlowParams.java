// Stand-in for Google Play Billing: the products a billing flow sells (builders that build themselves).
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    List<ProductDetailsParams> productDetailsParamsList;

    public static BillingFlowParams newBuilder()
    {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> list)
    {
        productDetailsParamsList = list;
        return this;
    }

    public BillingFlowParams build()
    {
        return this;
    }

    public static class ProductDetailsParams {

        ProductDetails productDetails;
        String offerToken;

        public static ProductDetailsParams newBuilder()
        {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails details)
        {
            productDetails = details;
            return this;
        }

        /**
         * The offer token is kept but never read here; Play Billing uses it to choose the
         * subscription offer.
         */
        public ProductDetailsParams setOfferToken(String token)
        {
            offerToken = token;
            return this;
        }

        public ProductDetailsParams build()
        {
            return this;
        }
    }
}
