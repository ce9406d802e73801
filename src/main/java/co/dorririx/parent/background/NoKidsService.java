/*
 * Runs a check every two minutes on a main-thread handler. Each check measures the time since the
 * stored registration date and posts a "no child" reminder when a milestone is passed for the
 * first time: 1, 4, 12, 24 or 72 hours, 7 days or 30 days. onCreate loads the registration
 * timestamp, or stores it on the first run, and starts the loop; onStartCommand starts the loop
 * only if it is not already running. Milestone flags are kept in named preferences, so each
 * reminder appears at most once across restarts. onDestroy cancels the loop and sends a broadcast.
 */
package co.dorririx.parent.background;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import co.dorririx.parent.StartActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.loopj.android.http.RequestParams;

import shared.core.app.AppUtils;
import shared.core.common.AnalyticsFlags;
import shared.core.common.AppHelper;
import shared.core.common.NotificationConfig;
import shared.core.common.prefs.PrefKey;
import shared.core.common.text.SpanUtils;
import shared.core.common.utils.CommonUtils;

import java.util.Calendar;

public class NoKidsService extends Service {

    /**
     * Registration time in epoch milliseconds, set in onCreate from the REGISTRY_DATE preference
     * or from the current time; each check measures elapsed time against it.
     */
    public long registrationTime;
    /**
     * Delay between checks: 2 × 60 × 1000 = 120000 ms, which is two minutes.
     */
    public long checkIntervalMillis = 2 * 60 * 1000;
    /**
     * True while a check chain has been started; onCreate and onStartCommand test it so a second
     * chain is not stacked on the handler, and onDestroy clears it.
     */
    public boolean isScheduled = false;

    /**
     * Created when the service object is built, on the main thread, so every check runs there.
     */
    public Handler handler = new Handler();
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed whole seconds; e.g. registration 90 minutes ago gives 5400, which passes the
            // 1-hour test (3600) but not the 4-hour one (14400).
            long timeDiff = (Calendar.getInstance().getTimeInMillis() - registrationTime) / 1000;

