/*
 * Backs a ListView of feed events, turning each FeedItem into one row of the view_item layout. The
 * constructor fixes the shared state every row depends on: a Geocoder in the profile's language
 * and a per-child image folder, which it creates if missing. getView reuses row views through a
 * ViewHolder kept in the view tag, then picks one of three shapes: an empty-list placeholder, a
 * date header, or an event card whose icon, texts, colours and tap target depend on item.type.
 * Card taps open WindowActivity, TabsActivity or ListViewActivity with a "cID" extra so the screen
 * that opens knows which chat to load.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorririx.parent.main.WindowActivity;
import co.dorririx.parent.panel.ListViewActivity;
import co.dorririx.parent.panel.TabsActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import app.family.api.AppUtils;
import app.family.api.ImageCache;
import androidx.core.content.ContextCompat;
import contacts.ContactLookup;
import app.home.HomeFragment;
import app.ids.IconPicker;
import model.FeedItem;
import app.crypto.ProfileStore;
import app.ui.Animations;
import app.ui.FontUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the state shared by every row it binds. cornerBackground and rowHeight are written while a
 * fresh row is inflated and read while any later row is bound, so at least one row must be
 * inflated before a reused row is bound. animated makes sure the last-activity hook runs for only
 * one row.
 */
public final class FeedAdapter2 extends ArrayAdapter {
    public static final int NONE = 0;

    /**
     * Used to inflate views, resolve strings and colours, and start activities. getView copies it
     * into the local ctx, so ctx and this field always refer to the same object.
     */
    public final Activity activity;
    /**
     * The list behind the adapter. It is also passed to the ArrayAdapter constructor, and
     * getCount, getItem and getView all index into this field.
     */
    public final ArrayList<FeedItem> items;
    /**
     * Built once in the constructor and used only to turn latitude/longitude pairs from SOS and
     * LOCATION rows into a street address for the subtitle.
     */
    public final Geocoder geocoder;
    /**
     * Per-child image folder, resolved from chatId in the constructor. BAD_IMG and BAD_WORD_2 rows
     * read preview bitmaps from it by file name.
     */
    public final File imageDir;
    /**
     * Chat id from the caller. It picks the child folder and is passed to every contact lookup and
     * to the "cID" extra of nearly every intent this adapter starts.
     */
    public String chatId = "";

    /**
     * Becomes true the first time an event card reaches the end of getView. Empty and date-header
     * rows return early, so they never set it.
     */
    public boolean animated = false;
    /**
     * Corner background resource chosen from the layout direction when a row is inflated. Cases
     * without a per-app colour use it instead of the holder's GradientDrawable.
     */
    public int cornerBackground = R.drawable.corner_left;
    /**
     * Height of layoutBg as the inflated layout declares it. Cases that stretch the background to
     * 250 for an image preview depend on the other cases writing this value back when the view is
     * reused.
     */
    public int rowHeight;

    @Override
    public int getCount() {
        // Reads the size of the field list, so items added to or removed from that list are
        // counted on the next layout pass.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the FeedItem at that index. An index outside 0..size-1 throws from
        // ArrayList.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or removed ahead
        // of a row.
        return position;
    }

    /**
     * Sets up the adapter for one chat. The geocoder locale and the image folder both depend on
     * stored profile data read here, so each adapter fixes them for its whole life.
     */
    public FeedAdapter2(Activity activity, ArrayList<FeedItem> items, String cID) {
        super(activity, R.layout.view_item, items);
        this.activity = activity;
        this.items = items;
        this.chatId = cID;

        // A stored language tag such as "en" becomes Locale.forLanguageTag("en"). With no stored
        // value the device default locale is used.
        String lang = ProfileStore.getProfileDataKey(activity, ProfileStore.DataKey.LANG);
        if (lang != null) {
            geocoder = new Geocoder(activity, Locale.forLanguageTag(lang));
        } else {
            geocoder = new Geocoder(activity, Locale.getDefault());
        }

        // From Android 11 on the images are kept in the app's own storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The decoded child id from ProfileStore.getKidDecoded becomes the middle folder name,
            // so two chats that decode to the same id share one image folder.
            imageDir = new File(activity.getFilesDir(), "DorriRix/" + ProfileStore.getKidDecoded(activity, chatId) + "/Images/");
        } else {
            // Before Android 11 the same DorriRix/<kid>/Images layout sits under the external
            // storage root.
            imageDir = new File(Environment.getExternalStorageDirectory() + "/DorriRix/" + ProfileStore.getKidDecoded(activity, chatId) + "/Images/");
        }

        // mkdir creates only one level, so the folders are made from the top down. For
        // ".../DorriRix/<kid>/Images/", File drops the trailing slash, so the grandparent is
        // ".../DorriRix" and the parent is ".../DorriRix/<kid>". Reversing these steps would
        // make the deeper mkdir calls fail because their parent is missing.
        if (!imageDir.getParentFile().getParentFile().exists()) {
            imageDir.getParentFile().getParentFile().mkdir();
        }

