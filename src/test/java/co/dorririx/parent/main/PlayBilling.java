package co.dorririx.parent.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play's side of billing, which is not on this host: a shadow of the Play Billing client that
 * connects, lists the purchases and products the test gives it, and answers on the main thread as Play does.
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
public class PlayBilling {
    /** The account's subscriptions on Play. */
    public static final List<Purchase> purchases = new ArrayList<>();
    /** The store's products by SKU. */
    public static final Map<String, SkuDetails> products = new HashMap<>();
    /** Purchase flows started, and the tokens of the purchases acknowledged. */
    public static int flows;
    public static final List<String> acknowledged = new ArrayList<>();

    private boolean ready;

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    private static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Implementation
    protected void startConnection(BillingClientStateListener listener) {
        ready = true;
        answer(() -> listener.onBillingSetupFinished(ok()));
    }

    @Implementation
    protected boolean isReady() {
        return ready;
    }

    @Implementation
    protected void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        List<Purchase> list = "subs".equals(type) ? new ArrayList<>(purchases) : new ArrayList<>();
        answer(() -> listener.onQueryPurchasesResponse(ok(), list));
    }

    @Implementation
    protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (products.containsKey(sku)) list.add(products.get(sku));
        }
        answer(() -> listener.onSkuDetailsResponse(ok(), list));
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        flows++;
        return ok();
    }

    @Implementation
    protected void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        acknowledged.add(params.getPurchaseToken());
        answer(() -> listener.onAcknowledgePurchaseResponse(ok()));
    }
}
