package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import model.FeedItem;
import app.ui.Animations;
import co.dorririx.parent.panel.ListViewActivity;
import co.dorririx.parent.panel.TabsActivity;

/**
 * Click handler that opens the monitoring screen chosen by sourceType for the entry's child.
 */
public final class SourceClickListener implements View.OnClickListener {
   public final FeedItem entry;
   public final AlertListAdapter panel;
   public final int sourceType;

   public SourceClickListener(AlertListAdapter panel, FeedItem entry, int sourceType) {
      this.sourceType = sourceType;
      this.panel = panel;
      this.entry = entry;
   }

   // opens the screen of the monitored source this listener was made for
   @Override
   public final void onClick(View view) {
      // Every branch passes "key", which names the source, and "cID", the entry's child id.
      // Sources 2, 3 and 7–12 open TabsActivity. The rest open ListViewActivity.
      switch(this.sourceType) {
      case 0:
         Activity _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         Intent intent = new Intent(_mActivity, ListViewActivity.class);
         // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Messenger");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 1:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, ListViewActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Youtube");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 2:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Odnoklassniki");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 3:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "VKontakte");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      // Sources 4 and 6 both open Internet History.
      case 4:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, ListViewActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Internet History");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 5:
         // This case plays no click animation. It first tries showImageFile and opens the Images
         // list only when that returns false.
         String packageName = this.entry.packageName;
         String childId = this.entry.cid;
         Activity _mActivity2 = this.panel.activity;
         if(!ImageAdapter.showImageFile(_mActivity2, packageName, childId)) {
            intent = new Intent(_mActivity2, ListViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key", "Images");
            intent.putExtra("cID", this.entry.cid);
            _mActivity2.startActivity(intent);
         }
         break;
      case 6:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, ListViewActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Internet History");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 7:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "WeChat");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 8:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "QQ");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 9:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Alipay");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 10:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Instagram");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 11:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Viber");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      case 12:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, TabsActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Messages");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
         break;
      // Any other value, including negatives, opens Snapchat.
      default:
         _mActivity = this.panel.activity;
         Animations.playClick(_mActivity, view);
         intent = new Intent(_mActivity, ListViewActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.putExtra("key", "Snapchat");
         intent.putExtra("cID", this.entry.cid);
         _mActivity.startActivity(intent);
      }

   }
}
