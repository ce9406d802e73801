package app.home;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import model.AppUsage;

/**
 * Loads the icon of one usage row of the timeline. The fragment posts one per row, 250 ms apart;
 * the loaded icon is kept on the row's AppUsage and the rows are redrawn, which also tints the
 * row's bar with the icon's colour.
 */
public final class ImageLoadRunnable implements Runnable {
    public final UsageTimelineFragment fragment;
    public final String url;
    public final AppUsage usage;

    public ImageLoadRunnable(UsageTimelineFragment fragment, String url, AppUsage usage) {
        this.fragment = fragment;
        this.url = url;
        this.usage = usage;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                usage.icon = loadedImage;
                if (fragment.usageAdapter != null) fragment.usageAdapter.notifyDataSetChanged();
            }
        });
    }
}