        if (!imageDir.getParentFile().exists()) {
            imageDir.getParentFile().mkdir();
        }

        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds one row. Each call re-fetches the item and rewrites every view the chosen case
        // uses, because a recycled convertView still carries whatever the previous item set.
        final FeedItem item = items.get(position);
        final Activity ctx = activity;
        final View rowView;
        final ViewHolder holder;
        // A fresh row is inflated only when the ListView has no view to reuse. Everything inside
        // this branch (view lookups, typefaces, corner shape) is done once per inflated view and
        // then kept in the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_item, parent, false);
            // The holder is stored in the view tag so that the reuse branch below can get it back
            // with getTag, without repeating findViewById.
            rowView.setTag(holder);

            holder.dateView = (TextView) rowView.findViewById(R.id.textDate);
            holder.timeView = (TextView) rowView.findViewById(R.id.textTime);
            holder.titleView = (TextView) rowView.findViewById(R.id.textTitle);
            holder.subtitleView = (TextView) rowView.findViewById(R.id.textSubTitle);
            holder.actionView = (TextView) rowView.findViewById(R.id.textGO);
            holder.iconView = (ImageView) rowView.findViewById(R.id.imageView);
            holder.contentLayout = (LinearLayout) rowView.findViewById(R.id.layoutContent);
            holder.backgroundLayout = (LinearLayout) rowView.findViewById(R.id.layoutBg);

            // Typefaces are set only on inflation. The empty-placeholder branch sets the date
            // typeface again, which has no effect because it matches the value set here.
            holder.timeView.setTypeface(Base.boldTypeface);
            holder.dateView.setTypeface(Base.boldTypeface);
            holder.titleView.setTypeface(Base.regularTypeface);
            holder.subtitleView.setTypeface(Base.boldTypeface);
            holder.actionView.setTypeface(Base.mediumTypeface);

            // One radius taken from the shadow_corners dimension is used for all rounded corners
            // of the holder's GradientDrawable.
            float radius = getContext().getResources().getDimension(R.dimen.shadow_corners);
            holder.cornerDrawable = new GradientDrawable();
            holder.cornerDrawable.setShape(GradientDrawable.RECTANGLE);
            // GradientDrawable reads eight values as x/y radius pairs for top-left, top-right,
            // bottom-right and bottom-left. With radius r, {r,r,0,0,0,0,r,r} rounds only the two
            // left corners. Both branches below overwrite this with the layout-direction choice.
            holder.cornerDrawable.setCornerRadii(new float[] { radius, radius, 0, 0, 0, 0, radius, radius });
            // In a right-to-left layout the rounded corners move to the right side:
            // {0,0,r,r,r,r,0,0} rounds top-right and bottom-right. The matching corner_right
            // resource is applied at once and stored in cornerBackground for later binds.
            if (FontUtils.isRtl(ctx)) {
                holder.cornerDrawable.setCornerRadii(new float[] { 0, 0, radius, radius, radius, radius, 0, 0 });
                holder.backgroundLayout.setBackgroundResource(R.drawable.corner_right);
                // This writes to the adapter field, so the direction found for the most recently
                // inflated row decides cornerBackground for every row bound afterwards.
                cornerBackground = R.drawable.corner_right;
            } else {
                holder.cornerDrawable.setCornerRadii(new float[] { radius, radius, 0, 0, 0, 0, radius, radius });
                cornerBackground = R.drawable.corner_left;
            }

