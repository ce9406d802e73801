/* Stand-in for Play Billing's listener of an acknowledgement (see BillingClient.java). */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
