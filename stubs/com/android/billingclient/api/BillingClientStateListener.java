/* Stand-in for Play Billing's listener of the connection to Play (see BillingClient.java). */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