            // Branches are ordered from the longest span down, so one run acts on at most one
            // milestone; from 31 days (2678400 s) on, this first branch is taken every time and no
            // reminder is posted.
            if (timeDiff >= 31 * 24 * 60 * 60) {
                // 31 days
                RequestParams params = new RequestParams();
                params.put("pID", AppUtils.getUserId(NoKidsService.this));
                params.put("token", AppHelper.getPref(NoKidsService.this, PrefKey.PHONE));
            } else if (timeDiff >= 30 * 24 * 60 * 60 && AppHelper.getPrefByName(NoKidsService.this, "MONTH") == null) {
                // 30 days (1 month)
                showNoKidsNotification(NoKidsService.this);

                // Setting every shorter milestone flag as well is needed: once MONTH is set, later
                // runs skip this branch and would fall through to WEEK, HOURS_72 and so on,
                // posting again if those flags were still empty.
                AppHelper.setPrefByName(NoKidsService.this, "MONTH", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "WEEK", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_72", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_24", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_12", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_4", "ok");

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_1", "ok");
            } else if (timeDiff >= 7 * 24 * 60 * 60 && AppHelper.getPrefByName(NoKidsService.this, "WEEK") == null) {
                // 7 (days in week)
                showNoKidsNotification(NoKidsService.this);

                // E.g. first check 10 days after registration with no flags: this branch fires,
                // marks the week and all shorter flags, and leaves MONTH empty until day 30.
                AppHelper.setPrefByName(NoKidsService.this, "WEEK", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_72", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_24", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_12", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_4", "ok");

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_1", "ok");
            } else if (timeDiff >= 72 * 60 * 60 && AppHelper.getPrefByName(NoKidsService.this, "HOURS_72") == null) {
                // 72 hours (24*3, 3 days)
                showNoKidsNotification(NoKidsService.this);

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_72", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_24", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_12", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_4", "ok");

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_1", "ok");
            } else if (timeDiff >= 24 * 60 * 60 && AppHelper.getPrefByName(NoKidsService.this, "HOURS_24") == null) {
                // 24 hours (1 day)
                showNoKidsNotification(NoKidsService.this);

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_24", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_12", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_4", "ok");

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_1", "ok");
            } else if (timeDiff >= 12 * 60 * 60 && AppHelper.getPrefByName(NoKidsService.this, "HOURS_12") == null) {
                // 12 hours
                showNoKidsNotification(NoKidsService.this);

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_12", "ok");
                AppHelper.setPrefByName(NoKidsService.this, "HOURS_4", "ok");

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_1", "ok");
            } else if (timeDiff >= 4 * 60 * 60 && AppHelper.getPrefByName(NoKidsService.this, "HOURS_4") == null) {
                // 4 hours
                showNoKidsNotification(NoKidsService.this);

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_4", "ok");

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_1", "ok");
            } else if (timeDiff >= 60 * 60 && AppHelper.getPrefByName(NoKidsService.this, "HOURS_1") == null) {
                // 1 hour
                showNoKidsNotification(NoKidsService.this);

                AppHelper.setPrefByName(NoKidsService.this, "HOURS_1", "ok");
            }

            // Re-queues itself after every run, whichever branch was taken, so the loop continues
            // until onDestroy removes it.
            scheduleCheck(checkIntervalMillis);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Posted 150 ms later, and only on Android O+ when foreground mode is required; it reuses
        // serviceNotificationId, so it replaces the blank notice that onCreate passed to
        // startForeground.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CommonUtils.isForegroundRequired()) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, NotificationConfig.serviceChannelId);

                    Notification.Builder builder = new Notification.Builder(NoKidsService.this, NotificationConfig.serviceChannelId);

                    builder.setSmallIcon(AnalyticsFlags.getSmallIcon());
                    builder.setContentTitle(getString(R.string.fk_app_name));
                    builder.setContentText(getString(R.string.hide_notification_of_service));
                    builder.setAutoCancel(true);

                    Base.notificationManager.notify(NotificationConfig.serviceNotificationId, builder.build());
                }
            }
        }, 150);

        // onCreate has normally started the loop already, so this guard keeps a repeated start
        // command from adding a second chain.
        if (!isScheduled)
            scheduleCheck(checkIntervalMillis);

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts the loop.
        return START_STICKY;
    }

    public final void scheduleCheck(long delay) {
        // Nothing resets this when the runnable fires, so it stays true for the service's whole
        // life until onDestroy.
        isScheduled = true;
        handler.postDelayed(checkRunnable, delay);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Promotes the service to the foreground with an empty notification before any preference
        // work, on Android O+ when CommonUtils.isForegroundRequired() says so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CommonUtils.isForegroundRequired()) {
            Notification notification = new Notification.Builder(this, NotificationConfig.serviceChannelId).build();
            startForeground(NotificationConfig.serviceNotificationId, notification);
        }

        // Stored as a decimal string of epoch milliseconds.
        String registrationDate = AppHelper.getPref(this, PrefKey.REGISTRY_DATE);

        if (registrationDate == null) {
            // On the first run, the current moment becomes the registration time, so every
            // milestone counts from this start.
            AppHelper.setPref(this, PrefKey.REGISTRY_DATE, "" + Calendar.getInstance().getTimeInMillis());
            registrationTime = Calendar.getInstance().getTimeInMillis();
        } else {
            try {
                registrationTime = Long.parseLong(registrationDate);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.reportException(e);
                try {
                    // A stored date that is not a number stops the service and returns before
                    // scheduling, so no checks run from this onCreate.
                    stopService(new Intent(getBaseContext(), NoKidsService.class));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppUtils.reportException(e);
                }

                return;
            }
        }

        if (!isScheduled)
            scheduleCheck(checkIntervalMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // stopForeground(true) also removes the notification shown by startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true);

        // Removing the queued runnable ends the two-minute loop; without this the handler would
        // keep calling into the destroyed service.
        if (isScheduled) {
            isScheduled = false;
            handler.removeCallbacks(checkRunnable);
        }

        // Announces the end of the service with a broadcast whose action is YouWillNeverKillMe.
        Intent broadcastIntent = new Intent("YouWillNeverKillMe");
        CommonUtils.sendBroadcast(this, broadcastIntent);
    }

    /**
     * Posts the reminder under the fixed id 1523625, so a new reminder replaces the one already
     * shown instead of stacking.
     */
    public static void showNoKidsNotification(Context context) {
        Notification.Builder builder;
        // Notification channels exist only from Android O, so older versions use the builder
        // without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder = new Notification.Builder(context, NotificationConfig.noKidsChannelId);
        else
            builder = new Notification.Builder(context);

        builder.setContentTitle(SpanUtils.formatText(context, context.getString(R.string.notifi_no_child_title)));
        builder.setContentText(SpanUtils.formatText(context, context.getString(R.string.notifi_no_child_msg)));
        builder.setSmallIcon(AnalyticsFlags.getSmallIcon());
        builder.setStyle(new Notification.BigTextStyle()
                .setBigContentTitle(SpanUtils.formatText(context, context.getString(R.string.notifi_no_child_title)))
                .bigText(SpanUtils.formatText(context, context.getString(R.string.notifi_no_child_msg))));

        builder.setVibrate(new long[]{ 0, 0, 0, 0, 0 });

        // The sound is played separately through a Ringtone, and only when no reminder with id
        // 1523625 is showing, so a replacement stays silent; failures to load or play are printed
        // and the notification is still posted.
        if (!CommonUtils.isNotificationShowing(Base.notificationManager, 1523625)) {
            try {
                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131689508");
                Ringtone soundPlayer = RingtoneManager.getRingtone(context.getApplicationContext(), soundUri);
                soundPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent appIntent = new Intent();
        // A random action makes this intent differ from the previous one, so request code 0 with
        // FLAG_UPDATE_CURRENT does not reuse a PendingIntent made for an earlier notification.
        appIntent.setAction("ex_" + CommonUtils.randomInt());
        // Opens StartActivity in a new task and clears any task already running.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_FROM_BACKGROUND);

        appIntent.setComponent(new ComponentName(context, StartActivity.class));

        builder.setContentIntent(PendingIntent.getActivity(context, 0, appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Base.notificationManager.notify(1523625, builder.build());
    }
}
