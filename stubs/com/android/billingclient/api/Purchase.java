/* Stand-in for Play Billing's purchase (see BillingClient.java): a paid subscription of one SKU. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String orderId, sku;
    private final long purchaseTime;
    boolean acknowledged;

    Purchase(String orderId, String sku, long purchaseTime) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(List.of(sku));
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return "token-" + orderId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
