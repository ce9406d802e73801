package co.dorririx.parent.background;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.google.firebase.messaging.FirebaseMessaging;

import shared.core.app.AppUtils;
import shared.core.app.callbacks.InstanceIdListener;
import shared.core.app.sync.ChildRefresher;
import shared.core.common.AnalyticsFlags;
import shared.core.common.AppHelper;
import shared.core.common.NotificationConfig;
import shared.core.common.commands.Command;
import shared.core.common.utils.CommonUtils;

/**
 * Short-lived service: refreshes every child topic once, then stops itself.
 */
public class RefreshService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final int defaultFlags = 0;

    public String[] topicParts = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Foreground is entered before any refresh work starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CommonUtils.isForegroundRequired()) {
            Notification notification = new Notification.Builder(this, NotificationConfig.serviceChannelId).build();
            startForeground(NotificationConfig.serviceNotificationId, notification);
        }

        boolean isTopics = false;

        String topics = AppHelper.getTopics(this);

        // Topics are a dot-separated list, e.g. "a.b" gives refresh and REFRESH commands for "a"
        // and "b"; a null or empty value skips all work.
        if (topics != null && topics.length() > 0) {
            this.topicParts = topics.split("\\.");
            isTopics = true;
        }

        if (isTopics) {
            for (String part : topicParts) {
                ChildRefresher.refresh(RefreshService.this, part);

                AppUtils.sendCommand(RefreshService.this, part, Command.REFRESH, "");
            }

            if (AnalyticsFlags.isFirebaseEnabled()) {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new InstanceIdListener(this));
            }
        }

        // The service stops 500 ms after creation, whether or not any topics were present.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the foreground notification shown in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true);
    }
}
