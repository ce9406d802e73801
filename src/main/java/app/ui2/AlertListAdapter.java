/*
 * Renders a feed of FeedItem alerts as list rows, each shown as an empty-list message, a date
 * header or an alert card. getView inflates R.layout.view_item only when no recycled view is
 * given, caches its child views and a rounded drawable in an AlertViewHolder stored as the view's
 * tag, and reuses that holder on later binds. Alert cards branch on FeedItem.type and, for word
 * alerts, on a base64-decoded source name, which sets icon, colours, texts and a click target
 * built from AlertClickListener or SourceClickListener. The rowHeight field is shared by all rows:
 * each newly inflated layout sets it, and text alerts write it back to rows an image alert had
 * resized.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import androidx.core.content.ContextCompat;
import contacts.ContactLookup;
import model.FeedItem;
import app.crypto.ProfileStore;
import app.ui.Animations;
import app.ui.FontUtils;
import app.family.api.AppUtils;
import app.family.api.ImageCache;

import java.io.File;
import java.util.ArrayList;

/**
 * Raw ArrayAdapter over the same list given to super; getCount and getItem read items directly, so
 * edits to that list appear once the list view asks for rows again.
 */
public final class AlertListAdapter extends ArrayAdapter {
    public final Activity activity;
    /**
     * Layout-param height of the most recently inflated row, zero until the first row is inflated;
     * BAD_WORD and BAD_SITE rows copy it back to undo the fixed height set by image alerts.
     */
    public int rowHeight;
    public final ArrayList<FeedItem> items;

    public AlertListAdapter(FragmentActivity activity, ArrayList<FeedItem> items) {
        super(activity, R.layout.view_item, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the FeedItem, when items
        // are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FeedItem feedItem = items.get(position);

        // reuse views
        AlertViewHolder alertViewHolder;
        // A null convertView means a fresh row: the holder is built and styled here once, and
        // everything below the if/else runs on every bind.
        if (view == null) {
            alertViewHolder = new AlertViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.view_item, parent, false);

            // configure view holder
            view.setTag(alertViewHolder);
            alertViewHolder.dateView = view.findViewById(R.id.textDate);
            alertViewHolder.timeView = view.findViewById(R.id.textTime);
            alertViewHolder.titleView = view.findViewById(R.id.textTitle);
            alertViewHolder.subTitleView = view.findViewById(R.id.textSubTitle);
            alertViewHolder.goView = view.findViewById(R.id.textGO);
            alertViewHolder.imageView = view.findViewById(R.id.imageView);
            alertViewHolder.contentLayout = view.findViewById(R.id.layoutContent);
            alertViewHolder.backgroundLayout = view.findViewById(R.id.layoutBg);

            // heading font
            alertViewHolder.timeView.setTypeface(Base.boldTypeface);
            alertViewHolder.dateView.setTypeface(Base.boldTypeface);

            // text font
            alertViewHolder.titleView.setTypeface(Base.regularTypeface);
            alertViewHolder.subTitleView.setTypeface(Base.boldTypeface);
            alertViewHolder.goView.setTypeface(Base.mediumTypeface);

            // set the rounded corners radius
            final float radius = getContext().getResources().getDimension(R.dimen.shadow_corners);
            // Created once per inflated row and kept for that row's lifetime, so the colour one
            // bind sets stays until a later bind sets another; only some source cases below use
            // it.
            alertViewHolder.backgroundDrawable = new GradientDrawable();
            alertViewHolder.backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so this rounds only the left side; the RTL array below rounds only the
            // right side.
            alertViewHolder.backgroundDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            if (FontUtils.isRtl(activity)) {
                alertViewHolder.backgroundDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
                alertViewHolder.backgroundLayout.setBackgroundResource(R.drawable.corner_right);
            } else {
                alertViewHolder.backgroundDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            }

            // text color
            alertViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, R.color.alert));
            alertViewHolder.subTitleView.setTextColor(ContextCompat.getColor(activity, R.color.alert));

