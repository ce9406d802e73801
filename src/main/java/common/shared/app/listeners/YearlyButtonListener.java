package common.shared.app.listeners;

import co.dorririx.parent.main.SubscriptionsActivity2;

/** The standard yearly plan's button: buys sub_year. */
public final class YearlyButtonListener extends PlanPurchaseListener {
    public YearlyButtonListener(SubscriptionsActivity2 activity) {
        super(activity, "sub_year", true);
    }
}
