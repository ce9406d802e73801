/* Stand-in for Play Billing's listener of purchase flows' ends (see BillingClient.java). */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
