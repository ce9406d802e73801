/* Stand-in for Play Billing's listener of the account's purchases (see BillingClient.java). */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
