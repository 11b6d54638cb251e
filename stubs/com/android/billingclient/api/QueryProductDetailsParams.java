// Stand-in for Google Play Billing: the products to look up (builders that build themselves).
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {

    List<Product> productList;

    public static QueryProductDetailsParams newBuilder()
    {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> products)
    {
        productList = products;
        return this;
    }

    /**
     * build returns this same object and checks nothing; the Play Billing builder throws when the
     * product list is unset or empty.
     */
    public QueryProductDetailsParams build()
    {
        return this;
    }

    public static class Product {

        String productId, productType;

        public static Product newBuilder()
        {
            return new Product();
        }

        public Product setProductId(String id)
        {
            productId = id;
            return this;
        }

        public Product setProductType(String type)
        {
            productType = type;
            return this;
        }

        public Product build()
        {
            return this;
        }
    }
}
