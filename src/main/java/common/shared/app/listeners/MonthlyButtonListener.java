package common.shared.app.listeners;

import co.dorririx.parent.main.SubscriptionsActivity2;

/** The standard monthly plan's button: buys sub_month. */
public final class MonthlyButtonListener extends PlanPurchaseListener {
    public MonthlyButtonListener(SubscriptionsActivity2 activity) {
        super(activity, "sub_month", true);
    }
}
