/*
 * Adapter that renders navigation items into rows of view_nav_item. getView reuses recycled rows
 * through a holder stored in the view's tag, so views are looked up only when a row is first
 * inflated. Each call then restyles the row from the item: bold font, selected background and
 * selected icon when selected, regular styling otherwise, and visibility from the enabled flag.
 */
package app.ui3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.model.NavItem;
import app.ui.FontUtils;
import co.dorririx.parents.R;

public final class NavItemAdapter extends ArrayAdapter {
    public final Activity activity;
    public final List<NavItem> items;

    /**
     * The list passed to super is the same one kept in items, so count and lookups stay in step
     * with the base adapter.
     */
    public NavItemAdapter(final AppCompatActivity activity, final ArrayList<NavItem> items) {
        super(activity, R.layout.view_nav_item, items);
        this.items = items;
        this.activity = activity;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    /**
     * Item ids are just positions, so an id changes when items are inserted or removed.
     */
    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        NavItemHolder navItemHolder;
        NavItem navItem = this.items.get(i);
        if (view == null) {
            navItemHolder = new NavItemHolder();
            // Passing false attaches the row only through the adapter, while the parent still
            // supplies layout parameters.
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_nav_item, viewGroup, false);
            // The tag carries the holder so a recycled row can skip findViewById.
            view.setTag(navItemHolder);
            navItemHolder.title = (TextView) view.findViewById(ViewIds.textView);
            navItemHolder.icon = (ImageView) view.findViewById(ViewIds.imageView);
        } else {
            // A recycled row always carries a holder here, because every row this adapter inflates
            // is tagged on creation.
            navItemHolder = (NavItemHolder) view.getTag();
        }
        navItemHolder.title.setText(navItem.title);
        // Both branches set font, background and icon, because a recycled row may still hold the
        // other state.
        if (navItem.selected) {
            navItemHolder.title.setTypeface(FontUtils.loadFont(this.activity, "Montserrat-Bold.otf"));
            view.setBackgroundResource(DrawableIds.line_bottom_selected);
            navItemHolder.icon.setImageResource(navItem.selectedIconRes);
        } else {
            navItemHolder.title.setTypeface(FontUtils.loadFont(this.activity, "Montserrat-Regular.otf"));
            view.setBackgroundResource(DrawableIds.line_bottom);
            navItemHolder.icon.setImageResource(navItem.iconRes);
        }
        if (navItem.enabled) {
            view.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides a disabled row but keeps its space, so the positions of later rows
            // stay the same.
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public static final class NavItemHolder {
        public TextView title;
        public ImageView icon;

        private NavItemHolder() {
        }
    }
}
