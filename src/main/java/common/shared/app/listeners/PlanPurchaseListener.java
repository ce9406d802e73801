package common.shared.app.listeners;

import android.view.View;

import java.util.HashMap;

import app.helpers.AnalyticsTracker;
import app.ui.Animations;
import co.dorririx.parent.main.SubscriptionsActivity2;
import co.dorririx.parent.util.Base;

/**
 * A standard plan of the older plans screen tapped (its button, which also plays the click, or its
 * whole row): starts the Play purchase of the plan's product and reports pay_start.
 */
public class PlanPurchaseListener implements View.OnClickListener {
    public final SubscriptionsActivity2 activity;
    public final String sku;
    public final boolean playClick;

    public PlanPurchaseListener(SubscriptionsActivity2 activity, String sku, boolean playClick) {
        this.activity = activity;
        this.sku = sku;
        this.playClick = playClick;
    }

    @Override
    public void onClick(View view) {
        if (playClick) {
            Animations.playClick(activity, view);
        }
        Base.sessionTracker.purchase(activity, sku);
        HashMap<String, Object> params = new HashMap<>();
        params.put("plan", sku);
        AnalyticsTracker.trackEvent("pay_start", params);
    }
}
