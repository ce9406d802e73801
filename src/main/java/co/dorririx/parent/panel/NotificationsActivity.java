package co.dorririx.parent.panel;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.family.api.AppUtils;
import app.callbacks.KidsListFragment;
import app.helpers.DeviceUtils;
import home.NotificationsFragment;
import app.netstate.NoNetworkActivity;
import app.ui.FontUtils;

import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.duolingo.open.rtlviewpager.RtlViewPager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.model.Child;

import com.nostra13.universalimageloader.core.ImageLoader;


import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows one notifications page per child of the account. Each page gets a custom tab with the
 * child's name, unread count and photo.
 */
public class NotificationsActivity extends NoNetworkActivity {

    /**
     * These static fields are reassigned on every onCreate, so they always refer to the newest
     * instance.
     */
    public static Snackbar snackbar;
    public NotificationsActivity activity;
    public static TabLayout tabLayout;

    /**
     * Fragments and titles are parallel lists where index p in both means the same child, so they
     * must always be appended together.
     */
    public final class KidsPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public KidsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_notifications);
        snackbar = AppUtils.showLoadingSnackbar(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");

        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(getString(R.string.panel_notifications));
        titleView.setTypeface(Base.boldTypeface);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        tabLayout = findViewById(R.id.tab_layout);
        FontUtils.applyFontRecursive(this, tabLayout, "Montserrat-Medium.otf");

        final RtlViewPager pager = findViewById(R.id.pager);

        KidsPagerAdapter pagerAdapter = new KidsPagerAdapter(getSupportFragmentManager());
        // Pages follow the order of KidsListFragment.children. The tab loop below fetches children
        // by the same index, so that list must not change between the two loops.
        ArrayList<Child> children = KidsListFragment.children;
        for (int p = 0; p < children.size(); p++) {
            Child child = KidsListFragment.getChild(p);
            String childTitle = child.name;
            String cID = child.id;

            Fragment fragment = new NotificationsFragment();
            Bundle args = new Bundle();
            // Each page receives its child's id and its own pager position under "po".
            args.putString("cID", cID);
            args.putInt("po", p);
            fragment.setArguments(args);

            pagerAdapter.fragments.add(fragment);
            pagerAdapter.titles.add(childTitle);
        }

        pager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(pager);
        // A limit equal to the tab count keeps every child's page alive while swiping. With 3
        // children, all 3 pages stay created.
        pager.setOffscreenPageLimit(tabLayout.getTabCount());
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        TableLayout.LayoutParams layoutParams =
                new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The tab count comes from the adapter through setupWithViewPager, so tab i and child i
        // refer to the same child.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            View tabView = inflater.inflate(R.layout.view_kids_tab, null);
            tabView.setLayoutParams(layoutParams);

            Child child = KidsListFragment.getChild(i);
            TextView nameView = tabView.findViewById(R.id.textName);
            String name = child.name;
            nameView.setText(name);
            nameView.setTypeface(Base.mediumTypeface);
            nameView.setSelected(true);

            // Only the first tab starts in the title colour. The listener below recolours tabs as
            // the selection moves.
            if (i == 0) {
                nameView.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
            }

            TextView badgeView = tabView.findViewById(R.id.textBadge);
            int count = child.newItems.size();
            // The badge is shown only for a positive count. Otherwise its visibility stays as
            // inflated.
            if (count > 0) {
                badgeView.setText(count + "");
                badgeView.setVisibility(View.VISIBLE);
                badgeView.bringToFront();
            }

            ImageView imageView = tabView.findViewById(R.id.imageView);
            File file = DeviceUtils.getPhotoFile(this, child.id);
            // Without a photo file the image stays as inflated.
            if (file != null) {
                ImageLoader.getInstance().displayImage("file:///" + file.getAbsolutePath(), new ImageViewAware(imageView), Base.imageOptions, null);
            }

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Throws NullPointerException if no tab exists at i, instead of failing later on a
            // missing view.
            Objects.requireNonNull(tab).setCustomView(tabView);
            tab.select();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            // Moves the pager to the tab's position and sets its title bold in the title colour.
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());

                View tabView;
                if (tab.getCustomView() != null) {
                    tabView = tab.getCustomView().findViewById(R.id.textName);
                } else {
                    // Without a custom view, the title is the second child of the tab view
                    int pos = tab.getPosition();
                    Object child = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(pos);
                    tabView = ((LinearLayout) child).getChildAt(1);
                }

                TextView textView = (TextView) tabView;
                textView.setTypeface(Base.boldTypeface);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.text_title));
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                View tabView;
                if (tab.getCustomView() != null) {
                    tabView = tab.getCustomView().findViewById(R.id.textName);
                } else {
                    int pos = tab.getPosition();
                    Object child = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(pos);
                    tabView = ((LinearLayout) child).getChildAt(1);
                }
                ((TextView) tabView).setTextColor(ContextCompat.getColor(activity, R.color.white_70));
            }
        });

        // -1 means no child was chosen. Otherwise the pager opens on that child's page, which must
        // be below the child count.
        int childPosition = KidsListFragment.childPosition;
        if (childPosition != -1)
            pager.setCurrentItem(childPosition);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