            // default row height, restored for text alerts
            rowHeight = alertViewHolder.backgroundLayout.getLayoutParams().height;

        } else {
            // A recycled row carries whatever the previous item left in it, so each branch below
            // sets the visibility of the views it relies on.
            alertViewHolder = (AlertViewHolder) view.getTag();
        }

        // An item with both data and timestamp empty is the placeholder for an empty list: the
        // date view is reused for the message and the card content is hidden.
        if (feedItem.data.isEmpty() && feedItem.timestamp.isEmpty()) {
            alertViewHolder.dateView.setText(activity.getString(R.string.list_empty));
            alertViewHolder.dateView.setVisibility(View.VISIBLE);
            alertViewHolder.dateView.setTypeface(Base.boldTypeface);
            alertViewHolder.contentLayout.setVisibility(View.GONE);
            Animations.fadeIn(activity, alertViewHolder.dateView);
        } else if (feedItem.data.equals("_")) {
            // A data value of "_" marks a date header; e.g. a timestamp whose date matches
            // todayDate shows the today string, one day before shows yesterday, anything else the
            // long date format.
            String incomingDate = AppUtils.formatDateOnly(feedItem.timestamp);
            if (incomingDate.equals(AppUtils.todayDate()))
                alertViewHolder.dateView.setText(activity.getString(R.string.today));
            else if (AppUtils.daysBetween(incomingDate, AppUtils.todayDate()) == 1)
                alertViewHolder.dateView.setText(activity.getString(R.string.yesterday));
            else
                alertViewHolder.dateView.setText(AppUtils.formatLongDate(incomingDate));
            alertViewHolder.dateView.setVisibility(View.VISIBLE);
            alertViewHolder.contentLayout.setVisibility(View.GONE);
        } else {
            // set the rounded corners radius
            final float radius = activity.getResources().getDimension(R.dimen.shadow_corners);
            // A new drawable per bind, so the colour set for this card cannot reach another card;
            // its corners follow the same left or right rule as the holder's drawable.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            if (FontUtils.isRtl(activity)) {
                gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
                alertViewHolder.backgroundLayout.setBackgroundResource(R.drawable.corner_right);
            } else {
                gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            }

            // Alert cards hide the date view that headers and the empty row use, and show the
            // content layout they hide.
            alertViewHolder.dateView.setVisibility(View.GONE);
            alertViewHolder.contentLayout.setVisibility(View.VISIBLE);

            // set item time
            alertViewHolder.timeView.setText(AppUtils.formatTime12h(feedItem.timestamp));

            FontUtils.setUnderline(alertViewHolder.goView);

            // Types not listed fall to default and leave the card's icon, texts and listeners as
            // the recycled row had them.
            switch (feedItem.type) {
                case "BAD_WORD":
                    // BAD_WORD data is comma-separated: field 0 is the base64 source name and
                    // fields 1 and 2 go through ContactLookup.lookupName; at least two fields are
                    // needed, because field 1 is read in both branches.
                    String[] alertDataArray = feedItem.data.split(",");
                    // Restores the text-row height in case this recycled row last showed an image
                    // alert at height 250.
                    alertViewHolder.backgroundLayout.getLayoutParams().height = rowHeight;
                    alertViewHolder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    alertViewHolder.imageView.setImageResource(R.drawable.foul_words);
                    gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.yellow_dark));
                    alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                    // With three or more fields, e.g. "S,A,B", the title shows the lookup of A and
                    // the subtitle the lookup of B, and the go link opens AlertClickListener with
                    // the split fields and mode 0.
                    if (alertDataArray.length > 2) {
                        String contactName = ContactLookup.lookupName(activity, feedItem.cid, alertDataArray[1]);
                        alertViewHolder.titleView.setText(contactName);
                        String contactNumber = ContactLookup.lookupName(activity, feedItem.cid, alertDataArray[2]);
                        alertViewHolder.subTitleView.setText(contactNumber);
                        alertViewHolder.subTitleView.setVisibility(View.VISIBLE);
                        alertViewHolder.goView.setVisibility(View.VISIBLE);
                        alertViewHolder.goView.setOnClickListener(new AlertClickListener(this, alertDataArray, feedItem, 0));
                    } else {
                        // With exactly two fields, the lookup of field 1 becomes the title and
                        // both the subtitle and the go link are hidden.
                        String contactNumber = ContactLookup.lookupName(activity, feedItem.cid, alertDataArray[1]);
                        alertViewHolder.titleView.setText(contactNumber);
                        alertViewHolder.subTitleView.setVisibility(View.GONE);
                        alertViewHolder.goView.setVisibility(View.GONE);
                    }
                    // The decoded name picks the source styling and usually replaces the go
                    // listener set above; a name matching no case keeps the yellow_dark background
                    // and foul_words icon.
                    String pkgName = AppUtils.base64Decode(alertDataArray[0]);
                    switch (pkgName) {
                        case "WeChat":
                            alertViewHolder.imageView.setImageResource(R.drawable.wechat);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 7));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.white));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                        case "VKontakte":
                            alertViewHolder.imageView.setImageResource(R.drawable.vk_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            // This source and the next one colour the holder's shared drawable,
                            // whose corners were fixed when the row was inflated, instead of the
                            // per-bind one.
                            alertViewHolder.backgroundDrawable.setColor(ContextCompat.getColor(activity, R.color.vk));
                            alertViewHolder.backgroundLayout.setBackground(alertViewHolder.backgroundDrawable);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 3));
                            break;
                        case "Odnoklassniki":
                            alertViewHolder.imageView.setImageResource(R.drawable.odnoklassniki_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.backgroundDrawable.setColor(ContextCompat.getColor(activity, R.color.ok));
                            alertViewHolder.backgroundLayout.setBackground(alertViewHolder.backgroundDrawable);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 2));
                            break;
                        case "Youtube":
                            alertViewHolder.imageView.setImageResource(R.drawable.youtube_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.red));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 1));
                            break;
                        case "Instagram":
                            alertViewHolder.imageView.setImageResource(R.drawable.instagram_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.instagram));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 10));
                            break;
                        case "Snapchat":
                            alertViewHolder.imageView.setImageResource(R.drawable.snapchat_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 13));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.yellow));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                        case "Messages":
                            alertViewHolder.imageView.setImageResource(R.drawable.message_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 12));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.yellow_dark));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                        // This case does not touch go visibility, so the link stays shown or
                        // hidden as the field count above decided.
                        case "Internet History":
                            alertViewHolder.imageView.setImageResource(R.drawable.website_white);
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.yellow_dark));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 6));
                            break;
                        case "QQ":
                            alertViewHolder.imageView.setImageResource(R.drawable.qq);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 8));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.white));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                        case "Viber":
                            alertViewHolder.imageView.setImageResource(R.drawable.viber_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 11));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.viber));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                        case "WhatsApp":
                            alertViewHolder.imageView.setImageResource(R.drawable.whatsapp_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            // Unlike the other sources, this one keeps AlertClickListener with the
                            // split fields, in mode 2.
                            alertViewHolder.goView.setOnClickListener(new AlertClickListener(this, alertDataArray, feedItem, 2));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.green));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                        case "Messenger":
                            alertViewHolder.imageView.setImageResource(R.drawable.massanger_white);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 0));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.blue_messenger));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                        case "Alipay":
                            alertViewHolder.imageView.setImageResource(R.drawable.alipay);
                            alertViewHolder.goView.setVisibility(View.VISIBLE);
                            alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 9));
                            gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.white));
                            alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                            break;
                    }
                    break;
                case "BAD_WORD_2":
                    // BAD_WORD_2 data is "image file name,sender": field 1 goes through lookupName
                    // for the subtitle; with fewer than two fields none of the row is updated.
                    String[] alertData = feedItem.data.split(",");
                    if (alertData.length >= 2) {
                        alertViewHolder.subTitleView.setVisibility(View.VISIBLE);
                        alertViewHolder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                        alertViewHolder.titleView.setText(activity.getString(R.string.bad_image_notifi_title));
                        String nameFrom = ContactLookup.lookupName(activity, feedItem.cid, alertData[1]);
                        alertViewHolder.subTitleView.setText(nameFrom);
                        alertViewHolder.subTitleView.setTextColor(ContextCompat.getColor(activity, R.color.alert));
                        alertViewHolder.goView.setVisibility(View.VISIBLE);
                        alertViewHolder.goView.setOnClickListener(new AlertClickListener(this, alertData, feedItem, 1));
                        alertViewHolder.imageView.setImageResource(R.drawable.images_white);
                        Bitmap bitmap;
                        File imageDestinationFolder;
                        // From API level 30 the folder is under app-private files, below that
                        // under the external storage root. Both end in DorriRix/<decoded
                        // kid>/Images/.
                        if (Build.VERSION.SDK_INT >= 30)
                            imageDestinationFolder = new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, feedItem.cid) + "/Images/");
                        else {
                            imageDestinationFolder = new File(Environment.getExternalStorageDirectory()
                                    + "/DorriRix/" + ProfileStore.getKidDecoded(activity, feedItem.cid) + "/Images/");
                        }
                        // The stored file name is field 0 with ".fkimg" replaced by ".fkibg", e.g.
                        // "a.fkimg" becomes "a.fkibg" inside the folder chosen above.
                        File imageFile = new File(imageDestinationFolder
                                + "/" + alertData[0].replace(".fkimg", ".fkibg"));
                        // The decoder is given the child id as well as the file; a null result
                        // ends the case, leaving the background and height as they were.
                        bitmap = ImageCache.BitmapDecoder.decode(activity, feedItem.cid, imageFile);
                        if (bitmap == null)
                            break;
                        alertViewHolder.backgroundLayout.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                        // LayoutParams.height is in pixels, so image cards get a fixed 250 px
                        // height; text alerts later reset it from rowHeight.
                        alertViewHolder.backgroundLayout.getLayoutParams().height = 250;
                    }
                    break;
                // The whole data string is the image file name. The .fking file with the same base
                // name is loaded and blurred (ImageAdapter.blurBitmap) before display.
                case "BAD_IMG":
                    alertViewHolder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    alertViewHolder.titleView.setText(activity.getString(R.string.bad_image_notifi_title));
                    alertViewHolder.subTitleView.setVisibility(View.GONE);
                    alertViewHolder.goView.setVisibility(View.VISIBLE);
                    // Unlike BAD_WORD_2, this card hides the subtitle and opens
                    // SourceClickListener with mode 5.
                    alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 5));

                    alertViewHolder.imageView.setImageResource(R.drawable.images_white);
                    Bitmap image;
                    File imageDestinationFolder;
                    if (Build.VERSION.SDK_INT >= 30)
                        imageDestinationFolder = new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, feedItem.cid) + "/Images/");
                    else {
                        imageDestinationFolder = new File(Environment.getExternalStorageDirectory()
                                + "/DorriRix/" + ProfileStore.getKidDecoded(activity, feedItem.cid) + "/Images/");
                    }
                    // e.g. data "b.fkimg" loads "b.fking" from the same folder as BAD_WORD_2 uses.
                    File imageFile = new File(imageDestinationFolder
                            + "/" + feedItem.data.replace(".fkimg", ".fking"));
                    image = ImageCache.BitmapDecoder.decode(activity, feedItem.cid, imageFile);
                    if (image == null)
                        break;
                    // The decoded bitmap is replaced by its blurred copy before it becomes the row
                    // background.
                    image = ImageAdapter.blurBitmap(activity, image);
                    alertViewHolder.backgroundLayout.setBackground(new BitmapDrawable(activity.getResources(), image));
                    alertViewHolder.backgroundLayout.getLayoutParams().height = 250;
                    break;
                case "BAD_SITE":
                    // BAD_SITE passes the whole data string to lookupName for the title and uses
                    // SourceClickListener with mode 4.
                    alertViewHolder.backgroundLayout.getLayoutParams().height = rowHeight;
                    alertViewHolder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);

                    alertViewHolder.imageView.setImageResource(R.drawable.website_white);
                    alertViewHolder.titleView.setText(ContactLookup.lookupName(activity, feedItem.cid, feedItem.data));
                    gradientDrawable.setColor(ContextCompat.getColor(activity, R.color.yellow_dark));
                    alertViewHolder.backgroundLayout.setBackground(gradientDrawable);
                    alertViewHolder.subTitleView.setVisibility(View.GONE);

                    alertViewHolder.goView.setVisibility(View.VISIBLE);
                    alertViewHolder.goView.setOnClickListener(new SourceClickListener(this, feedItem, 4));
                    break;
                default:

                    break;
            }
        }

        // a click on the row acts like a click on the "go" link when it is shown
        view.setOnClickListener(alertViewHolder.goView.getVisibility() == View.VISIBLE ? AppUtils.getClickListener(alertViewHolder.goView) : null);

        // return the view
        return view;
    }

    /**
     * Per-row cache of child views and the row's own GradientDrawable, created only inside getView
     * and reached again through the view tag.
     */
    public static final class AlertViewHolder {

        public LinearLayout contentLayout;
        public LinearLayout backgroundLayout;
        public TextView dateView;
        public ImageView imageView;
        public TextView goView;
        public TextView timeView;
        public TextView subTitleView;
        public TextView titleView;
        public GradientDrawable backgroundDrawable;

        private AlertViewHolder() {
        }
    }


}
