/*
 * Keeps the local HOT state in step with the value the caller passes. setPartnerUserState disables
 * the sixth navigation item for HOT users and sends the HOT user request. When IS_HOT changes, it
 * stores the new value and clears NEW_DAY, and turning HOT off restarts the app.
 * sendPartnerUserRequest builds the request from the stored phone, the HOT_ID order id and the
 * hashed device id, posts it, and leaves the reply to PartnerRequestHandler. savePartnerId stores
 * the order id that the request reads, so it must run first for orderId to be filled.
 */
package app.helpers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;

import com.loopj.android.http.RequestParams;

import app.crypto.ProfileStore;
import app.family.api.ApiHelper;
import app.family.api.AppUtils;
import app.network.HttpClient;

public final class PartnerUserManager {

    public static void setPartnerUserState(FragmentActivity activity, boolean isPartner) {
        // Read once on entry so both request decisions below use the value as it was before this
        // call.
        boolean wasPartnerUser = ProfileStore.getSettingFlagString(activity, ProfileStore.SettingFlag.HOT_USER.name());

        // Index 5 is the sixth item. The step runs only when both static fields are set, that is,
        // after MainActivity has built its menu.
        if (isPartner && (MainActivity.navItems != null) && (MainActivity.navAdapter != null)) {
            MainActivity.navItems.get(5).enabled = false;
            MainActivity.navAdapter.notifyDataSetChanged();
        }

        // Sent whenever HOT_USER is not set yet. If IS_HOT also changes below, no second request is
        // sent.
        if (!wasPartnerUser && isPartner) {
            sendPartnerUserRequest(activity);
        }

        // Example: with IS_HOT stored false, isPartner true and HOT_USER already true, the flag is
        // saved, NEW_DAY is cleared and the inner branch sends the request. With HOT_USER false,
        // the request above was sent instead.
        if (ProfileStore.getSettingFlagString(activity, ProfileStore.SettingFlag.IS_HOT.name()).booleanValue() != isPartner) {
            ProfileStore.SettingFlag isPartnerFlag = ProfileStore.SettingFlag.IS_HOT;
            ProfileStore.saveSettingFlag(activity, isPartnerFlag, isPartner);

            ProfileStore.DataKey newDayKey = ProfileStore.DataKey.NEW_DAY;
            ProfileStore.saveProfileDataKey(activity, newDayKey, "");

            if (isPartner) {
                if (wasPartnerUser) {
                    sendPartnerUserRequest(activity);
                }
                return;
            }
            // Turning HOT off ends in a toast and a full restart through LaunchActivity, so the
            // caller should not rely on the activity afterwards.
            AppUtils.showToast(activity, "Disable Acme Telecom account");
            activity.finish();
            activity.finishAffinity();
            Intent mStartActivity = new Intent(activity, LaunchActivity.class);
            activity.startActivity(mStartActivity);
        }
    }

    public static void savePartnerId(FragmentActivity activity, String orderId) {
        ProfileStore.DataKey partnerIdKey = ProfileStore.DataKey.HOT_ID;
        ProfileStore.saveProfileDataKey(activity, partnerIdKey, orderId);
    }

    public static void sendPartnerUserRequest(FragmentActivity activity) {
        RequestParams requestParams = new RequestParams();

        ProfileStore.DataKey phoneKey = ProfileStore.DataKey.PHONE;
        String phoneNumber2 = ProfileStore.getProfileDataKey(activity, phoneKey);
        requestParams.put("subscriberPhoneNo", phoneNumber2);

        ProfileStore.DataKey orderKey = ProfileStore.DataKey.HOT_ID;
        String orderId = ProfileStore.getProfileDataKey(activity, orderKey);
        requestParams.put("orderId", orderId);

        requestParams.put("app", "FAMILY_KEEPER");
        requestParams.put("token", "YOUR_PARTNER_TOKEN");

        // DeviceUtils hashes and caches the device id, so the same pID is sent each time.
        requestParams.put("pID", DeviceUtils.getDeviceId(activity));

        ApiHelper.ApiAction partnerAction = ApiHelper.ApiAction.setHotUser;
        // The post is asynchronous on the shared client, and the handler keeps the activity so it
        // can act on the reply.
        String setNotifyUrl = ApiHelper.getFileUrl(partnerAction);

        HttpClient httpClient = Base.apiClient;
        httpClient.post(
                setNotifyUrl,
                requestParams,
                new PartnerRequestHandler(activity)
        );
    }
}
