package common.shared.app.listeners;

import co.dorririx.parent.main.SubscriptionsActivity2;

/** The standard quarterly plan's row: buys sub_quarter. */
public final class QuarterLayoutListener extends PlanPurchaseListener {
    public QuarterLayoutListener(SubscriptionsActivity2 activity) {
        super(activity, "sub_quarter", false);
    }
}
