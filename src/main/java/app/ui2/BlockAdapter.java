/*
 * Shows a child's block rules as list rows, each with an icon and a time window chosen by rule
 * type, plus a remove control. Removal goes through a confirmation dialog. Its positive button
 * deletes the rule from both the fragment's static blockList and this adapter's list, persists the
 * change with BlockManagerFragment.saveBlocks, and then asks the manager screen for that rule type
 * to refresh if it is currently visible. Contact and word-count lookups read
 * KidsListFragment.pendingChildId, so that field has to name the child whose rules are listed.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import app.callbacks.KidsListFragment;
import contacts.ContactLookup;
import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.family.api.ImageCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import app.home.BlockManagerFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import model.BlockRule;
import app.ui.FontUtils;
import androidx.core.content.ContextCompat;
import co.dorririx.parent.manager.AppsManagerActivity;
import co.dorririx.parent.manager.CallsManagerActivity;
import co.dorririx.parent.manager.LocationsManagerActivity;
import co.dorririx.parent.manager.WebsitesManagerActivity;
import co.dorririx.parent.manager.WordsManagerActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import java.util.ArrayList;
import java.util.Locale;

public final class BlockAdapter extends ArrayAdapter {

    /**
     * Holds the row's child views. getView fills a new holder on every call and attaches it as the
     * row's tag.
     */
    public static final class ViewHolder {
        public ImageView iconView;
        public TextView infoView;
        public ImageView removeView;
        public View emptyView;
        public RelativeLayout layoutView;
        public TextView titleView;

        private ViewHolder() {}
    }

    public final Context context;
    /**
     * The same list is handed to the ArrayAdapter superclass, so counts and removals act on the
     * caller's list.
     */
    public final ArrayList<BlockRule> items;

    /**
     * Takes a raw list whose entries are read as BlockRule when rows are built.
     */
    public BlockAdapter(final Activity context, final ArrayList items) {
        super(context, R.layout.view_block_app2, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // rule stays null when position is past the end or the entry itself is null.
        BlockRule rule = null;
        if (items.size() > position && items.get(position) != null)
            rule = items.get(position);

        ViewHolder viewHolder;

        // convertView is ignored and a new row is inflated on every call, so no visibility, colour
        // or listener set for an earlier rule carries over into this row.
        viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.view_block_app2, parent, false);
        convertView.setTag(viewHolder);

        viewHolder.titleView = convertView
                .findViewById(R.id.textTitle);
        viewHolder.infoView = convertView
                .findViewById(R.id.textInfo);
        viewHolder.removeView = convertView
                .findViewById(R.id.imageRemove);
        viewHolder.iconView = convertView
                .findViewById(R.id.imageView);
        viewHolder.emptyView = convertView
                .findViewById(R.id.viewEmptyList);
        viewHolder.layoutView = convertView
                .findViewById(R.id.viewLayout);

        viewHolder.titleView.setTypeface(Base.boldTypeface);
        viewHolder.infoView.setTypeface(Base.regularTypeface);

        // An EMPTY_LIST placeholder rule shows the empty-state view instead of the rule layout. It
        // returns before any name decoding or remove handling.
        if (rule.type.compareTo(BlockRule.BlockType.EMPTY_LIST) == 0) {

            viewHolder.emptyView.setVisibility(View.VISIBLE);
            viewHolder.layoutView.setVisibility(View.GONE);
            FontUtils.applyFontRecursive(context, viewHolder.emptyView, "Montserrat-Bold.otf");

            return convertView;
        }

        // Names are stored Base64-encoded and decoded for display. The CALL branch decodes them
        // again for the contact lookup.
        viewHolder.titleView.setText(AppUtils.base64Decode(rule.name));

        // Times are zero-padded to two digits, so startHour 7 and startMinute 5 give "07:05".
        String from = String.format("%02d:%02d", rule.startHour, rule.startMinute);
        String to = String.format("%02d:%02d", rule.endHour, rule.endMinute);

        // Equal start and end, such as 00:00 to 00:00, show the always text instead of a range.
        // WORD rules overwrite this text below.
        if (from.equals(to))
            viewHolder.infoView.setText(context.getString(R.string.always));
        else
            viewHolder.infoView.setText(context.getString(R.string.block_info, from, to));

        if (rule.type.equals(BlockRule.BlockType.APP)) {
            viewHolder.removeView.setVisibility(View.VISIBLE);

            // The icon URL is looked up from the rule's value. An empty result falls back to the
            // bundled store drawable.
            String icon = AppUtils.getAppIconUrl(context,
                    items.get(position).value);
            if (!icon.isEmpty()) {
                ImageLoader.getInstance().displayImage(icon, viewHolder.iconView);
            }
            else
                viewHolder.iconView.setImageResource(R.drawable.app_store);

        } else if (rule.type.equals(BlockRule.BlockType.CALL)) {
            viewHolder.removeView.setVisibility(View.VISIBLE);

            // Decodes the stored name, looks up the matching contact for the pending child, and
            // asks ProfileStore for that contact's icon path. A null path and an undecodable
            // bitmap both fall back to the default profile drawable.
            String path = ProfileStore.getIcon(context,
                    ContactLookup.lookupName(context,
                            KidsListFragment.pendingChildId, AppUtils.base64Decode(rule.name)));
            if (path != null) {
                Bitmap bitmap = ImageCache.decoder.decode(path);
                if (bitmap != null)
                    viewHolder.iconView.setImageBitmap(bitmap);
                else
                    viewHolder.iconView.setImageResource(R.drawable.unnamed_profile_copy);
            } else
                viewHolder.iconView.setImageResource(R.drawable.unnamed_profile_copy);

        } else if (rule.type.equals(BlockRule.BlockType.WEBSITE)) {
            viewHolder.removeView.setVisibility(View.VISIBLE);

            // The favicon request URL is built from the rule's value at size 512. Only a loading
            // failure is handled, by swapping in the bundled web icon.
            final String address = String.format(Locale.getDefault(),
                    "https://api.faviconkit.com/%1$s/512",
                    rule.value);

            ImageLoader.getInstance().displayImage(address, viewHolder.iconView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    viewHolder.iconView.setImageResource(R.drawable.web_icon);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap image) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

        } else if (rule.type.equals(BlockRule.BlockType.LOCATION)) {
            // Location rules have no remote image, only a fixed icon.
            viewHolder.iconView.setImageResource(R.drawable.location_icon);
            viewHolder.removeView.setVisibility(View.VISIBLE);

        } else if (rule.type.equals(BlockRule.BlockType.WORD)) {
            // Word rules use the alert colour for the title. In place of the time window, they
            // show how many times the word was counted for the pending child.
            viewHolder.iconView.setImageResource(R.drawable.foul_words_black);
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.alert));
            int wordCount = ProfileStore
                    .getBadWordCount(context, KidsListFragment.pendingChildId, rule.name);
            viewHolder.infoView.setText(context.getString(R.string.block_word_counter, wordCount));

            // A non-empty value hides the remove control. INVISIBLE keeps its space, so the row
            // layout does not shift.
            if (!rule.value.isEmpty())
                viewHolder.removeView.setVisibility(View.INVISIBLE);
            else
                viewHolder.removeView.setVisibility(View.VISIBLE);
        }

        // Attached for every rule type that reaches this point; whether the control can be tapped
        // depends on the visibility set above.
        viewHolder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
                // The dialog is created first and then configured directly, so title, message and
                // buttons are set on the AlertDialog rather than on the builder.
                final AlertDialog alertDialog = builder.create();

                alertDialog.setTitle(FontUtils.createColoredFontSpannable(context,
                        R.string.block_managet_title, R.color.pink, "Montserrat-Bold.otf"));

                SpannableString message = FontUtils
                        .createColoredFontSpannable(context, R.string.are_you_sure,
                                R.color.text_title, "Montserrat-Regular.otf");
                alertDialog.setMessage(message);

                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        FontUtils.createColoredFontSpannable(context, R.string.yes,
                                R.color.pink, "Montserrat-Bold.otf"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The rule is fetched again by the position captured when this row
                                // was built. It is then removed as an object from both lists.
                                BlockRule rule = items.get(position);

                                BlockManagerFragment.blockList.remove(rule);
                                items.remove(rule);

                                // Saving comes after both removals, so the persisted list no
                                // longer holds the rule.
                                BlockManagerFragment.saveBlocks();

                                // Each rule type refreshes only its own manager screen, and only
                                // while that screen's static flag says it is visible or in the
                                // foreground.
                                if (rule.type.compareTo(BlockRule.BlockType.APP) == 0) {
                                    if (AppsManagerActivity.isForeground)
                                        AppsManagerActivity.loadRuleList();

                                } else if (rule.type.compareTo(BlockRule.BlockType.CALL) == 0) {
                                    if (CallsManagerActivity.visible)
                                        CallsManagerActivity.updateViewState();

                                } else if (rule.type.compareTo(BlockRule.BlockType.LOCATION) == 0) {
                                    if (LocationsManagerActivity.visible)
                                        LocationsManagerActivity.refreshLocations();

                                } else if (rule.type.compareTo(BlockRule.BlockType.WEBSITE) == 0) {
                                    if (WebsitesManagerActivity.visible)
                                        WebsitesManagerActivity.refreshList();

                                } else if (rule.type.compareTo(BlockRule.BlockType.WORD) == 0) {
                                    if (WordsManagerActivity.visible)
                                        WordsManagerActivity.refreshWordList();
                                }
                            }
                        });

                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        FontUtils.createColoredFontSpannable(context, R.string.no,
                                R.color.pink, "Montserrat-Bold.otf"), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });

                // The dialog is 90% of the screen width, with height wrapping its content; on a
                // 1080-pixel-wide screen that is 972 pixels.
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                app.family.api.DialogUtils.showSized(alertDialog, (int) (displayMetrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions and null entries give null instead of throwing.
        return items.size() > position && items.get(position) != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
