/*
 * Builds the rows of a list of a child's apps grouped under day headers, packing up to three
 * consecutive app items into one row. Each position is its own view type, so a row view is only
 * offered back to the position that built it, and a non-null convertView is returned as is. The
 * shared AppItem list holds the grouping state: building a row sets shown on every item it draws,
 * and later calls for those positions return a blank View. Rows therefore group as intended only
 * when positions are first requested in ascending order.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import model.AppItem;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class AppsAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Shared with the caller and changed here: getView sets the shown flag on each item it draws,
     * and that flag decides whether a position gets a real row or a blank view.
     */
    public final ArrayList<AppItem> items;
    public final String language;

    public AppsAdapter(final Context context, final ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The profile language is either a bare language code such as "en" or a language and
        // country joined by "_" such as "pt_BR". Null makes date headers fall back to
        // AppUtils.formatLongDate.
        this.language = ProfileStore.getProfileDataKey(context, ProfileStore.DataKey.LANG);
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
        // Returning the position gives every row its own type, and getViewTypeCount returns the
        // item count. ListView then recycles a view only into the same position, which is why
        // getView can return convertView without rebinding it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A non-null convertView can only be the view this position built before, so it already
        // shows the right content.
        if (convertView == null) {

            // items already shown in an earlier row get an empty view
            if (items.get(position).shown)
                return new View(context);

            else if (items.get(position).id.equals("_")) {    //  date
                // Date header row, built from the date of the "_" marker item.
                convertView = inflater.inflate(R.layout.view_item2_time, null);

                TextView textDate = convertView.findViewById(R.id.textDate);
                textDate.setTypeface(Base.boldTypeface);

                // datetime is the date-only string compared with today's date. It also stays the
                // label if the locale parsing below fails.
                String datetime = AppUtils.formatDateOnly(items.get(position).date);
                String time = datetime;
                // Today and yesterday get fixed strings. Any other daysBetween result, such as 2,
                // takes the full-date branch.
                if (datetime.equals(AppUtils.todayDate())) {
                    time = context.getString(R.string.today);
                    textDate.setText(time);
                } else if (AppUtils.daysBetween(datetime, AppUtils.todayDate()) != 1) {
                    if (language == null) {
                        time = AppUtils.formatLongDate(datetime);
                    } else {
                        // The stored date is parsed with an English-locale pattern so that parsing
                        // does not depend on the device locale. It is then formatted again in the
                        // profile locale.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        try {
                            Date date = sdf1.parse(datetime);
                            Locale locale;
                            // A bare code such as "fr" has no "_" and becomes Locale("fr"). With
                            // "_", only the first two parts are used.
                            if (language.contains("_")) {
                                String[] array = language.split("_");
                                locale = new Locale(array[0], array[1]);
                            } else
                                locale = new Locale(language);

                            // Full month name in the chosen locale, then a two-digit day and a
                            // four-digit year.
                            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", locale);
                            time = sdf.format(date);

                        } catch (Exception e) {
                            // On a parse failure, time keeps the date-only string, so the header
                            // still shows the date.
                            e.printStackTrace();
                        }
                    }
                    textDate.setText(time);
                } else {
                    time = context.getString(R.string.yesterday);
                    textDate.setText(time);
                }
                // Once the header is marked shown, any later call for this position without a
                // convertView gets the blank view from the check above.
                items.get(position).shown = true;

            } else {
                // App row with three icon and label slots, filled from this position and the next
                // two.
                convertView = inflater.inflate(R.layout.view_item_apps, null);

                ImageView image1 = convertView
                        .findViewById(R.id.imageView1);

                ImageView image2 = convertView
                        .findViewById(R.id.imageView2);

                ImageView image3 = convertView
                        .findViewById(R.id.imageView3);

                TextView textView1 = convertView.findViewById(R.id.textView1);
                TextView textView2 = convertView.findViewById(R.id.textView2);
                TextView textView3 = convertView.findViewById(R.id.textView3);

                textView1.setTypeface(Base.mediumTypeface);
                textView2.setTypeface(Base.mediumTypeface);
                textView3.setTypeface(Base.mediumTypeface);

                // up to three apps share one row
                if (!items.get(position).id.isEmpty()) {
                    // This slot is only reached for a non-empty id. An empty id leaves slot one
                    // blank and the item is not marked shown. Without an icon URL the bundled
                    // store drawable is used; otherwise the image loader fetches the URL into the
                    // view asynchronously.
                    if (items.get(position).iconUrl.isEmpty())
                        image1.setImageResource(R.drawable.app_store);
                    else
                        ImageLoader.getInstance().displayImage(items.get(position).iconUrl, image1);
                    textView1.setText(items.get(position).name);
                    items.get(position).shown = true;
                }

                // A neighbour joins the row only if it exists, has a non-empty id and is not a
                // date header, so a header or an empty id ends the row. Example: header at 0 and
                // apps at 1 to 4. Building position 1 draws 1, 2 and 3 and marks them shown.
                // Positions 2 and 3 then return blank views, and position 4 starts a new row.
                if (position + 1 < items.size()
                        && !items.get(position + 1).id.isEmpty()
                        && !items.get(position + 1).id.equals("_")) {
                    if (items.get(position + 1).iconUrl.isEmpty())
                        image2.setImageResource(R.drawable.app_store);
                    else
                        ImageLoader.getInstance().displayImage(items.get(position + 1).iconUrl, image2);
                    textView2.setText(items.get(position + 1).name);
                    items.get(position + 1).shown = true;

                    // The third slot is checked only when the second was filled, so a row never
                    // leaves a gap before a filled slot.
                    if (position + 2 < items.size()
                            && !items.get(position + 2).id.isEmpty()
                            && !items.get(position + 2).id.equals("_")) {
                        if (items.get(position + 2).iconUrl.isEmpty())
                            image3.setImageResource(R.drawable.app_store);
                        else
                            ImageLoader.getInstance().displayImage(items.get(position + 2).iconUrl, image3);
                        textView3.setText(items.get(position + 2).name);
                        items.get(position + 2).shown = true;
                    }
                }
            }
        }
        return convertView;
    }
}
