/*
 * Handles taps on side-menu entries. It tells the main activity which position was chosen, records
 * an analytics event for the support entry, then closes the drawer. Any exception in these steps
 * is printed and swallowed, so a failed tap only leaves a stack trace.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.helpers.AnalyticsTracker;
import co.dorririx.parent.main.MainActivity;

import java.util.HashMap;

public final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            MainActivity.selectNavItem(position);
            // Only position 2 sends "support_show", tagged with the side menu as its source.
            if (2 == position) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("source", "home_side_menu");
                AnalyticsTracker.trackEvent("support_show", params);
            }
            DrawerLayout drawerLayout = MainActivity.drawerLayout;
            drawerLayout.closeDrawers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
