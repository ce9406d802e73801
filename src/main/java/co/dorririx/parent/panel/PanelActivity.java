/*
 * Shows the parent panel for the child selected in KidsListFragment: a toolbar titled with the
 * child's name, three tabs backed by a pager, and a badge in the options menu. onCreate reads the
 * shared static child list and position, and sends the user back to StartActivity when no child is
 * selected. Otherwise it builds the tabs and links tab taps and page swipes so each follows the
 * other. The static cartBadge is set when the menu is inflated and changed through
 * updateCartBadge, which is public and static and does nothing until the menu exists. Activity
 * results pass through MainActivity and Base.resultHandler before the default handling.
 */
package co.dorririx.parent.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import co.dorririx.parent.StartActivity;
import co.dorririx.parent.main.MainActivity;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import app.callbacks.KidsListFragment;
import app.home.BlockManagerFragment;
import app.home.HomeFragment;
import app.home.UsageTimelineFragment;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

public class PanelActivity extends NoNetworkActivity {
    /**
     * Static, so it outlives this activity and is shared by every PanelActivity instance; it stays
     * null until onCreateOptionsMenu runs, and updateCartBadge checks for that.
     */
    public static TextView cartBadge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_panel);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's own title so only the toolbar_title view, filled below with the
        // child's name, shows text.
        toolbar.setTitle("");

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(Base.boldTypeface);

        // Without a selected child there is nothing to show, so go back to the start screen.
        if (KidsListFragment.children == null || KidsListFragment.children.size() <= 0
                || KidsListFragment.childPosition < 0) {
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity before StartActivity opens, so Back does not return to an empty panel.
            finishAffinity();
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
        } else {
            mTitle.setText(KidsListFragment.getCurrentChild().name);
            toolbar.setNavigationIcon(2131230832);
            // getSupportActionBar on the next two lines refers to this toolbar only after this
            // call.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Tabs are added as home, activity, manager. TabPagerAdapter.getItem maps positions 0, 1 and
            // 2 in the same order, so both must change together.
            TabLayout tabLayout = findViewById(R.id.tab_layout);

            TabLayout.Tab home = tabLayout.newTab();
            home.setText(getString(R.string.panel_tab_home));
            tabLayout.addTab(home);
            TabLayout.Tab activity = tabLayout.newTab();
            activity.setText(getString(R.string.panel_tab_activity));
            tabLayout.addTab(activity);
            TabLayout.Tab manager = tabLayout.newTab();
            manager.setText(getString(R.string.panel_tab_manager));
            tabLayout.addTab(manager);

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            FontUtils.applyFontRecursive(this, tabLayout, "Montserrat-Medium.otf");

            final RtlViewPager viewPager = (RtlViewPager) findViewById(R.id.pager);
            // The page count comes from the tab count, 3 here, so a tab added without a matching
            // case in getItem gets a null fragment.
            final PanelActivity.TabPagerAdapter adapter = new PanelActivity.TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            // A limit equal to the tab count keeps every other page's fragment alive, so switching
            // between the three tabs does not recreate them.
            viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            // The pager is left out when the activity saves its view hierarchy, so its current
            // page is not restored from saved state.
            viewPager.setSaveFromParentEnabled(false);

            // Swipes update the selected tab; the listener below does the reverse, so tab and page
            // stay on the same position.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Tab and page indices match, so the tab's position is used directly as the
                    // page index.
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

            };

            tabLayout.addOnTabSelectedListener(listener);
        }
    }

    /**
     * Inflates the menu, stores the badge view in the static cartBadge and shows the current
     * child's number of new items. The click handler is attached only when that number is above
     * zero, so with no new items tapping the action opens nothing. It reads getCurrentChild
     * directly, relying on a child being selected as onCreate checks.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = menuItem.getActionView();
        cartBadge = actionView.findViewById(R.id.cart_badge);

        int count = KidsListFragment.getCurrentChild().newItems.size();
        if (count > 0) {
            updateCartBadge(count);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PanelActivity.this, NotificationsActivity.class);
                    startActivity(intent);
                    // Hides the badge as the notifications screen opens; the newItems list itself
                    // is not changed here.
                    updateCartBadge(0);
                }
            });
        }

        return true;
    }

    // Shows the count (at most 99) on the badge, or hides the badge when the count is zero.
    public static void updateCartBadge(int n) {
        // Returns quietly when called before the menu has been inflated.
        if (cartBadge == null) {
            return;
        }

        if (n == 0) {
            if (cartBadge.getVisibility() != View.GONE) {
                cartBadge.setVisibility(View.GONE);
            }
        } else {
            // Counts above 99 are capped: 150 shows as "99", while 7 shows as "7".
            cartBadge.setText(String.valueOf(Math.min(n, 99)));
            if (cartBadge.getVisibility() != View.VISIBLE) {
                cartBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Results other than RESULT_OK are dropped here without reaching Base.resultHandler or the
     * superclass. For an OK result, request code 16 first goes to
     * MainActivity.handleRequestResult; then Base.resultHandler gets the result, and only if it
     * does not claim it does the superclass handle it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 16:
                MainActivity.handleRequestResult(this);
                break;
        }

        if (Base.resultHandler.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar's up arrow acts like Back instead of navigating to a parent activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Creates a new fragment for each position the pager asks for; getItem returns null for any
     * position outside 0 to 2, so tabCount must not exceed 3.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public int tabCount;

        public TabPagerAdapter(FragmentManager fm, int numberOfTabs) {
            super(fm);
            this.tabCount = numberOfTabs;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    HomeFragment homePanelFragment = new HomeFragment();
                    return homePanelFragment;
                case 1:
                    UsageTimelineFragment activityPanelFragment = new UsageTimelineFragment();
                    return activityPanelFragment;
                case 2:
                    BlockManagerFragment managerPanelFragment = new BlockManagerFragment();
                    return managerPanelFragment;
            }

            return null;
        }
    }
}
