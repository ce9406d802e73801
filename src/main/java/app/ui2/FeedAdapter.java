/*
 * Turns a list of video entries into feed rows, choosing the row kind from marker values in each
 * entry's date and videoId. As in the apps list, each position is its own view type and a non-null
 * convertView is returned without rebinding, so each row is bound once. Video rows flag titles
 * that contain a filtered word and enlarge a tapped thumbnail in a dialog. Tapping the row opens
 * the video in an app or a browser.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.family.api.AppUtils;
import app.helpers.TextFilter;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.items.VideoItem;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import java.util.ArrayList;

/**
 * Adapter for the activity feed list. Each VideoItem becomes one of three rows: an empty
 * placeholder row, a day header row, or a video row that opens the video when tapped.
 */
public final class FeedAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Shared with the caller; this adapter only reads it.
     */
    public final ArrayList<VideoItem> items;

    public FeedAdapter(final Context context, final ArrayList<VideoItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, together with getViewTypeCount returning the size, keeps
        // each recycled row at the position that built it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are built only when convertView is missing; a reused view already holds this
        // position's content.
        if (convertView == null) {

            // "E" marks the empty placeholder row, "_" marks a date header row
            if (items.get(position).date.equals("E")) {
                convertView = inflater.inflate(R.layout.view_item2_empty, null);

                TextView textInfo = convertView.findViewById(R.id.textInfo);
                textInfo.setTypeface(Base.boldTypeface);
                textInfo.setText(context.getText(R.string.no_new_info));

            } else if (items.get(position).videoId.equals("_")) {
                convertView = inflater.inflate(R.layout.view_item2_time, null);

                TextView textDate = convertView.findViewById(R.id.textDate);
                textDate.setTypeface(Base.boldTypeface);

                // Today and yesterday get fixed strings, and any other daysBetween result, such as
                // 2, gets AppUtils.formatLongDate. Unlike the apps list, no profile locale is
                // applied here.
                String datetime = AppUtils.formatDateOnly(items.get(position).date);
                String time = "";
                if (datetime.equals(AppUtils.todayDate())) {
                    time = context.getString(R.string.today);
                } else  if (AppUtils.daysBetween(datetime, AppUtils.todayDate()) != 1) {
                    time = AppUtils.formatLongDate(datetime);
                } else {
                    time = context.getString(R.string.yesterday);
                }
                textDate.setText(time);

            } else {
                convertView = inflater.inflate(R.layout.view_item2, null);

                final ImageView imageView = convertView.findViewById(R.id.imageView);

                // Without a thumbnail URL, the row keeps a bundled drawable and gets no
                // enlarge-on-tap handler.
                if (items.get(position).thumbnailUrl.isEmpty())
                    imageView.setImageResource(R.drawable.youtube);
                else {
                    LinearLayout layoutBg = convertView.findViewById(R.id.layoutBg);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutBg.getLayoutParams();
                    // LayoutParams widths are raw pixels, so this container is 200 pixels wide on
                    // every screen density.
                    params.width = 200;

                    layoutBg.setLayoutParams(params);

                    ImageLoader.getInstance().displayImage(items.get(position).thumbnailUrl, imageView);

                    // The image then fills the widened container in both directions.
                    LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    imageView.setLayoutParams(parm);

                    // Shows the thumbnail's currently loaded bitmap in a popup. The cast requires
                    // the ImageView's drawable to be a BitmapDrawable when the tap happens.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View layout = inflater.inflate(R.layout.dialog_images_popup, null);

                            ImageView imagePopup = layout.findViewById(R.id.imagePopup);
                            imagePopup.setImageBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap());

                            TextView textInfo = layout.findViewById(R.id.textTimeAge);
                            // The popup's age label is hidden, so only the image shows.
                            textInfo.setVisibility(View.GONE);
                            builder.setView(layout);
                            builder.show();
                        }
                    });
                }

                LinearLayout layout = convertView.findViewById(R.id.layoutContent);

                TextView textTitle = convertView.findViewById(R.id.textTitle);
                textTitle.setTypeface(Base.regularTypeface);

                String title = items.get(position).title;
                // A non-empty result means the title contains a word caught by the filter.
                String badWord = TextFilter.findBadWord(title);
                if (!badWord.isEmpty()) {
                    // The word is used as a case-insensitive regex, and each match is replaced by
                    // the word as returned, wrapped in a font tag. For example, title "Some BAD
                    // clip" with word "bad" becomes Some <font color='#EE0000'>bad</font> clip.
                    String html = title
                            .replaceAll("(?i)" + badWord,
                                    "<font color='#EE0000'>" + badWord + "</font>");
                    // API 24 and later take the FROM_HTML_MODE_LEGACY flag; older releases only
                    // have the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        textTitle.setText(android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        //noinspection deprecation
                        textTitle.setText(Html.fromHtml(html));
                    }
                    // Flagged rows also get the alert shadow background, and clean rows set the
                    // normal one.
                    layout.setBackgroundResource(R.drawable.shadow_layout_alert);
                } else {
                    textTitle.setText(items.get(position).title);
                    layout.setBackgroundResource(R.drawable.shadow_layout);
                }

                TextView textSubTitle = convertView.findViewById(R.id.textSubTitle);
                textSubTitle.setTypeface(Base.boldTypeface);
                // Channel and duration share one text view, on two lines.
                textSubTitle.setText(items.get(position).channel + "\n" + items.get(position).duration);
                textSubTitle.setVisibility(View.VISIBLE);

                TextView textTime = convertView.findViewById(R.id.textTime);
                textTime.setTypeface(Base.boldTypeface);
                // The entry's date appears as a 12-hour clock time under its day header.
                textTime.setText(AppUtils.formatTime12h(items.get(position).date));

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The vnd.youtube URI targets the installed YouTube app. The web watch
                            // URL is the fallback, used when no activity handles the app URI.
                            Intent intent =new Intent(Intent.ACTION_VIEW,Uri
                                    .parse("vnd.youtube:"+items.get(position).videoId));
                            Intent intent2 =new Intent(Intent.ACTION_VIEW,Uri
                                    .parse("http://www.youtube.com/watch?v="+items.get(position).videoId));
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                context.startActivity(intent2);
                            }
                        } catch (Exception e) {
                            // Any other failure, including one from the fallback, is printed and
                            // passed to TextFilter.logException, so the tap does not crash the
                            // list.
                            e.printStackTrace();
                            TextFilter.logException(e);
                        }
                    }
                });
            }
        }
        return convertView;
    }
}
