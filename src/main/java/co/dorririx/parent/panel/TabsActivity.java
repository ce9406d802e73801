package co.dorririx.parent.panel;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.family.api.AppUtils;
import app.home.LogListFragment;
import home.MessagesFragment;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Two-page screen (log and messages) for one child on one network, both taken from the intent
 * extras.
 */
public class TabsActivity extends NoNetworkActivity {
    /**
     * These are static, so values from an earlier launch remain if a new intent lacks the extras.
     */
    public static String network;
    public static String childId;

    public final class TabsPagerAdapter extends FragmentStatePagerAdapter {
        public final int count;

        /**
         * count is the number of tabs. Only positions 0 and 1 have a page.
         */
        public TabsPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public final int getCount() {
            return count;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();

            switch (position) {
                case 0:
                    fragment = new LogListFragment();
                    break;
                case 1:
                    fragment = new MessagesFragment();
                    break;
                // Any position other than 0 or 1 yields null and gets no arguments.
                default:
                    return null;
            }

            // Both pages receive the same child id. It is null when the "cID" extra was absent and
            // no earlier launch set it.
            bundle.putString("cID", childId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            network = extras.getString("key");
            childId = extras.getString("cID");
        }

        // Without a network key the screen stops after the error, leaving the toolbar and pager
        // unset.
        if (network == null) {
            AppUtils.showSnackbarWithHide(this, "no key");
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setTypeface(Base.boldTypeface);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // 0 marks no matching string, since Android never assigns 0 as a resource id.
        int resId = 0;
        switch (network) {
            case "VKontakte":
                resId = R.string.panel_vk;
                break;
            case "Odnoklassniki":
                resId = R.string.panel_ok;
                break;
            case "Instagram":
                resId = R.string.panel_instagram;
                break;
        }
        // Unknown networks leave the title empty
        if (resId != 0)
            titleView.setText(getString(resId));


        TabLayout tabLayout = findViewById(R.id.tab_layout);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getString(R.string.panel_tab_log));
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(getString(R.string.panel_tab_messages));
        tabLayout.addTab(tab2);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        FontUtils.applyFontRecursive(this, tabLayout, "Montserrat-Medium.otf");

        final ViewPager pager = findViewById(R.id.pager);

        // The count is taken from the two tabs just added, so it is 2.
        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(
                getSupportFragmentManager(), tabLayout.getTabCount());

        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(tabLayout.getTabCount());
        // The pager does not take part in the parent's saved-state restore.
        pager.setSaveFromParentEnabled(false);

        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
