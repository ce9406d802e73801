/*
 * Builds rows for a list of AppUsageItem in three layouts: a "no new info" row when the date is
 * "E", a date header when the type is "_", and an entry row with title, remotely loaded icon and
 * subtitle. Rows are filled only at inflation; because each position is reported as its own view
 * type, the list only hands a recycled row back to the position it was built for, so reused rows
 * already hold the right content.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import history.AppUsageItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.family.api.AppUtils;

import java.util.ArrayList;

public final class HistoryListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;
    public final ArrayList<AppUsageItem> items;

    public HistoryListAdapter(Context context, ArrayList<AppUsageItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    /**
     * Returning the position as the type, with getViewTypeCount equal to the list size, keeps rows
     * of different items from being recycled into each other.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textNoNewInfo;

        // Content is bound only here; a non-null convertView is returned as is, which relies on
        // the per-position view types above.
        if (convertView == null) {
            if (items.get(position).date.equals("E")) {
                convertView = inflater.inflate(R.layout.view_item2_empty, null);
                textNoNewInfo = convertView.findViewById(R.id.textInfo);
                textNoNewInfo.setTypeface(Base.boldTypeface);
                textNoNewInfo.setText(context.getText(R.string.no_new_info));

            } else if (items.get(position).type.equals("_")) {
                convertView = inflater.inflate(R.layout.view_item2_time, null);
                TextView dateView = convertView.findViewById(R.id.textDate);
                dateView.setTypeface(Base.boldTypeface);

                // set date
                String incomingDate = items.get(position).date;
                String dateText;
                // e.g. a date equal to todayDate shows the today string, one day earlier the
                // yesterday string, and anything else the long date format.
                if (incomingDate.equals(AppUtils.todayDate()))
                    dateText = context.getString(R.string.today);
                else if (AppUtils.daysBetween(incomingDate, AppUtils.todayDate()) == 1)
                    dateText = context.getString(R.string.yesterday);
                else
                    dateText = AppUtils.formatLongDate(incomingDate);
                dateView.setText(dateText);
            } else {
                convertView = inflater.inflate(R.layout.view_item2, null);
                TextView titleView = convertView.findViewById(R.id.textTitle);
                titleView.setTypeface(Base.regularTypeface);
                titleView.setText(items.get(position).title);
                ImageView imageView = convertView.findViewById(R.id.imageView);
                // Universal Image Loader fetches imageUrl and sets it on the view; ImageCallback
                // swaps in a placeholder if loading fails.
                ImageLoader.getInstance().displayImage(items.get(position).imageUrl, imageView, new ImageCallback(imageView));
                TextView timeView = convertView.findViewById(R.id.textTime);
                timeView.setVisibility(View.GONE);
                // The variable declared for the empty row is reused here for the subtitle view.
                textNoNewInfo = convertView.findViewById(R.id.textSubTitle);
                textNoNewInfo.setTypeface(Base.boldTypeface);
                textNoNewInfo.setVisibility(View.VISIBLE);
                String subTitleData = items.get(position).subtitle;
                // Details are appended on a new line only when present; e.g. subtitle "A" and
                // details "B" show "A\nB".
                if (!items.get(position).details.isEmpty())
                    subTitleData += "\n" + items.get(position).details;
                textNoNewInfo.setText(subTitleData);
            }
        }
        return convertView;
    }
}
