package app.ids;

import co.dorririx.parents.R;

/** The icon of the feed rows that come from the app itself rather than from one of the child's apps. */
public final class IconPicker {
    private IconPicker() {
    }

    public static int pick() {
        return R.drawable.ic_logo;
    }
}
