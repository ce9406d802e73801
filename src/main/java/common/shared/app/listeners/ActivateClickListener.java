package common.shared.app.listeners;

import android.view.View;

import java.util.Locale;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.logging.Logger2;
import co.dorririx.parent.main.SubscriptionsActivity2;
import co.dorririx.parent.network.model.SkuItem;
import co.dorririx.parent.network.model.SkuListResult;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

/**
 * The coupon's apply button of the older plans screen. An empty code asks for one. Otherwise the
 * server is asked for the plans of that code: when they are the "_25" plans the screen switches to
 * them, else the code is not valid.
 */
public final class ActivateClickListener implements View.OnClickListener {
    public final SubscriptionsActivity2 activity;

    public ActivateClickListener(SubscriptionsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final String code = activity.couponInput.getText().toString().trim();
        if (code.isEmpty()) {
            AppUtils.showSnackbarWithHide(activity, activity.getString(R.string.err_in_code_empty));
            return;
        }
        AppUtils.hideKeyboard(activity);
        activity.billingHelper.show();
        String lang = ProfileStore.getProfileDataKey(activity, ProfileStore.DataKey.LANG);
        final String language = (lang != null ? lang : Locale.getDefault().getLanguage()).toLowerCase(Locale.ROOT);
        String country = AppUtils.countryCode(activity);
        final String countryCode = country != null ? country : "";
        final String deviceId = DeviceUtils.getDeviceId(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean promoPlans = false;
                try {
                    SkuListResult result = Base.apiRepository.getPromoDetails(deviceId, code, language, countryCode);
                    if (result.getSkuList() != null) {
                        for (SkuItem item : result.getSkuList()) {
                            if (item.getId() != null && item.getId().endsWith("_25")) {
                                promoPlans = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.warning("Error check coupon", "BILLING", e);
                }
                final boolean valid = promoPlans;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.billingHelper.dismiss();
                        if (valid) {
                            activity.setupPromoPlans();
                        } else {
                            AppUtils.showSnackbarWithHide(activity, activity.getString(R.string.err_in_code_not_valid));
                        }
                    }
                });
            }
        }).start();
    }
}
