package common.shared.app.listeners;

import co.dorririx.parent.main.SubscriptionsActivity2;

/** The standard yearly plan's row: buys sub_year. */
public final class YearLayoutListener extends PlanPurchaseListener {
    public YearLayoutListener(SubscriptionsActivity2 activity) {
        super(activity, "sub_year", false);
    }
}
