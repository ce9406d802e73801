/*
 * Shows the detail screen for the child selected in KidsListFragment's shared list, or sends the
 * user back to LaunchActivity when no child is selected. In onCreate the toolbar takes the current
 * child's name, and three tabs are bound to a pager whose adapter builds one fragment per
 * position. The two stay in step in both directions: a page-change listener moves the tab strip,
 * and TabSelectListener moves the pager and logs an analytics event. The options menu shows a
 * badge with the number of the current child's new items, and onCreate sends a timestamped
 * "kid_home_screen" event to IterableManager.
 */
package co.dorririx.parent.panel

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.callbacks.KidsListFragment
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.google.android.material.tabs.TabLayout
import analytics.events.EventParams
import app.experiments.IterableManager
import app.handlers.ActionClickListener
import app.helpers.AnalyticsTracker
import app.home.BlockManagerFragment
import app.home.HomeFragment
import app.home.UsageTimelineFragment
import app.netstate.NoNetworkActivity
import app.promo.PromoHelper
import app.ui.FontUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("DEPRECATION")
class ChildDetailsActivity : NoNetworkActivity() {

    companion object {
        const val DEFAULT_TAB = 0
    }

    var cartBadge: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_panel)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""

        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.typeface = Base.boldTypeface
        // This guard has to run before getCurrentChild is called below, since that call reads the
        // shared selection. finishAffinity closes this task's activities before LaunchActivity
        // starts, and the return skips the rest of the setup.
        if (KidsListFragment.children.isEmpty() || KidsListFragment.childPosition < 0) {
            this.finishAffinity()
            startActivity(Intent(this, LaunchActivity::class.java))
            return
        }
        toolbarTitle.text = KidsListFragment.getCurrentChild().name
        toolbar.setNavigationIcon(R.drawable.back_icon)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        var tab = tabs.newTab()
        tab.setText(getString(R.string.panel_tab_home))
        tabs.addTab(tab)

        tab = tabs.newTab()
        tab.setText(getString(R.string.panel_tab_activity))
        tabs.addTab(tab)

        tab = tabs.newTab()
        tab.setText(getString(R.string.panel_tab_manager))
        tabs.addTab(tab)

        // The value 0 is TabLayout's fill gravity, so the three tabs share the strip's width
        // equally.
        tabs.setTabGravity(0)

        FontUtils.applyFontRecursive(this, tabs, "Montserrat-Medium.otf")
        val viewPager = findViewById<RtlViewPager>(R.id.pager)
        val adapter = PagerAdapter(supportFragmentManager,
                tabs.tabCount)
        viewPager.adapter = adapter
        // A limit equal to the tab count (3) keeps every page's fragment alive, so swiping between
        // tabs does not rebuild them.
        viewPager.offscreenPageLimit = tabs.tabCount
        // With this set to false, the pager's state is left out when the activity saves its view
        // hierarchy.
        viewPager.setSaveFromParentEnabled(false)
        // This listener makes swiping the pager select the matching tab, and TabSelectListener on
        // the next line makes tapping a tab move the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabSelectListener(viewPager))

        PromoHelper.checkToShowPromo(this)

        // The ZZ pattern adds a numeric zone offset such as -0500 after the local time of day.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZ", Locale.ENGLISH)
        dateFormat.timeZone = java.util.TimeZone.getDefault()
        val map = EventParams()
        map.put("date", dateFormat.format(Date()))
        IterableManager.trackEvent(map.params, "kid_home_screen")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        val actionView = menu.findItem(R.id.action_cart).actionView
        cartBadge = actionView.findViewById<View>(R.id.cart_badge) as TextView
        // The badge and its click handler are set up only when the child has new items. The number
        // is capped at two digits, so 150 items show as 99.
        val count = KidsListFragment.getCurrentChild().newItems.size
        if (count > 0) {
            cartBadge?.apply {
                if (count == 0) {
                    visibility = View.GONE
                } else {
                    text = Math.min(count, 99).toString()
                    visibility = View.VISIBLE
                }
            }
            actionView.setOnClickListener(ActionClickListener(3, this))
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with RESULT_OK reach the superclass; every other result is dropped here.
        if (resultCode != RESULT_OK) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        @Suppress("DEPRECATION")
        onBackPressed()
        return true
    }

    /**
     * A new fragment is returned for each position that is asked for. Positions past 2 fall back
     * to the home page, so a count larger than three would repeat HomeFragment.
     */
    class PagerAdapter(fm: FragmentManager, val pageCount: Int) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return pageCount
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment()
                1 -> UsageTimelineFragment()
                2 -> BlockManagerFragment()
                else -> HomeFragment()
            }
        }

    }

    class TabSelectListener(private val pager: RtlViewPager) : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            pager.currentItem = tab.getPosition()
            // The pager has already moved by this point. A position outside 0..2 returns before
            // any event is logged.
            val eventName = when (tab.getPosition()) {
                0 -> "kid_home_screen"
                1 -> "kid_activities"
                2 -> "kid_manager"
                else -> return
            }
            AnalyticsTracker.trackEvent(eventName, null)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }
    }
}
