package common.shared.app.listeners;

import co.dorririx.parent.main.SubscriptionsActivity2;

/** The standard monthly plan's row: buys sub_month. */
public final class MonthLayoutListener extends PlanPurchaseListener {
    public MonthLayoutListener(SubscriptionsActivity2 activity) {
        super(activity, "sub_month", false);
    }
}
