package app.ui2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.family.api.ImageCache;
import app.helpers.TextFilter;
import app.ids.DrawableIds;
import app.logging.Logger2;
import app.model.LogEntry;
import app.ui.Animations;
import co.dorririx.parent.panel.TabsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for one account's log list. A row is one of three kinds: an empty-list placeholder when
 * content and timestamp are both empty, a date header when content is "_", or an entry typed IMG,
 * POST, COMMENT or FRIEND.
 */
public final class LogItemAdapter extends ArrayAdapter {
   public final Activity activity;
   public final ArrayList<LogEntry> items;
   // default height of a row's background, restored for non-image rows
   public int cellHeight;
   // the icon's size in the inflated layout, restored for non-image rows
   public ViewGroup.LayoutParams iconParams;
   public final File imagesDir;
   public final String accountId;

   /**
    * Picks the icon from TabsActivity.network. Unknown names fall back to the logo, and so does
    * any exception, such as equals being called while network is null.
    */
   public static void loadSourceIcon(ImageView imageView) {
      try {
         if(TabsActivity.network.equals("Instagram")) {
            imageView.setImageResource(R.drawable.instagram);
         } else if(TabsActivity.network.equals("Odnoklassniki")) {
            imageView.setImageResource(R.drawable.odnoklassniki);
         } else if(TabsActivity.network.equals("VKontakte")) {
            imageView.setImageResource(R.drawable.vk);
         } else {
            imageView.setImageResource(DrawableIds.logo_with_shade);
         }
      } catch (Exception exception) {
         exception.printStackTrace();
         imageView.setImageResource(DrawableIds.logo_with_shade);
      }

      // stops the image from reacting to touch
      imageView.setOnClickListener((View.OnClickListener)null);
   }

