package common.shared.app.listeners;

import co.dorririx.parent.main.SubscriptionsActivity2;

/** The standard quarterly plan's button: buys sub_quarter. */
public final class QuarterlyButtonListener extends PlanPurchaseListener {
    public QuarterlyButtonListener(SubscriptionsActivity2 activity) {
        super(activity, "sub_quarter", true);
    }
}
