/*
 * Receiver fired by a daily exact alarm at 8:00 or 19:00 that nudges the parent according to the
 * day number since registration. Each delivery first re-arms the alarm and then takes one path.
 * With no stored topics, it sends an email, a local notification or an SMS asking the parent to
 * add a child. With topics but no connected child, it sends a notification or SMS asking them to
 * connect one. Otherwise, for users without a subscription, it requests a 25% or 50% discount
 * push. The context from onReceive is kept in a field that every helper reads.
 */
package co.dorririx.parent.background;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import co.dorririx.parent.main.AddChildActivity;
import co.dorririx.parent.main.AddKidsActivity;
import co.dorririx.parent.main.SubscriptionsActivity;
import co.dorririx.parent.main.SubscriptionsActivity2;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import shared.core.app.AppUtils;
import shared.core.app.callbacks.EmailResponseHandler;
import shared.core.app.logging.Logger;
import shared.core.common.AnalyticsFlags;
import shared.core.common.AppHelper;
import shared.core.common.NotificationConfig;
import shared.core.common.ServerConfig;
import shared.core.common.notifications.PushNotifications;
import shared.core.common.prefs.BoolPrefKey;
import shared.core.common.prefs.PrefKey;
import shared.core.common.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import ly.count.android.sdk.Countly;