   /**
    * Rows are recycled, so each branch must reset whatever an earlier item of another kind may
    * have changed on the same views.
    */
   @Override
   public final View getView(int index, View view, ViewGroup parent) {
      LogItemAdapter.ViewHolder viewHolder;
      View view2;

      // view is only null when there was no existing inflated layout
      if(view == null) {
         viewHolder = new LogItemAdapter.ViewHolder(0);
         view2 = LayoutInflater.from(this.getContext()).inflate(R.layout.view_item3, parent, false);
         view2.setTag(viewHolder);
         viewHolder.dateText = (TextView)view2.findViewById(R.id.textDate);
         viewHolder.timeText = (TextView)view2.findViewById(R.id.textTime);
         viewHolder.titleText = (TextView)view2.findViewById(R.id.textTitle);
         viewHolder.subTitleText = (TextView)view2.findViewById(R.id.textSubTitle);
         viewHolder.imageView = (ImageView)view2.findViewById(R.id.imageView);
         viewHolder.bgLayout = (LinearLayout)view2.findViewById(R.id.layoutBg);
         viewHolder.contentLayout = (LinearLayout)view2.findViewById(R.id.layoutContent);
         viewHolder.timeText.setTypeface(Base.boldTypeface);
         viewHolder.dateText.setTypeface(Base.boldTypeface);
         viewHolder.titleText.setTypeface(Base.regularTypeface);
         viewHolder.subTitleText.setTypeface(Base.boldTypeface);
         // Read from a freshly inflated layout, before any image row has changed it, so this is
         // the height from the layout. Recycled rows never update it.
         this.cellHeight = viewHolder.bgLayout.getLayoutParams().height;
         this.iconParams = viewHolder.imageView.getLayoutParams();
      } else {
         // use the holder in the given view
         viewHolder = (LogItemAdapter.ViewHolder)view.getTag();
         view2 = view;
      }

      // get item related to given index and its properties
      LogEntry logEntry = this.items.get(index);
      // Visibility 0 is VISIBLE and 8 is GONE. The placeholder shows only the date text, faded in.
      if(logEntry.content.isEmpty() && logEntry.timestamp.isEmpty()) {
         viewHolder.dateText.setText(this.activity.getString(R.string.list_empty));
         viewHolder.dateText.setVisibility(View.VISIBLE);
         viewHolder.dateText.setTypeface(Base.boldTypeface);
         viewHolder.contentLayout.setVisibility(View.GONE);
         Animations.fadeIn(this.activity, viewHolder.dateText);
      } else {
         // content "_" marks a date header row rather than an actual log entry
         if(logEntry.content.equals("_")) {
            // A day equal to today shows "today". A day one day before it, so daysBetween returns
            // 1, shows "yesterday". Any other day gets the formatted date.
            String day = AppUtils.formatDateOnly(logEntry.timestamp);
            if(day.equals(AppUtils.todayDate())) {
               viewHolder.dateText.setText(this.activity.getString(R.string.today));
            } else if(AppUtils.daysBetween(day, AppUtils.todayDate()) == 1L) {
               viewHolder.dateText.setText(this.activity.getString(R.string.yesterday));
            } else {
               viewHolder.dateText.setText(AppUtils.formatLongDate(day));
            }

            viewHolder.dateText.setVisibility(View.VISIBLE);
            viewHolder.contentLayout.setVisibility(View.GONE);
         } else {
            viewHolder.timeText.setText(AppUtils.formatTime12h(logEntry.timestamp));
            viewHolder.dateText.setVisibility(View.GONE);
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            // This reads the same entry as logEntry.
            String entryContent = this.items.get(index).content;
            String type = this.items.get(index).type;
            // Maps the type to 0..3, with -1 for any other string. A -1 row matches no case below,
            // so it keeps whatever the previous item set on a recycled view.
            byte itemType;
            switch(type) {
            case "IMG":
               itemType = 0;
               break;
            case "POST":
               itemType = 1;
               break;
            case "COMMENT":
               itemType = 2;
               break;
            case "FRIEND":
               itemType = 3;
               break;
            default:
               itemType = -1;
            }

            switch(itemType) {
            case 0:
               viewHolder.subTitleText.setText(this.activity.getString(R.string.log_img));
               viewHolder.titleText.setVisibility(View.GONE);
               // The directory must exist. Three names are tried in order: the stored name, then
               // ".fkimg" replaced by ".fking", then by ".fkibg". The first file that exists is
               // used. If none exists, or decoding returns null, the image view is left as it was.
               if(this.imagesDir != null && this.imagesDir.exists()) {
                  File file = new File(this.imagesDir + "/" + entryContent);
                  if(!file.exists()) {
                     file = new File(this.imagesDir + "/" + entryContent.replace(".fkimg", ".fking"));
                  }

                  if(!file.exists()) {
                     file = new File(this.imagesDir + "/" + entryContent.replace(".fkimg", ".fkibg"));
                  }

                  if(file.exists()) {
                     Bitmap bitmap = ImageCache.BitmapDecoder.decode(this.activity, this.accountId, file);
                     if(bitmap != null) {
                        // Blurring depends on the stored entry name, not on which fallback file
                        // was found.
                        if(entryContent.endsWith(".fking")) {
                           bitmap = ImageAdapter.blurBitmap(this.activity, bitmap);
                        }

                        viewHolder.imageView.setImageBitmap(bitmap);
                        // -1 is MATCH_PARENT, so the image fills the row. The background height is
                        // then copied from its width parameter.
                        viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                        viewHolder.bgLayout.getLayoutParams().height = viewHolder.bgLayout.getLayoutParams().width;
                        // A final copy is needed so the anonymous listener can capture the holder.
                        final LogItemAdapter.ViewHolder clickHolder = viewHolder;
                        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public final void onClick(View view) {
                              Activity activity = LogItemAdapter.this.activity;
                              ImageView clickHolder2 = clickHolder.imageView;
                              try {
                                 // standard image popup
                                 AlertDialog.Builder popupBuilder = new AlertDialog.Builder(activity);
                                 view = LayoutInflater.from(activity).inflate(R.layout.dialog_images_popup, (ViewGroup)null);
                                 ImageView imageView = (ImageView)view.findViewById(R.id.imagePopup);
                                 // The popup opens only when the row's drawable is a
                                 // BitmapDrawable holding a bitmap. Any other drawable type makes
                                 // the cast throw, and the error is logged below.
                                 BitmapDrawable bitmapDrawable = (BitmapDrawable)clickHolder2.getDrawable();
                                 if(bitmapDrawable != null) {
                                    Bitmap bitmap = bitmapDrawable.getBitmap();
                                    if(bitmap != null) {
                                       imageView.setImageBitmap(bitmap);
                                       ((TextView)view.findViewById(R.id.textTimeAge)).setVisibility(View.GONE);
                                       popupBuilder.setView(view);
                                       popupBuilder.show();
                                    }
                                 }

                              } catch (Exception exception) {
                                 exception.printStackTrace();
                                 Logger2.error("Error show image", "IMAGES", exception);
                              }
                           }
                        });
                     }
                  }
               }
               break;
            case 1:
            case 2:
            case 3:
               String date;
               if(itemType == 1) {
                  viewHolder.subTitleText.setText(this.activity.getString(R.string.log_post));
               } else if(itemType == 2) {
                  viewHolder.subTitleText.setText(this.activity.getString(R.string.log_commnet));
               } else if(itemType == 3) {
                  viewHolder.subTitleText.setText(this.activity.getString(R.string.ok_new_friend));
               }

               // posts and comments get a found bad word highlighted in red
               if(itemType != 3) {
                  // An empty result means no match, and the text is shown plain.
                  date = TextFilter.findBadWord(entryContent);
                  if(date.isEmpty()) {
                     viewHolder.titleText.setText(entryContent);
                  } else if(Build.VERSION.SDK_INT >= 24) {
                     viewHolder.titleText.setText(android.text.Html.fromHtml(entryContent.replaceAll("(?i)" + date, "<font color='#EE0000'>" + date + "</font>"), android.text.Html.FROM_HTML_MODE_LEGACY));
                  } else {
                     viewHolder.titleText.setText(Html.fromHtml(entryContent.replaceAll("(?i)" + date, "<font color='#EE0000'>" + date + "</font>")));
                  }
               } else {
                  viewHolder.titleText.setText(entryContent);
               }

               // Text rows restore the title, the default cell height, the icon's size and the
               // network icon. loadSourceIcon also drops any image click listener left by an image
               // row.
               viewHolder.titleText.setVisibility(View.VISIBLE);
               viewHolder.bgLayout.getLayoutParams().height = this.cellHeight;
               viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(this.iconParams.width, this.iconParams.height));
               loadSourceIcon(viewHolder.imageView);
               break;
            }
         }
      }

      return view2;
   }

   /**
    * Images live under DorriRix/<kid>/Images/. On API 30 and above that is inside the app's
    * files directory, and below it is under external storage.
    */
   public LogItemAdapter(androidx.fragment.app.FragmentActivity activity, ArrayList<LogEntry> items, String accountId) {
      super(activity, R.layout.view_item3, items);
      this.accountId = accountId;
      this.activity = activity;
      this.items = items;
      File imagesDir;
      if(Build.VERSION.SDK_INT >= 30) {
         imagesDir = new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, accountId) + "/Images/");
      } else {
         imagesDir = new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, accountId) + "/Images/");
      }

      this.imagesDir = imagesDir;
      // mkdir creates one level only, so the outer folders are created first, outermost first.
      // Return values are ignored.
      if(!this.imagesDir.getParentFile().getParentFile().exists()) {
         this.imagesDir.getParentFile().getParentFile().mkdir();
      }

      if(!this.imagesDir.getParentFile().exists()) {
         this.imagesDir.getParentFile().mkdir();
      }

      if(!this.imagesDir.exists()) {
         this.imagesDir.mkdir();
      }

   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int index) {
      return this.items.get(index);
   }

   @Override
   public final long getItemId(int index) {
      // The id is the position, so it is not stable when the list changes.
      return (long)index;
   }

   // holds a row's views so recycled rows skip the lookups
   public static final class ViewHolder {
      public LinearLayout bgLayout;
      public TextView dateText;
      public ImageView imageView;
      public LinearLayout contentLayout;
      public TextView titleText;
      public TextView subTitleText;
      public TextView timeText;

      private ViewHolder() {
      }

      /**
       * The int argument is unused. It only delegates to the private constructor.
       */
      public ViewHolder(int i) {
         this();
      }
   }
}
