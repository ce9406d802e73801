package model;

import android.graphics.Bitmap;

/** The time a child spent in one app. */
public class AppUsage {
    public String appName = "";
    public String packageName = "";
    public String iconUrl = "";
    public Bitmap icon;
    public long usageMillis;
}
