/*
 * Lists app usage entries with a name, an icon, a time text and a progress bar scaled against the
 * total usage. getView inflates view_usage_statis only when no recycled view is given, caching
 * child views, a mutated progress drawable and a default icon in a UsageViewHolder stored as the
 * tag. Each bind reads a per-package file for a fallback name, tints the bar from the icon's
 * average colour, formats the usage time and animates the bar up from zero.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;
import androidx.core.content.ContextCompat;
import app.home.UsageTimelineFragment;
import model.AppUsage;
import app.crypto.FileStore;
import app.crypto.FileUtils;
import app.ui.Animations;
import app.family.api.AppUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class UsageListAdapter extends ArrayAdapter {

    public final List<AppUsage> items;
    public final Activity activity;

    public UsageListAdapter(FragmentActivity activity, List<AppUsage> items) {
        super(activity, R.layout.view_usage_statis, items);
        this.activity = activity;
        this.items = items;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows.
        return items != null ? items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppUsage appUsage = items.get(position);

        // reuse views
        UsageViewHolder usageViewHolder;
        if (view == null) {
            usageViewHolder = new UsageViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.view_usage_statis, parent, false);

            // configure view holder
            view.setTag(usageViewHolder);
            usageViewHolder.nameView = view.findViewById(R.id.textNameOfApp);
            usageViewHolder.timeView = view.findViewById(R.id.textTime);
            usageViewHolder.iconView = view.findViewById(R.id.imageView);
            usageViewHolder.progressBar = view.findViewById(R.id.barStatic);
            // The maximum is read once, at inflation, from the static total; a later change to
            // that total reaches only rows inflated afterwards.
            usageViewHolder.progressBar.setMax((int) UsageTimelineFragment.totalUsageMillis);

            usageViewHolder.nameView.setTypeface(Base.regularTypeface);
            usageViewHolder.timeView.setTypeface(Base.regularTypeface);

            // mutate gives this bar its own drawable state, so tinting one row does not recolour
            // bars that share the original drawable.
            usageViewHolder.progressDrawable = usageViewHolder.progressBar.getProgressDrawable().mutate();
            usageViewHolder.defaultIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_store);
        } else
            usageViewHolder = (UsageViewHolder) view.getTag();

        // The directory is created if needed; the file for this package holds lines whose first
        // line is the base64 form of the app name.
        final File privateDirectory = FileUtils.ensureSubDir(FileUtils.ensureFilesDir(activity), "profile_apps_" + 33);
        LinkedList<String> applicationDetails = FileStore.readLines(privateDirectory, "profile_apps_" + 33 + "_" + appUsage.packageName);

        String appName = "";
        if (applicationDetails.size() > 0) {
            appName = AppUtils.base64Decode(applicationDetails.get(0));
        }

        // Name precedence: the AppUsage name, then the decoded stored name, then the raw package
        // name.
        if (!appUsage.appName.isEmpty())
            usageViewHolder.nameView.setText(appUsage.appName);
        else if (!appName.isEmpty()) {
            usageViewHolder.nameView.setText(appName);
        } else
            usageViewHolder.nameView.setText(appUsage.packageName);

        // the bar takes the average color of the app icon
        int color;
        Bitmap scaledBitmap;
        if (appUsage.icon != null) {
            usageViewHolder.iconView.setImageBitmap(appUsage.icon);
            // Scaling to one pixel with filtering blends the icon, giving an approximate average
            // colour for the bar.
            scaledBitmap = Bitmap.createScaledBitmap(appUsage.icon, 1, 1, true);
            color = scaledBitmap.getPixel(0, 0);
            scaledBitmap.recycle();
        } else {
            if (appUsage.iconUrl.isEmpty())
                usageViewHolder.iconView.setImageBitmap(usageViewHolder.defaultIcon);
            else
                usageViewHolder.iconView.setImageDrawable(null);

            // -1 is 0xFFFFFFFF, opaque white, so an icon averaging pure white also falls back to
            // pink. With no icon and a non-empty iconUrl, the image view stays empty until
            // ImageLoadRunnable has loaded the icon.
            color = -1;
        }

        if (color != -1)
            AppUtils.tintDrawable(usageViewHolder.progressDrawable, color);
        else
            AppUtils.tintDrawable(usageViewHolder.progressDrawable, ContextCompat.getColor(activity, R.color.pink));

        usageViewHolder.progressBar.setProgressDrawable(usageViewHolder.progressDrawable);
        // set time here
        long timeMills = items.get(position).usageMillis;
        // e.g. 5,430,000 ms is 90.5 minutes: minutes = 90 % 60 = 30 and hours = 1, shown as "1h
        // 30m"; under an hour only "30m" is shown, and hours are taken modulo 24.
        long minutes = (timeMills / (1000 * 60)) % 60;
        long hours = (timeMills / (1000 * 60 * 60)) % 24;
        String time = String.format(Locale.ENGLISH, "%01dh %01dm", hours, minutes);
        if (hours == 0)
            time = String.format(Locale.ENGLISH, "%01dm", minutes);
        usageViewHolder.timeView.setText(time);

        // animate the usage bar
        Animations.animateProgress(usageViewHolder.progressBar, 0, (int) appUsage.usageMillis);

        // return the view
        return view;
    }

    /**
     * Per-row cache reached through the view tag; the default icon bitmap is decoded once for each
     * inflated row.
     */
    public static final class UsageViewHolder {
        public Bitmap defaultIcon;
        public Drawable progressDrawable;
        public TextView timeView;
        public TextView nameView;
        public ImageView iconView;
        public ProgressBar progressBar;

        private UsageViewHolder() {
        }
    }
}
