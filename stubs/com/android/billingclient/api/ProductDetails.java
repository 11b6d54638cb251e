// Stand-in for Google Play Billing: a product on sale; subscriptions carry one offer.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {

    final String productId, productType;

    ProductDetails(String productId, String productType)
    {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId()
    {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails()
    {
        // Each subscription gets one offer whose token is made from its id. Play Billing returns
        // the offers set up for it.
        return BillingClient.ProductType.SUBS.equals(productType) ? Collections.singletonList(new SubscriptionOfferDetails(productId + ".offer")) : null;
    }

    public static class SubscriptionOfferDetails {

        private final String offerToken;

        SubscriptionOfferDetails(String offerToken)
        {
            this.offerToken = offerToken;
        }

        public String getOfferToken()
        {
            return offerToken;
        }
    }
}