public class PushReciever extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; every instance method reads it, so none of them may run
     * before onReceive.
     */
    public Context context;

    /**
     * Template id passed to the email endpoint for the no-kids email.
     */
    public int emailTemplateId = 12;

    /**
     * channel is sent to the server as "app", and percent sets both the analytics label and the
     * endpoint; e.g. 25 posts to pushDiscount25.php and records "Discount_25".
     */
    public final void sendDiscountPush(final String channel, final int percent) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put(Logger.Event.SMS.name(), "Discount_" + percent);
            Countly.sharedInstance().events().recordEvent(Logger.Event.PUSH_RECEIVER.name(), map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams();
        params.put("pID", AppUtils.getUserId(context));
        params.put("token", AppHelper.getPref(context, PrefKey.PHONE));
        params.put("phone", AppHelper.formatPhone(context, AppHelper.getPref(context, PrefKey.PHONE)));
        params.put("firebase_token", AppHelper.getFirebaseToken(context, "ME"));
        params.put("app", channel); // FCM or SMS
        params.put("lang", CommonUtils.getLanguage());
        params.put("country_code", AppHelper.getPref(context, PrefKey.COUNTRY_CODE));

        String url = "https://discount.example/fk/pushDiscount" + percent + ".php";

        Base.authApiClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures are logged only when the device is online, so requests dropped while
                // offline leave no error entry; success is ignored.
                if (!CommonUtils.isOffline(PushReciever.this.context))
                    Logger.logError("err: 5422253", statusCode + "\n" + responseString + "\n" + throwable.getMessage());
            }
        });
    }

    public final void sendSms(String sms) {
        // Once-per-day guard: the preference holds the date of the last send, and a second call on
        // the same date returns before any request.
        String lastSentTime = AppHelper.getPref(context, PrefKey.NEW_DAY_SMS);
        if (lastSentTime == null) lastSentTime = "";

        if (lastSentTime.equals(CommonUtils.getTodayDate()))
            return;

        // The date is saved before the request, so a send that fails still uses up the day's SMS.
        AppHelper.setPref(context, PrefKey.NEW_DAY_SMS, CommonUtils.getTodayDate());

        RequestParams params = new RequestParams();
        params.put("uID", AppUtils.getUserId(context));
        params.put("token", CommonUtils.getRequestToken());
        params.put("nPhone", AppHelper.formatPhone(context, AppHelper.getPref(context, PrefKey.PHONE)));
        params.put("text", CommonUtils.encodeText(sms));
        params.put("country_code", CommonUtils.getCountryCode(context));

        Base.authApiClient.post("https://" + ServerConfig.getAddress(context, ServerConfig.Server.VERIFY_IP) + "/twilio/sms2.php", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // Any body other than "accepted" is logged; a null body makes equals throw,
                    // and that is caught and printed.
                    if (!responseString.equals("accepted")) {
                        Logger.logError("err: 5236623", responseString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored for the helper methods, which take no context parameter.
        this.context = context;

        String lastSentTime = AppHelper.getPref(context, PrefKey.NEW_DAY_PUSH);
        if (lastSentTime == null) lastSentTime = "";

        // The guard compares hour-of-day, not a date; e.g. a 19:00 alarm stores "19", a second
        // delivery at 19:40 returns here, and the next morning's "8" differs and passes.
        if (lastSentTime.equals("" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)))
            return;

        // The hour is saved, and the next alarm is armed, before any branch runs, so the early
        // returns below never stop the daily chain.
        AppHelper.setPref(context, PrefKey.NEW_DAY_PUSH, "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        // schedule next push
        scheduleDailyAlarm(context);

        // No stored topics is treated as no child having been added yet.
        String topics = AppHelper.getTopics(this.context);

        if (topics == null || topics.isEmpty()) {
            // Day numbers come from getDaysSinceRegistration, where the registration day is 1; day
            // 1, 4 or 9 sends an email, 2, 5, 6, 7 or 10 a notification, 3 or 8 an SMS, and any
            // other value sends nothing. Every case returns, so these users never reach the
            // discount step.
            switch (getDaysSinceRegistration()) {
                // emails
                case 1:
                case 4:
                case 9:
                    sendNoKidsEmailNotification(emailTemplateId);
                    return;

                // local push
                case 2:
                case 5:
                case 6:
                case 7:
                case 10:
                    showNotification(PushNotifications.Type.ADD_CHILD, context.getString(R.string.push_add_child));
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(Logger.Event.NOTIFICATION.name(), "NO KIDS");
                        Countly.sharedInstance().events().recordEvent(Logger.Event.PUSH_RECEIVER.name(), map, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;

                // sms
                case 3:
                case 8:
                    sendSms(context.getString(R.string.sms_add_child));
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(Logger.Event.SMS.name(), "NO KIDS");
                        Countly.sharedInstance().events().recordEvent(Logger.Event.PUSH_RECEIVER.name(), map, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                default:
                    return;
            }
        } else if (!AppHelper.getBooleanPref(this.context, BoolPrefKey.IS_CONNECTED_CHILDREN)) {
            // Every case here also returns, so only users with topics and connected children reach
            // the discount step below.
            switch (getDaysSinceRegistration()) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                    showNotification(PushNotifications.Type.UNCONNECTED_KIDS, context.getString(R.string.push_unconnected_child));
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(Logger.Event.NOTIFICATION.name(), "UNCONNECTED KIDS");
                        Countly.sharedInstance().events().recordEvent(Logger.Event.PUSH_RECEIVER.name(), map, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                case 3:
                case 8:
                    sendSms(context.getString(R.string.sms_unconnected_child));
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(Logger.Event.SMS.name(), "UNCONNECTED KIDS");
                        Countly.sharedInstance().events().recordEvent(Logger.Event.PUSH_RECEIVER.name(), map, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                default:
                    return;
            }
        }

        if (!SubscriptionsActivity.isSubscribed(this.context)) {
            // For unsubscribed users: days 1, 4 and 7 request 25% by SMS when
            // AnalyticsFlags.canSendSms allows it, otherwise by FCM; days 2, 3, 5 and 6 request
            // 25% by FCM; days 8 and 9 request 50% by FCM.
            switch (getDaysSinceRegistration()) {
                case 1:
                case 4:
                case 7:
                    if (AnalyticsFlags.canSendSms(context))
                        sendDiscountPush("SMS", 25);
                    else
                        sendDiscountPush("FCM", 25);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    sendDiscountPush("FCM", 25);
                    break;
                // With SMS allowed, day 10 sends 50% by SMS and breaks; otherwise it falls through
                // into the day 8/9 case and sends 50% by FCM.
                case 10:
                    if (AnalyticsFlags.canSendSms(context)) {
                        sendDiscountPush("SMS", 50);
                        break;
                    }
                case 8:
                case 9:
                    sendDiscountPush("FCM", 50);
                    break;
            }
        }
    }

    public static void scheduleDailyAlarm(final Context context) {
        // Before Android M the method returns without arming, because setExactAndAllowWhileIdle
        // exists only from M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        try {
            String lastLoginDate = AppHelper.getPref(context, PrefKey.REGISTRY_DATE);

            // Re-arming stops 14 days after registration: 14 × 24 × 60 × 60 × 1000 = 1209600000
            // ms. A missing date skips this test, and a date that cannot be parsed is logged, so
            // in both cases the alarm is still armed.
            if (lastLoginDate != null &&
                    !lastLoginDate.isEmpty() &&
                    !lastLoginDate.equals("null")) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                long lastTime = Long.parseLong(lastLoginDate);

                if (currentTime - lastTime >= 14 * 24 * 60 * 60 * 1000) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException("err: 04956", e);
        }

        Calendar cal = Calendar.getInstance();
        // Picks the next slot: from 8:00 to 18:59 it is 19:00 today, from 19:00 on it is 8:00
        // tomorrow, and before 8:00 it is 8:00 today; e.g. at 23:15 the alarm is set for
        // 08:00:00.000 the next day.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 8 && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 19) {
            cal.set(Calendar.HOUR_OF_DAY, 19);
        } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 19) {
            cal.add(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 8);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, 8);
        }

        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Intent intentAlarm = new Intent(context, PushReciever.class);
        // Same target, request code 0 and no action or extras on every call, so the PendingIntent
        // is the same one and the new time replaces any alarm already pending instead of adding
        // another.
        PendingIntent pendingAlarm = PendingIntent.getBroadcast(context, 0, intentAlarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null)
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingAlarm);
        else
            Logger.logError("err: 2200221", "");
    }

    /**
     * Returns 1 plus CommonUtils.daysSince of the stored timestamp; a missing or unparsable date
     * returns 0, which matches no case in onReceive's switches, so nothing is sent.
     */
    public final int getDaysSinceRegistration() {
        String registrationDate = AppHelper.getPref(context, PrefKey.REGISTRY_DATE);

        if (registrationDate == null)
            return 0;

        try {
            Date regDate = new Date();
            regDate.setTime(Long.parseLong(registrationDate));
            return CommonUtils.daysSince(regDate) + 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Posts a local notification on the push channel; the screen opened on tap is chosen by the
     * type's enum ordinal.
     */
    public final void showNotification(PushNotifications.Type notifId, String text) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder = new Notification.Builder(context, NotificationConfig.pushChannelId);
        else
            builder = new Notification.Builder(context);

        builder.setSmallIcon(AnalyticsFlags.getSmallIcon());
        builder.setContentTitle(context.getString(R.string.fk_app_name));
        builder.setContentText(text);
        builder.setStyle(new Notification.BigTextStyle().bigText(text));

        Intent appIntent = new Intent();
        appIntent.setAction("ex_" + CommonUtils.randomInt());
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_FROM_BACKGROUND);

        // Only ordinals 56 and 57 set a nonzero percent, passed to SubscriptionsActivity2 as the
        // "get" extra; any ordinal outside 54–57 leaves the intent without a component.
        int percent = 0;

        // the target screen is picked by the position of the type in its enum
        switch (notifId.ordinal()) {
            case 54:
                appIntent.setComponent(new ComponentName(context, AddKidsActivity.class));
                appIntent.putExtra("notification", "yes");
                break;
            case 55:
                appIntent.setComponent(new ComponentName(context, AddChildActivity.class));
                break;
            case 56:
                appIntent.setComponent(new ComponentName(context, SubscriptionsActivity2.class));
                percent = 25;
                appIntent.putExtra("get", percent);
                break;
            case 57:
                appIntent.setComponent(new ComponentName(context, SubscriptionsActivity2.class));
                percent = 50;
                appIntent.putExtra("get", percent);
                break;
            default:
                break;
        }

        try {
            // The sound plays only when the global "zen_mode" setting reads 0; a missing setting
            // keeps the value 0, so the sound still plays, and other failures are caught and
            // printed.
            int zenMode = 0;
            try {
                zenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            if (zenMode == 0) {
                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131689508");
                Ringtone soundPlayer = RingtoneManager.getRingtone(context.getApplicationContext(), soundUri);
                soundPlayer.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // FLAG_IMMUTABLE is added only on M and later, where the flag exists; the random id passed
        // to notify lets these notifications stack instead of replacing one another.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)));
        Base.notificationManager.notify(CommonUtils.randomInt(), builder.build());
    }

    /**
     * Sends the no-kids email request with the user id, request token, stored email and encoded
     * name; the response goes to an EmailResponseHandler built with this receiver, and the
     * analytics event is recorded right after the request is queued, whatever its outcome.
     */
    private void sendNoKidsEmailNotification(int temId) {
        RequestParams params = new RequestParams();

        params.put("uID", AppUtils.getUserId(context));
        params.put("token", CommonUtils.getRequestToken());
        params.put("email", AppHelper.getPref(context, PrefKey.EMAIL));
        params.put("name", CommonUtils.encodeName(AppHelper.getPref(context, PrefKey.NAME)));
        params.put("temID", temId);

        Base.authApiClient.post("https://" + ServerConfig.getAddress(context, ServerConfig.Server.VERIFY_IP) + "/sendinblue/email.php", params, new EmailResponseHandler(this));

        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put(Logger.Event.EMAIL.name(), "NO KIDS");
            Countly.sharedInstance().events().recordEvent(Logger.Event.PUSH_RECEIVER.name(), map, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
