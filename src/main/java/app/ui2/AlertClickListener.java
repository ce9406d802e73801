package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.family.api.AppUtils;
import app.ui.Animations;

import co.dorririx.parent.panel.ListViewActivity;
import co.dorririx.parent.panel.TabsActivity;

import model.FeedItem;

/**
 * The go link of an alert row whose data names its source: mode 1 (an image alert, data
 * "<image file>,<contact>") shows the image, or the child's images list when it cannot; the
 * other modes (data "<app key>,<sender>[,...]") open the sender's chat in that app, or the app's
 * log for VKontakte, Odnoklassniki and Instagram.
 */
public final class AlertClickListener implements View.OnClickListener {
    public final AlertListAdapter adapter;
    public final String[] data;
    public final FeedItem item;
    public final int mode;

    public AlertClickListener(AlertListAdapter adapter, String[] data, FeedItem item, int mode) {
        this.adapter = adapter;
        this.data = data;
        this.item = item;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Activity activity = adapter.activity;
        Intent intent;
        if (mode == 1) {
            if (ImageAdapter.showImageFile(activity, data[0], item.cid)) return;
            intent = new Intent(activity, ListViewActivity.class);
            intent.putExtra("key", "Images");
        } else {
            Animations.playClick(activity, view);
            String key = AppUtils.base64Decode(data[0]);
            if (key.equals("VKontakte") || key.equals("Odnoklassniki") || key.equals("Instagram")) {
                intent = new Intent(activity, TabsActivity.class);
            } else {
                intent = new Intent(activity, ListViewActivity.class);
                intent.putExtra("from", data[1]);
            }
            intent.putExtra("key", key);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cID", item.cid);
        activity.startActivity(intent);
    }
}
