package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import app.family.api.AppUtils;
import app.helpers.TextFilter;
import app.ids.KnownSites;
import app.ui.InputValidator;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import androidx.core.content.ContextCompat;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import listitems.HistoryItem;
import app.logging.Logger2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter for a history list in which date-header items (title "_") are mixed with visited-link
 * items; items are read by position and never copied.
 */
public final class HistoryAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<HistoryItem> items;
    public final LayoutInflater inflater;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        super();

        this.context = context;
        this.items = items;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A view is built only when convertView is null. This depends on every position having its own
     * view type (see getItemViewType), so a convertView handed back was built for the same
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        TextView textViewTitle;
        ImageView imageViewLeft;
        TextView textViewTime;
        TextView textViewDate;
        LinearLayout linearLayout;

        if (view == null) {
            // An item titled "_" is a date header
            if ((this.items.get(position).title).equals("_")) {
                view = this.inflater.inflate(R.layout.view_item2_time, null);

                textViewDate = view.findViewById(R.id.textDate);
                textViewDate.setTypeface(Base.boldTypeface);

                // Header label: "today" if the day equals AppUtils.todayDate(), "yesterday" if
                // daysBetween gives exactly 1, otherwise the formatted date. A day two back gives
                // 2 and so shows the date.
                String timeStamp = AppUtils.formatDateOnly(this.items.get(position).time);

                String timeString;
                if (timeStamp.equals(AppUtils.todayDate())) {
                    timeString = this.context.getString(R.string.today);
                } else if (AppUtils.daysBetween(timeStamp, AppUtils.todayDate()) != 1L) {
                    timeString = AppUtils.formatLongDate(timeStamp);
                } else {
                    timeString = context.getString(R.string.yesterday);
                }

                textViewDate.setText(timeString);
            } else {
                view = this.inflater.inflate(R.layout.view_item2, null);

                textViewTitle = view.findViewById(R.id.textTitle);
                textViewTitle.setTypeface(Base.regularTypeface);

                imageViewLeft = view.findViewById(R.id.imageView);
                linearLayout = view.findViewById(R.id.layoutContent);

                String link = this.items.get(position).url;
                String title = this.items.get(position).title;
                boolean isSafe = true;

                try {
                    // A link without a scheme, such as "example.com", throws here, so those rows
                    // get the generic web icon instead of a favicon.
                    URL url = new URL(link);

                    ImageLoader imageLoader = ImageLoader.getInstance();

                    String host = String.format(Locale.getDefault(), "https://api.faviconkit.com/%1$s/512", url.getHost());
                    // If the load fails, the callback falls back to the web icon; on success the
                    // loader sets the image itself.
                    imageLoader.displayImage(host, imageViewLeft, new ImageCallback(imageViewLeft));
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                    imageViewLeft.setBackgroundResource(R.drawable.web_icon);
                }

                // Links to any of the listed sites are flagged
                int numberOfKnownSites = KnownSites.sites.length;
                for (int j = 0; j < numberOfKnownSites; j++) {
                    if (isSafe) {
                        if (link.contains(KnownSites.sites[j].toLowerCase() + ".")) {
                            isSafe = false;
                        }
                    }
                }

                // The word checks run in order: link, then title, then each query value. They stop
                // at the first hit and run only if no known site matched.
                if (isSafe) {
                    if (TextFilter.containsBadWord(link))
                        isSafe = false;
                    else if (TextFilter.containsBadWord(title))
                        isSafe = false;
                    else {
                        // getQueryParameterNames throws for opaque URIs such as "mailto:x". The
                        // catch then leaves the row unflagged rather than failing the view.
                        try {
                            Uri uri = Uri.parse(link);
                            Set<String> args = uri.getQueryParameterNames();
                            for (String arg : args) {
                                if (arg == null) continue;
                                String value = uri.getQueryParameter(arg);
                                String result = TextFilter.findBadWord(value);
                                if (!result.isEmpty()) {
                                    isSafe = false;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (isSafe) {
                    textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.text_title));
                    linearLayout.setBackgroundResource(R.drawable.shadow_layout);
                } else {
                    textViewTitle.setTextColor(ContextCompat.getColor(context, R.color.alert));
                    linearLayout.setBackgroundResource(R.drawable.shadow_layout_alert);
                }

                CharSequence titleText;
                // With a title, every case-insensitive match of the flagged word is wrapped in a
                // red font tag and the result is parsed as HTML. The two branches differ only in
                // the parsing call chosen by SDK level.
                if (!title.isEmpty()) {
                    // Highlight the flagged word in the title
                    String badWord = TextFilter.findBadWord(title);
                    CharSequence highlightedTitle =
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? android.text.Html.fromHtml(title.replaceAll(("(?i)" + badWord), "<font color='#EE0000'>" + badWord + "</font>"), android.text.Html.FROM_HTML_MODE_LEGACY) :
                                    Html.fromHtml(title.replaceAll(("(?i)" + badWord), "<font color='#EE0000'>" + badWord + "</font>"));

                    titleText = highlightedTitle;
                } else {
                    // An empty title falls back to showing the raw link.
                    titleText = this.items.get(position).url;
                }

                textViewTitle.setText(titleText);

                textViewTime = view.findViewById(R.id.textTime);
                textViewTime.setTypeface(Base.boldTypeface);

                String timeAge = AppUtils.formatTime12h(this.items.get(position).time);
                textViewTime.setText(timeAge);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String link1 = link;
                            if (!(link1.startsWith("http") || link1.startsWith("www")))
                                link1 = "http://www." + link1;
                            else if (!link1.startsWith("http")) link1 = "http://" + link1;

                            boolean validUrl = InputValidator.isValidUrl(link1);

                            // Links that still fail validation are ignored silently; no browser is
                            // launched.
                            if (!validUrl) return;

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link1));
                            HistoryAdapter.this.context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();

                            Logger2.error("Error start history activity", "LIFECYCLE", e);
                        }
                    }
                });
            }
        }

        return view;
    }

    /**
     * One view type per item, matching getItemViewType, so a view built for one position is never
     * handed to another.
     */
    @Override
    public int getViewTypeCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position doubles as the view type; see getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Image-load listener that only handles failure, swapping in the generic web icon. The other
     * events are ignored.
     */
    public static final class ImageCallback implements ImageLoadingListener {

        public final ImageView imageView;

        public ImageCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason imageError) {
            this.imageView.setImageResource(R.drawable.web_icon);
        }
    }
}
