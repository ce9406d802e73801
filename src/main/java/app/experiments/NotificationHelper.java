package app.experiments;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;

import androidx.core.app.NotificationCompat;
import androidx.core.text.HtmlCompat;

import co.dorririx.parent.LaunchActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import model.FeedItem;

/**
 * Posts the notifications of the children's alerts (FeedsService) on one channel. A null intent
 * gives a notification without a tap action; an intent without a target (new Intent()) opens the
 * app with the child's id as "cID"; any other intent is opened as it is.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "FEEDS";

    private static int lastId = 0;

    private NotificationHelper() {
    }

    public static Spanned toSpanned(String text) {
        return HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static void showFeedForResTitle(FeedItem feed, int titleRes, CharSequence message, String info, Intent intent) {
        show(null, nextId(), feed, Base.getInstance().getString(titleRes), message, info, intent);
    }

    public static void showFeedWithTitle(FeedItem feed, String title, String message, String info, Intent intent) {
        show(null, nextId(), feed, title, message, info, intent);
    }

    public static void showFeedNotification(int id, FeedItem feed, String title, String message, String info, Intent intent) {
        show(null, id, feed, title, message, info, intent);
    }

    /** An alert of the given kind ("RATE", "PWD" ...): a newer one of the same kind replaces it. */
    public static void showAlert(String message, String info, String kind) {
        show(kind, 0, null, Base.getInstance().getString(R.string.app_name), message, info, null);
    }

    private static synchronized int nextId() {
        return ++lastId;
    }

    private static void show(String tag, int id, FeedItem feed, CharSequence title, CharSequence message, String info, Intent intent) {
        Context context = Base.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_family_keeper_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        if (info != null && !info.isEmpty()) {
            builder.setSubText(info);
        }
        if (intent != null) {
            if (intent.getComponent() == null && intent.getAction() == null) {
                intent = new Intent(context, LaunchActivity.class);
                if (feed != null) {
                    intent.putExtra("cID", feed.cid);
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(tag, id, builder.build());
    }
}
