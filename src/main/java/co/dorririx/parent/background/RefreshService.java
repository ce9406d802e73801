/*
 * Short-lived service that, for each child id in the stored dot-separated list, posts a refresh
 * request to the server and sends a REFRESH push. It then schedules RefreshConfigWorker and stops
 * itself half a second after creation. On Android O and later, on devices whose codename is listed
 * in AppUtils.deviceCodenames, it first runs in the foreground.
 */
package co.dorririx.parent.background;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;

import java.util.Arrays;

import app.crypto.ProfileStore;
import app.dialogs.EmptyResponseHandler;
import app.family.api.AppUtils;
import app.helpers.DeviceUtils;
import app.push.PushSender;
import co.dorririx.parent.util.Base;
import app.model.ChildStatus;

public class RefreshService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final int defaultFlags = 0;

    /**
     * Child ids split from the stored string; stays null when nothing is stored.
     */
    public String[] topicParts = null;

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Arrays.asList(AppUtils.deviceCodenames).contains(Build.DEVICE)) {
            Notification notification = new Notification.Builder(this, "SERVICES_22").build();
            startForeground(200, notification);
        }

        boolean isTopics = false;

        String topics = ProfileStore.getCids(this);

        if (topics != null && topics.length() > 0) {
            // Splits on a literal dot; e.g. "a.b" gives the two ids "a" and "b".
            this.topicParts = topics.split("\\.");
            isTopics = true;
        }

        if (isTopics) {
            for (String part : topicParts) {
                RequestParams params = new RequestParams();
                // The device id is sent both as pID and as token.
                params.put("pID", DeviceUtils.getDeviceId(this));
                params.put("cID", part);
                params.put("token", DeviceUtils.getDeviceId(this));
                Base.apiClient.post("https://api.example/v2/safekids_a/K9mf20bpDVkFxcLECp9K.php", params, new EmptyResponseHandler());

                PushSender.INSTANCE.sendPushAsync(RefreshService.this, Base.apiRepository, part, ChildStatus.REFRESH, "");
            }

            // The FCM token goes to the children and the server through the token worker.
            RefreshConfigWorker.Companion.schedule();
        }

        // The service stops 500 ms after creation whether or not the requests above have finished;
        // onDestroy then removes the foreground notice.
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

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopForeground(true);
    }
}
