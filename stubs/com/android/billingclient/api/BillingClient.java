/*
 * Stand-in for Google Play Billing's client (com.android.billingclient:billing), whose Play billing service
 * this host lacks; the served library is not used. It plays Play's side for this install: it connects at
 * once, answers product details for the SKUs asked from its data file play-products.txt beside it, lists
 * the account's purchases (none), and a purchase flow ends unpaid (USER_CANCELED, no purchase). Only a
 * test's own call, testPurchase, gives the account a purchase. Answers come on the main thread, as Play's
 * do. Only the members the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final int OK = 0, USER_CANCELED = 1;
    /** The account's purchases on Play, and those whose next purchase flow ends paid. */
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<Purchase> payInFlow = new ArrayList<>();
    private static Map<String, SkuDetails> products;
    /** The app whose account this is. */
    private static Context install;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static synchronized Builder newBuilder(Context context) {
        // The account's purchases belong to one app: another one (each test's) starts without any.
        if (context.getApplicationContext() != install) {
            install = context.getApplicationContext();
            purchases.clear();
            payInFlow.clear();
        }
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * A test's own call: the account pays for sku on Play. Play lists the purchase from then on, and the next
     * purchase flow for sku ends paid with it.
     */
    public static synchronized Purchase testPurchase(String sku) {
        long now = System.currentTimeMillis();
        Purchase p = new Purchase("GPA." + now + "-" + purchases.size(), sku, now);
        purchases.add(p);
        payInFlow.add(p);
        return p;
    }

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The store's products by SKU, read once from play-products.txt: sku|price|price in micros|currency|period. */
    private static synchronized Map<String, SkuDetails> products() {
        if (products != null) return products;
        products = new LinkedHashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("play-products.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\\|");
                products.put(f[0], new SkuDetails(f[0], f[1], Long.parseLong(f[2]), f[3], f[4]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Play's product list", e);
        }
        return products;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener l) {
        ready = true;
        answer(() -> l.onBillingSetupFinished(new BillingResult(OK, "")));
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            if (SkuType.SUBS.equals(type)) list.addAll(purchases);
        }
        answer(() -> l.onQueryPurchasesResponse(new BillingResult(OK, ""), list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (products().containsKey(sku)) list.add(products().get(sku));
        }
        answer(() -> l.onSkuDetailsResponse(new BillingResult(OK, ""), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase paid = null;
        synchronized (BillingClient.class) {
            for (Purchase p : payInFlow) {
                if (p.getSkus().get(0).equals(params.getSku())) paid = p;
            }
            payInFlow.remove(paid);
        }
        List<Purchase> result = paid == null ? null : List.of(paid);
        answer(() -> listener.onPurchasesUpdated(result == null ? new BillingResult(USER_CANCELED, "no payment")
                : new BillingResult(OK, ""), result));
        return new BillingResult(OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        synchronized (BillingClient.class) {
            for (Purchase p : purchases) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) p.acknowledged = true;
            }
        }
        answer(() -> l.onAcknowledgePurchaseResponse(new BillingResult(OK, "")));
    }
}
