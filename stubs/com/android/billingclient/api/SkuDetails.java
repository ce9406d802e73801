/* Stand-in for Play Billing's product details (see BillingClient.java), from Play's product list; no intro price. */
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku, price, priceCurrencyCode, subscriptionPeriod;
    private final long priceAmountMicros;

    SkuDetails(String sku, String price, long priceAmountMicros, String priceCurrencyCode, String subscriptionPeriod) {
        this.sku = sku;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getIntroductoryPrice() {
        return "";
    }

    public long getIntroductoryPriceAmountMicros() {
        return 0;
    }

    public String getIntroductoryPricePeriod() {
        return "";
    }
}