            // Captured before any case changes the height, so it records the layout's declared
            // value. Every later inflation overwrites it with that same declared value.
            rowHeight = holder.backgroundLayout.getLayoutParams().height;
        } else {
            rowView = convertView;
            // On reuse the holder carries the views and drawable built when this view was first
            // inflated, including the corner radii for the direction detected then.
            holder = (ViewHolder) rowView.getTag();
        }

        // An item with both data and timestamp empty stands for "no entries". The row shows only
        // the list_empty text, and the content block is hidden.
        if (item.data.isEmpty() && item.timestamp.isEmpty()) {
            holder.dateView.setText(ctx.getString(R.string.list_empty));
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setTypeface(Base.boldTypeface);
            holder.contentLayout.setVisibility(View.GONE);
            // Returning here skips both the one-time last-activity hook and the row click
            // assignment at the end of getView.
            Animations.fadeIn(ctx, holder.dateView);
            return rowView;
        } else if (item.data.equals("_")) {
            String d = AppUtils.formatDateOnly(item.timestamp);
            // formatDateOnly and todayDate must produce the same text format, because the "today"
            // label depends on exact string equality.
            if (d.equals(AppUtils.todayDate())) {
                holder.dateView.setText(ctx.getString(R.string.today));
            } else {
                // A day count of exactly 1 shows the yesterday string. Any other count shows
                // formatLongDate(d). For example, a gap of 3 prints the full date.
                long num_days = AppUtils.daysBetween(d, AppUtils.todayDate());
                if (num_days == 1) {
                    holder.dateView.setText(ctx.getString(R.string.yesterday));
                } else {
                    holder.dateView.setText(AppUtils.formatLongDate(d));
                }
            }

            holder.dateView.setVisibility(View.VISIBLE);
            // Header rows hide the content block and return before the row click step, so whatever
            // click listener the reused view had is not changed here.
            holder.contentLayout.setVisibility(View.GONE);
            return rowView;
        } else {
            // Every event card starts by hiding the date line, showing the content block and
            // setting the time from the timestamp. The switch below then fills the type-specific
            // parts.
            holder.dateView.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.timeView.setText(AppUtils.formatTime12h(item.timestamp));
            // The action label is underlined on every bind, including cases that then hide it.
            FontUtils.setUnderline(holder.actionView);

            // The switch has no default branch. An unlisted type gets only the steps above: date
            // hidden, content shown, time set.
            switch (item.type) {
                // Both spellings of the SOS type render the same card. The coordinates in data are
                // encoded with base64 here, while the LOCATION case reads them raw.
                case "SOS":
                case "S.O.S":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.sos_ilus);
                    holder.titleView.setText(ctx.getString(R.string.feed_sos));
                    // The subtitle is hidden first and shown only once an address is found, so a
                    // failed or empty lookup leaves no stale text visible.
                    holder.subtitleView.setVisibility(View.GONE);
                    try {
                        // The decoded text is expected as "latitude,longitude". For example
                        // "10.5,20.25" splits into two parts, which are parsed as doubles and
                        // passed to the geocoder, asking for at most one result.
                        String coord = AppUtils.base64Decode(item.data);
                        String[] coords = coord.split(",");
                        if (coords.length > 0) {
                            // Text without a comma yields one part, so coords[1] throws.
                            // Unparsable numbers or a geocoder I/O error also throw, and the catch
                            // below hides the subtitle.
                            List<Address> results = geocoder.getFromLocation(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]), 1);
                            // Only the first result is used, and only if it has a first address
                            // line. Otherwise the subtitle stays hidden.
                            if (results.size() > 0 && results.get(0).getAddressLine(0) != null) {
                                String address = results.get(0).getAddressLine(0);
                                String city = results.get(0).getLocality();

                                if (address != null && city == null) {
                                    holder.subtitleView.setText(address);
                                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                                } else if (address != null && city != null) {
                                    // The locality is added only when the address does not already
                                    // contain it. For example, address "Main St 1" with city
                                    // "Springfield" shows "Main St 1, Springfield", while "Main St
                                    // 1, Springfield" is shown as is.
                                    if (address.contains(city) || city.compareToIgnoreCase(address) == 0) {
                                        holder.subtitleView.setText(address);
                                    } else {
                                        holder.subtitleView.setText(address + ", " + city);
                                    }
                                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                                }
                                holder.subtitleView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while decoding, parsing or geocoding ends here. The stack
                        // trace is printed and the card stays without a subtitle.
                        e.printStackTrace();
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                    holder.actionView.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind, replacing the one from the item this
                    // view showed before. The anonymous class captures this row's item.
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(ctx, WindowActivity.class);
                            // The SOS window gets the decoded item.location, the chat id, sound
                            // turned off, the stored language and the window name "sos".
                            intent.putExtra("location", AppUtils.base64Decode(item.location));
                            intent.putExtra("cID", chatId);
                            intent.putExtra("sound", false);
                            intent.putExtra("language", ProfileStore.getProfileDataKey(ctx, ProfileStore.DataKey.LANG));
                            intent.putExtra("window", "sos");
                            ctx.startActivity(intent);
                        }
                    });
                    // SOS uses the direction-based corner resource, not the coloured
                    // GradientDrawable, and resets the height in case a recycled image row
                    // stretched it.
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // A plain informational card: an icon from IconPicker.pick(), a fixed title, and
                // no subtitle or action.
                case "NEW_CHILD":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(IconPicker.pick());
                    holder.titleView.setText(ctx.getString(R.string.feed_new_child));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // data holds the value passed to ContactLookup.lookupName together with chatId.
                // The lookup result becomes the subtitle.
                case "NEW_CONTACT":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.contacts_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_new_contact));
                    holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, item.data));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.GONE);
                    // The holder's single GradientDrawable is recoloured and reattached. Each
                    // holder owns its drawable, so the colour change affects only this row.
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.contact));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // data is "appKey,from": the first field is base64-encoded and chooses both the
                // tap target and the icon, and the second is the sender passed to the contact
                // lookup.
                case "NEW_CHAT":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.contacts_white);
                    // The array is final because the click listener below reads parts[0] and
                    // parts[1] when the tap happens.
                    final String[] parts = item.data.split(",");
                    // With fewer than two fields, only the shadow and the default contacts icon
                    // are set, and the height is not reset.
                    if (parts.length >= 2) {
                        holder.titleView.setText(ctx.getString(R.string.feed_new_chat));
                        holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, parts[1]));
                        holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                        holder.subtitleView.setVisibility(View.VISIBLE);
                        holder.actionView.setVisibility(View.VISIBLE);
                        holder.actionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Animations.playClick(ctx, view);
                                Intent intent;
                                // The three decoded keys named in this condition open TabsActivity
                                // with only key and cID. Every other key opens ListViewActivity,
                                // which also receives the raw second field as "from".
                                if (AppUtils.base64Decode(parts[0]).equals("VKontakte") || AppUtils.base64Decode(parts[0]).equals("Odnoklassniki") || AppUtils.base64Decode(parts[0]).equals("Instagram")) {
                                    intent = new Intent(ctx, TabsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("key", AppUtils.base64Decode(parts[0]));
                                    intent.putExtra("cID", chatId);
                                } else {
                                    // FLAG_ACTIVITY_NEW_TASK is added for both destinations.
                                    // Because ctx is an Activity, the start would also work
                                    // without it.
                                    intent = new Intent(ctx, ListViewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("key", AppUtils.base64Decode(parts[0]));
                                    intent.putExtra("from", parts[1]);
                                    intent.putExtra("cID", chatId);
                                }
                                ctx.startActivity(intent);
                            }
                        });

                        // The height is reset before the icon switch, so it applies whichever key
                        // matched.
                        holder.backgroundLayout.getLayoutParams().height = rowHeight;
                        String apkKey = AppUtils.base64Decode(parts[0]);
                        // Each recognised decoded key swaps the generic icon for its own and
                        // recolours the corner drawable. A key not listed keeps the contacts icon
                        // and the background left from earlier binds.
                        switch (apkKey) {
                            case "WhatsApp":
                                holder.iconView.setImageResource(R.drawable.whatsapp_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "Messages":
                                holder.iconView.setImageResource(R.drawable.message_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow_dark));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "VKontakte":
                                holder.iconView.setImageResource(R.drawable.vk_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.vk));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "Messenger":
                                holder.iconView.setImageResource(R.drawable.massanger_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.blue_messenger));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "WeChat":
                                holder.iconView.setImageResource(R.drawable.wechat);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.white));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "QQ":
                                holder.iconView.setImageResource(R.drawable.qq);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.white));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "Alipay":
                                holder.iconView.setImageResource(R.drawable.alipay);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.white));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "Instagram":
                                holder.iconView.setImageResource(R.drawable.instagram_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.instagram));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "Odnoklassniki":
                                holder.iconView.setImageResource(R.drawable.odnoklassniki_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.ok));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "Snapchat":
                                holder.iconView.setImageResource(R.drawable.snapchat_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                            case "Viber":
                                holder.iconView.setImageResource(R.drawable.viber_white);
                                holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.viber));
                                holder.backgroundLayout.setBackground(holder.cornerDrawable);
                                break;
                        }
                    }
                    break;
                // data is split on commas, and only the first field goes through the contact
                // lookup for the subtitle.
                case "NEW_APP":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.app_icon_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_new_app));
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.apps));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    // String.split drops trailing empty strings. So "".split(",") still gives one
                    // empty element, while ",".split(",") gives an empty array and skips the
                    // subtitle here.
                    String[] parts2 = item.data.split(",");
                    if (parts2.length > 0) {
                        holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, parts2[0]));
                        holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                    break;
                // The subtitle is the base64-decoded data as is, under a fixed info title, on the
                // direction-based corner background.
                case "INFO":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(IconPicker.pick());
                    holder.subtitleView.setText(AppUtils.base64Decode(item.data));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.titleView.setText(ctx.getString(R.string.feed_info));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // Same address lookup as the SOS case, but data is used as raw
                // "latitude,longitude" text without base64 decoding.
                case "LOCATION":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.location_icon_white_copy_3);
                    holder.titleView.setText(ctx.getString(R.string.feed_location));
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.subtitleView.setVisibility(View.GONE);
                    try {
                        // For example data "1.5,2.5" gives coords {"1.5","2.5"}. Data without a
                        // comma makes coords[1] throw, which the catch turns into a hidden
                        // subtitle.
                        final String coord = item.data;
                        final String[] coords = coord.split(",");
                        if (coords.length > 0) {
                            final List<Address> results = geocoder.getFromLocation(Double.parseDouble(coords[0]), Double.parseDouble(coords[1]), 1);
                            if (results.size() > 0 && results.get(0).getAddressLine(0) != null) {
                                final String address = results.get(0).getAddressLine(0);
                                final String city = results.get(0).getLocality();

                                if (address != null && city == null) {
                                    holder.subtitleView.setText(address);
                                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                                } else if (address != null && city != null) {
                                    if (address.contains(city) || city.compareToIgnoreCase(address) == 0) {
                                        holder.subtitleView.setText(address);
                                    } else {
                                        holder.subtitleView.setText(address + ", " + city);
                                    }
                                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                                }
                                holder.subtitleView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(ctx, WindowActivity.class);
                            // This window receives item.location undecoded and the window name
                            // "pick", and no language extra, unlike the SOS card.
                            intent.putExtra("location", item.location);
                            intent.putExtra("cID", chatId);
                            intent.putExtra("sound", false);
                            intent.putExtra("window", "pick");
                            ctx.startActivity(intent);
                        }
                    });
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // data is shown directly as the subtitle with no decoding, on the bg-coloured
                // corner drawable with a lock icon.
                case "Admin_Pin":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.lock_black);
                    holder.titleView.setText(ctx.getString(R.string.feed_admin_pin_title));
                    holder.subtitleView.setText(item.data);
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.bg));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // ADMIN_OFF and ADMIN_ON build the same card and differ only in the title string.
                case "ADMIN_OFF":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.lock_black);
                    holder.titleView.setText(ctx.getString(R.string.feed_admin_off));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.bg));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                case "ADMIN_ON":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.lock_black);
                    holder.titleView.setText(ctx.getString(R.string.feed_admin_on));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.bg));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // The home and school enter/exit cases share a pattern: exits use
                // actionbar_bg_end, entries use blue_light_marine, and none has a subtitle or
                // action.
                case "EXIT_HOME":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.home_location_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_exit_home));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.actionbar_bg_end));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                case "ENTER_HOME":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.home_location_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_enter_home));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.blue_light_marine));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                case "ENTER_SCHOOL":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.school_location_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_enter_school));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.blue_light_marine));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                case "EXIT_SCHOOL":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.school_location_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_exit_school));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.actionbar_bg_end));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // This call case looks up data as a contact for the subtitle and opens the "Calls"
                // list on tap. The action is hidden at first and shown again a few lines later.
                case "WHATSAPP_CALL":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.whatsapp_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_unknown_call));
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    // The whole data string is the lookup value; it is not split on commas here,
                    // unlike UNKNOWN_CALL.
                    holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, item.data));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Calls");
                            intent.putExtra("cID", chatId);
                            ctx.startActivity(intent);
                        }
                    });
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // Only the first comma field of data is used. The contact name found is then used
                // as the key for a stored phone number.
                case "UNKNOWN_CALL":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.calls_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_unknown_call));
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green_lite));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    // For example data "v,extra" gives info[0] "v". Only a data string made of
                    // nothing but commas yields an empty array and leaves the subtitle unset.
                    final String[] info = item.data.split(",");
                    if (info.length > 0) {
                        final String contact_name = ContactLookup.lookupName(ctx, chatId, info[0]);
                        final String phoneNumber = ProfileStore.getContact(ctx, contact_name, chatId);
                        // Emptiness is tested on the stored value before decoding. A non-empty
                        // value is decoded and shown as "name: number".
                        if (phoneNumber.isEmpty()) {
                            holder.subtitleView.setText(contact_name);
                        } else {
                            holder.subtitleView.setText(contact_name + ": " + AppUtils.base64Decode(phoneNumber));
                        }
                        holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                        holder.subtitleView.setVisibility(View.VISIBLE);
                    }
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Calls");
                            intent.putExtra("cID", chatId);
                            ctx.startActivity(intent);
                        }
                    });
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // The subtitle joins the last-seen label, a space, and the raw data text.
                case "LOST_CHILD":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(IconPicker.pick());
                    holder.titleView.setText(ctx.getString(R.string.feed_lost_child));
                    holder.subtitleView.setText(ctx.getString(R.string.feed_last_seen) + " " + item.data);
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // REBOOT, SHUTDOWN and BOOT share the start icon and the direction-based
                // background, and differ only in the title.
                case "REBOOT":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.start);
                    holder.titleView.setText(ctx.getString(R.string.feed_reboot));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                case "SHUTDOWN":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.start);
                    holder.titleView.setText(ctx.getString(R.string.feed_shutdown));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                case "BOOT":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.start);
                    holder.titleView.setText(ctx.getString(R.string.feed_boot));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // Only the exact text "false" shows the disconnected title. Any other data,
                // including an empty string, shows connected.
                case "GPS":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.location_icon_white_copy_3);
                    if (item.data.equals("false")) {
                        holder.titleView.setText(ctx.getString(R.string.feed_gps_disconnected));
                    } else {
                        holder.titleView.setText(ctx.getString(R.string.feed_gps_connected));
                    }
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // data is "key,detail". The first field goes through contact lookup and number
                // lookup, and the second is printed on its own line.
                case "CALL_UP_10":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.calls_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_call_up_10));
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green_lite));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    // An empty data string makes the subtitle INVISIBLE rather than GONE, so it
                    // still takes up its line in the layout.
                    if (!item.data.isEmpty()) {
                        final String[] infoStr = item.data.split(",");
                        // With data "a,b" the subtitle is the decoded stored number (or the name
                        // if that decodes to empty), a newline, then "b". One field alone leaves
                        // the subtitle as the previous bind set it.
                        if (infoStr.length > 1) {
                            final String contact_name = ContactLookup.lookupName(ctx, chatId, infoStr[0]);
                            final String phoneNumber = ProfileStore.getContact(ctx, contact_name, chatId);
                            // Unlike UNKNOWN_CALL, the decoded number is tested here. A stored
                            // value that decodes to empty falls back to the contact name.
                            if (AppUtils.base64Decode(phoneNumber).isEmpty()) {
                                holder.subtitleView.setText(contact_name + "\n" + infoStr[1]);
                            } else {
                                holder.subtitleView.setText(AppUtils.base64Decode(phoneNumber) + "\n" + infoStr[1]);
                            }
                            holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                            holder.subtitleView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.subtitleView.setVisibility(View.INVISIBLE);
                    }
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Calls");
                            intent.putExtra("cID", chatId);
                            ctx.startActivity(intent);
                        }
                    });
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // Same card as CALL_UP_10 but with the 30 title. The field handling and the
                // "Calls" tap target are identical.
                case "CALL_UP_30":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.calls_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_call_up_30));
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green_lite));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    if (!item.data.isEmpty()) {
                        final String[] infoStr1 = item.data.split(",");
                        if (infoStr1.length > 1) {
                            final String contact_name1 = ContactLookup.lookupName(ctx, chatId, infoStr1[0]);
                            final String phoneNumber1 = ProfileStore.getContact(ctx, contact_name1, chatId);
                            if (AppUtils.base64Decode(phoneNumber1).isEmpty()) {
                                holder.subtitleView.setText(contact_name1 + "\n" + infoStr1[1]);
                            } else {
                                holder.subtitleView.setText(AppUtils.base64Decode(phoneNumber1) + "\n" + infoStr1[1]);
                            }
                            holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                            holder.subtitleView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.subtitleView.setVisibility(View.INVISIBLE);
                    }
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Calls");
                            intent.putExtra("cID", chatId);
                            ctx.startActivity(intent);
                        }
                    });
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // The raw data is shown after the private_number label and a colon, with no
                // contact lookup.
                case "PRIVATE_CALL":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.calls_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_unknown_call));
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green_lite));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.subtitleView.setText(ctx.getString(R.string.private_number) + ": " + item.data);
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Calls");
                            intent.putExtra("cID", chatId);
                            ctx.startActivity(intent);
                        }
                    });
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // Both battery cases use the low_battery icon and the direction-based background,
                // and differ only in the title. The type labels are matched exactly as written.
                case "BATTEY_15":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.low_battery);
                    holder.titleView.setText(ctx.getString(R.string.feed_battery_low_15));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                case "BATTEY_5":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.low_battery);
                    holder.titleView.setText(ctx.getString(R.string.feed_battery_low_5));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // This message case shows only a title and icon on the green corner drawable, with
                // no subtitle and no action.
                case "WHATSAPP_MSG":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.whatsapp_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_unknown_sms));
                    holder.actionView.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // The braces give smsParts its own scope. The tap listener captures it, and other
                // cases reuse nearby names.
                case "UNKNOWN_SMS": {
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.message_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_unknown_sms));
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow_dark));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    // data is "from,who". For example "x,y" looks up "y" for the subtitle and
                    // passes "x" as the "from" extra to the Messages list.
                    final String[] smsParts = item.data.split(",");
                    if (smsParts.length > 1) {
                        holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, smsParts[1]));
                        holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                        holder.subtitleView.setVisibility(View.VISIBLE);
                        holder.actionView.setVisibility(View.VISIBLE);
                        holder.actionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ctx, ListViewActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("key", "Messages");
                                intent.putExtra("from", smsParts[0]);
                                intent.putExtra("cID", chatId);
                                ctx.startActivity(intent);
                            }
                        });
                    } else {
                        // With fewer than two fields only the subtitle is hidden. The action's
                        // visibility and listener are left as they were.
                        holder.subtitleView.setVisibility(View.GONE);
                    }
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                }
                // Commas in data become line breaks. For example "a,b" is shown as "a" over "b".
                case "DATA_MOBILE":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.airplane);
                    holder.titleView.setText(ctx.getString(R.string.feed_data_mobile));
                    holder.subtitleView.setText(item.data.replace(",", "\n"));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // Same handling as DATA_MOBILE: fixed title, comma-separated data printed one
                // field per line, no action.
                case "AIRPORT":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(R.drawable.airplane);
                    holder.titleView.setText(ctx.getString(R.string.feed_airport));
                    holder.subtitleView.setText(item.data.replace(",", "\n"));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.GONE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // An image card with the alert shadow. data is the image file name, and
                // item.location is what the tap hands to ImageAdapter.showImageFile.
                case "BAD_IMG":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    holder.titleView.setText(ctx.getString(R.string.bad_image_notifi_title));
                    holder.subtitleView.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The Images list opens only when ImageAdapter.showImageFile returns
                            // false for item.location. Otherwise the tap does nothing.
                            boolean blocked = ImageAdapter.showImageFile(ctx, item.location, "");

                            if (!blocked) {
                                Intent intent = new Intent(ctx, ListViewActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("key", "Images");
                                intent.putExtra("cID", chatId);
                                ctx.startActivity(intent);
                            }
                        }
                    });
                    holder.iconView.setImageResource(R.drawable.images_white);
                    if (imageDir != null) {
                        // The preview file name is data with every ".fkimg" replaced by ".fking",
                        // placed under imageDir. The file is read through ImageCache.BitmapDecoder
                        // with the chat id.
                        final File file = new File(imageDir + "/" + item.data.replace(".fkimg", ".fking"));
                        final Bitmap bitmap = ImageCache.BitmapDecoder.decode(ctx, chatId, file);
                        if (bitmap != null) {
                            // The preview goes through ImageAdapter.blurBitmap before it becomes
                            // the background. A null bitmap leaves the background and height
                            // untouched.
                            Bitmap blurredBitmap = ImageAdapter.blurBitmap(ctx, bitmap);

                            holder.backgroundLayout.setBackground(new BitmapDrawable(ctx.getResources(), blurredBitmap));
                            // The height is set to 250 pixels to fit the preview. Later binds of
                            // this view rely on their own rowHeight reset to undo it.
                            holder.backgroundLayout.getLayoutParams().height = 250;
                        }
                    }
                    break;
                // data is "fileName,contact". With fewer than two fields nothing in the card is
                // changed for this type.
                case "BAD_WORD_2":
                    final String[] parts1 = item.data.split(",");
                    if (parts1.length >= 2) {
                        holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                        holder.titleView.setText(ctx.getString(R.string.bad_image_notifi_title));
                        holder.subtitleView.setVisibility(View.VISIBLE);
                        final String contact_name = ContactLookup.lookupName(ctx, chatId, parts1[1]);
                        holder.subtitleView.setText(contact_name);
                        holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.alert));
                        holder.actionView.setVisibility(View.VISIBLE);
                        holder.actionView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This works like BAD_IMG, but parts1[0], the file name from data,
                                // is what goes to showImageFile.
                                boolean blocked = ImageAdapter.showImageFile(ctx, parts1[0], "");

                                if (!blocked) {
                                    Intent intent = new Intent(ctx, ListViewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("key", "Images");
                                    intent.putExtra("cID", chatId);
                                    ctx.startActivity(intent);
                                }
                            }
                        });
                        holder.iconView.setImageResource(R.drawable.images_white);
                        if (imageDir != null) {
                            // The preview name swaps ".fkimg" for ".fkibg" instead of ".fking",
                            // and the bitmap is used without blurring.
                            final File file = new File(imageDir + "/" + parts1[0].replace(".fkimg", ".fkibg"));
                            final Bitmap bitmap = ImageCache.BitmapDecoder.decode(ctx, chatId, file);
                            if (bitmap != null) {
                                holder.backgroundLayout.setBackground(new BitmapDrawable(ctx.getResources(), bitmap));
                                holder.backgroundLayout.getLayoutParams().height = 250;
                            }
                        }
                    }
                    break;
                // A site alert card. The subtitle is the contact lookup of data in the alert
                // colour, and a tap opens "Internet History".
                case "BAD_SITE":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    holder.iconView.setImageResource(R.drawable.website_white);
                    holder.titleView.setText(ctx.getString(R.string.feed_bad_site));
                    holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, item.data));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.alert));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Animations.playClick(ctx, v);
                            Intent intent = new Intent(ctx, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Internet History");
                            // This row passes item.cid as "cID", where the other rows pass
                            // chatId.
                            intent.putExtra("cID", item.cid);
                            ctx.startActivity(intent);
                        }
                    });
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow_dark));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // The braces scope words, which the click listener captures. data is
                // "appKey,from[,source]", with the first field base64-encoded.
                case "BAD_WORD": {
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    holder.iconView.setImageResource(R.drawable.foul_words);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow_dark));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.titleView.setText(ctx.getString(R.string.feed_bad_word));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    final String[] words = item.data.split(",");
                    // The lookup value is the third field if present, otherwise the second,
                    // otherwise "". For example "k,s,w" looks up "w", and "k,s" looks up "s".
                    String wordSource = ContactLookup.lookupName(ctx, chatId, words.length > 2 ? words[2] : (words.length > 1 ? words[1] : ""));
                    holder.subtitleView.setText(wordSource);
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.alert));
                    holder.actionView.setVisibility(View.VISIBLE);
                    // The generic listener is set before the app switch so the "Internet History"
                    // branch can replace it. Moving it after the switch would undo that
                    // replacement.
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Animations.playClick(ctx, view);
                            Intent intent;
                            if (AppUtils.base64Decode(words[0]).equals("VKontakte") || AppUtils.base64Decode(words[0]).equals("Odnoklassniki") || AppUtils.base64Decode(words[0]).equals("Instagram")) {
                                intent = new Intent(ctx, TabsActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("key", AppUtils.base64Decode(words[0]));
                                intent.putExtra("cID", chatId);
                            } else {
                                intent = new Intent(ctx, ListViewActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("key", AppUtils.base64Decode(words[0]));
                                if (words.length > 1) {
                                    intent.putExtra("from", words[1]);
                                }
                                intent.putExtra("cID", chatId);
                            }
                            ctx.startActivity(intent);
                        }
                    });
                    // The decoded first field picks the icon and corner colour. Unrecognised keys
                    // keep the foul_words icon and yellow_dark colour set at the top of this case.
                    String wordApp = AppUtils.base64Decode(words[0]);
                    switch (wordApp) {
                        case "WeChat":
                            holder.iconView.setImageResource(R.drawable.wechat);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.white));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Messages":
                            holder.iconView.setImageResource(R.drawable.message_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow_dark));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Internet History":
                            holder.iconView.setImageResource(R.drawable.website_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow_dark));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            // For "Internet History" the tap goes straight to that list with only
                            // the chat id, without the "from" extra the generic listener would
                            // add.
                            holder.actionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Animations.playClick(ctx, view);
                                    Intent intent = new Intent(ctx, ListViewActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("key", "Internet History");
                                    intent.putExtra("cID", chatId);
                                    ctx.startActivity(intent);
                                }
                            });
                            break;
                        case "VKontakte":
                            holder.iconView.setImageResource(R.drawable.vk_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.vk));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "QQ":
                            holder.iconView.setImageResource(R.drawable.qq);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.white));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Viber":
                            holder.iconView.setImageResource(R.drawable.viber_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.viber));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Snapchat":
                            holder.iconView.setImageResource(R.drawable.snapchat_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.yellow));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Messenger":
                            holder.iconView.setImageResource(R.drawable.massanger_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.blue_messenger));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Odnoklassniki":
                            holder.iconView.setImageResource(R.drawable.odnoklassniki_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.ok));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Youtube":
                            holder.iconView.setImageResource(R.drawable.youtube_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.red));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Alipay":
                            holder.iconView.setImageResource(R.drawable.alipay);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.white));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "WhatsApp":
                            holder.iconView.setImageResource(R.drawable.whatsapp_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.green));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        case "Instagram":
                            holder.iconView.setImageResource(R.drawable.instagram_white);
                            holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.instagram));
                            holder.backgroundLayout.setBackground(holder.cornerDrawable);
                            break;
                        default:
                            break;
                    }
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                }
                // The subtitle is the base64-decoded data. There is no action, and the corner uses
                // the alert colour.
                case "BLOCK_WTS":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    holder.iconView.setImageResource(R.drawable.whatsapp);
                    holder.subtitleView.setText(AppUtils.base64Decode(item.data));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.titleView.setText(ctx.getString(R.string.notification_block_whatsapp_call));
                    holder.actionView.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.alert));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // The subtitle is not given a text colour here, so it keeps whatever colour the
                // previous bind set.
                case "BLOCK_WEB":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    holder.iconView.setImageResource(R.drawable.block_web);
                    holder.titleView.setText(ctx.getString(R.string.notification_block_web));
                    holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, item.data));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Animations.playClick(ctx, v);
                            // It uses the activity field rather than ctx. Both are the same
                            // object, so the behaviour matches the other listeners.
                            Intent intent = new Intent(activity, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Internet History");
                            intent.putExtra("cID", chatId);
                            activity.startActivity(intent);
                        }
                    });
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.alert));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // A location-block alert with the contact lookup of data as subtitle and no tap
                // action.
                case "BLOCK_LOC":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    holder.iconView.setImageResource(R.drawable.location_icon_white_copy_3);
                    holder.subtitleView.setText(ContactLookup.lookupName(ctx, chatId, item.data));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.titleView.setText(ctx.getString(R.string.notification_block_location));
                    holder.actionView.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.alert));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // data goes through contact lookup, and the name found is then used to fetch a
                // stored number.
                case "BLOCK_CALL":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                    holder.iconView.setImageResource(R.drawable.block_calls);
                    holder.titleView.setText(ctx.getString(R.string.notification_block_call));
                    holder.actionView.setVisibility(View.GONE);
                    holder.cornerDrawable.setColor(ContextCompat.getColor(ctx, R.color.alert));
                    holder.backgroundLayout.setBackground(holder.cornerDrawable);

                    String contact_name = ContactLookup.lookupName(ctx, chatId, item.data);
                    String phoneNumber = ProfileStore.getContact(ctx, contact_name, chatId);
                    // The decoded number alone is shown when it is not empty. Otherwise the
                    // contact name is shown.
                    if (AppUtils.base64Decode(phoneNumber).isEmpty()) {
                        holder.subtitleView.setText(contact_name);
                    } else {
                        holder.subtitleView.setText(AppUtils.base64Decode(phoneNumber));
                    }
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.VISIBLE);
                    holder.actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ctx, ListViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", "Calls");
                            intent.putExtra("cID", chatId);
                            ctx.startActivity(intent);
                        }
                    });
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // Both subtitle and title are fixed strings. data is not read in this case.
                case "REM_APP":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(IconPicker.pick());
                    holder.subtitleView.setText(ctx.getString(R.string.feed_try_to_remove_app_text));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));
                    holder.titleView.setText(ctx.getString(R.string.feed_try_to_remove_app_title));
                    holder.actionView.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
                // The decoded data is the format argument of the title string. The subtitle is a
                // fixed explanation.
                case "PRMSN":
                    holder.contentLayout.setBackgroundResource(R.drawable.shadow_layout);
                    holder.iconView.setImageResource(IconPicker.pick());
                    holder.subtitleView.setText(ctx.getString(R.string.feed_dis_permission_text));
                    holder.subtitleView.setTextColor(ContextCompat.getColor(ctx, R.color.text_title));

                    // getString with a format argument fills the placeholder in
                    // feed_dis_permission_title. With no placeholder the argument is ignored.
                    holder.titleView.setText(ctx.getString(R.string.feed_dis_permission_title, AppUtils.base64Decode(item.data)));
                    holder.actionView.setVisibility(View.GONE);
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.backgroundLayout.setBackgroundResource(cornerBackground);
                    holder.backgroundLayout.getLayoutParams().height = rowHeight;
                    break;
            }
        }

        // This runs only for event cards, since the empty and header rows have already returned.
        // The first card bound hands its content layout to HomeFragment.fillLastActivity.
        if (!animated) {
            try {
                // The flag is set before the call, so a call that throws is caught and is not
                // retried for every later row.
                animated = true;
                HomeFragment.fillLastActivity(ctx, holder.contentLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs on every item row. A row whose action is visible forwards its click through
        // AppUtils.getClickListener, and any other row has its click listener cleared, so a reused
        // view cannot keep the listener of its previous item.
        rowView.setOnClickListener((holder.actionView.getVisibility() == View.VISIBLE) ? AppUtils.getClickListener(holder.actionView) : null);

        // The same view object is returned for new and reused rows, with its holder still in the
        // tag for the next bind.
        return rowView;
    }

    /**
     * Caches the row's child views and its corner drawable so that reused rows skip findViewById.
     * It is built only in the convertView == null branch.
     */
    public static final class ViewHolder {
        public TextView dateView;
        public TextView timeView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView actionView;
        public ImageView iconView;
        public LinearLayout contentLayout;
        public LinearLayout backgroundLayout;
        /**
         * Each holder has its own rounded rectangle. Cases recolour it and set it as the
         * background of layoutBg.
         */
        public GradientDrawable cornerDrawable;

        /**
         * Private, so only code in FeedAdapter2 can create holders. Outside code can still read
         * and write the public fields.
         */
        private ViewHolder() {
        }
    }
}
