/* Stand-in for Play Billing's purchase flow request (see BillingClient.java): the product to buy. */
package com.android.billingclient.api;

public final class BillingFlowParams {
    private final String sku;

    private BillingFlowParams(String sku) {
        this.sku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSku() {
        return sku;
    }

    public static final class Builder {
        private SkuDetails details;

        public Builder setSkuDetails(SkuDetails details) {
            this.details = details;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(details.getSku());
        }
    }
}
