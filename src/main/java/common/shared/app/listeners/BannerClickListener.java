package common.shared.app.listeners;

import android.view.View;

import co.dorririx.parent.main.SubscriptionsActivity2;

/** The banner at the top of the older plans screen closes it, as the offer image does on the newer one. */
public final class BannerClickListener implements View.OnClickListener {
    public final SubscriptionsActivity2 activity;

    public BannerClickListener(SubscriptionsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
