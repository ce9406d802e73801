/*
 * Runs a five-page onboarding pager and tracks swipes between its pages. onCreate builds the page
 * items, binds them to a ViewPager2 adapter, adds one dot indicator per page and registers a
 * page-change callback. That callback repaints the dots and reports the swipe direction before it
 * stores the new page in currentPage, so each event names the page being left. The skip and next
 * buttons go to WelcomeClickListener with 0 and 1.
 */
package co.dorririx.parent.main

import app.ui2.WelcomePageAdapter
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.WelcomeClickListener
import co.dorririx.parents.R
import app.helpers.AnalyticsTracker
import app.ui3.fromHtml
import app.logging.Logger2
import app.netstate.NoNetworkActivity
import onboarding.MoreProtectItem
import onboarding.OnboardingItem
import onboarding.WelcomeItem

class WelcomePageActivity : NoNetworkActivity() {

    private lateinit var welcomePageItemsItems: ArrayList<WelcomeItem>
    /**
     * When true, the next onPageSelected skips tracking and resets this flag to false, so setting
     * it once suppresses exactly one page change.
     */
    var ignoreScrollEvent = false
    /**
     * Index of the last selected page. trackEvent reads it to pick the screen id, so it must still
     * hold the old page while tracking runs.
     */
    private var currentPage = 0

    private lateinit var layoutIndicators: LinearLayout
    lateinit var viewPager: ViewPager2
    lateinit var pagerAdapter: WelcomePageAdapter

    companion object {
        const val INITIAL_PAGE = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_page)

        layoutIndicators = findViewById(R.id.indicators)
        viewPager = findViewById(R.id.view_pager)

        val skipButton = findViewById<Button>(R.id.skip_button)
        val nextButton = findViewById<Button>(R.id.next_button)

        welcomePageItemsItems = ArrayList()

        // Each onboarding item gets a screen id that trackEvent later sends as screen_id, and each
        // message string goes through fromHtml.
        val screenTimeItem = OnboardingItem("screentime_1").apply {
            title = getString(R.string.welcome_page_screen_time_title)
            message = getString(R.string.welcome_page_screen_time_message).fromHtml()
            iconResId = R.drawable.ic_onboarding_one
        }
        val locationItem = OnboardingItem("location_2").apply {
            title = getString(R.string.welcome_page_location_title)
            message = getString(R.string.welcome_page_location_message).fromHtml()
            iconResId = R.drawable.ic_onboarding_two
        }
        val socialMediaItem = OnboardingItem("socialmedia_3").apply {
            title = getString(R.string.welcome_page_social_media_title)
            message = getString(R.string.welcome_page_social_media_message).fromHtml()
            iconResId = R.drawable.ic_onboarding_three
        }
        val webFilteringItem = OnboardingItem("web_filtering_4").apply {
            title = getString(R.string.welcome_page_web_filtering_title)
            message = getString(R.string.welcome_page_web_filtering_message).fromHtml()
            iconResId = R.drawable.ic_onboarding_four
        }
        val moreProtectItem = MoreProtectItem().apply {
            title = getString(R.string.welcome_page_more_protect_title)
            iconResId = R.drawable.ic_onboarding_more
        }

        // The order of these additions is the page order in the pager and sets the indices that
        // trackEvent looks up.
        welcomePageItemsItems.add(screenTimeItem)
        welcomePageItemsItems.add(locationItem)
        welcomePageItemsItems.add(socialMediaItem)
        welcomePageItemsItems.add(webFilteringItem)
        welcomePageItemsItems.add(moreProtectItem)

        pagerAdapter = WelcomePageAdapter(welcomePageItemsItems)

        viewPager.apply {
            adapter = pagerAdapter
        }

        // The indicator count is fixed at 5, matching the five items added above, and is not taken
        // from the list.
        val size = 5
        val indicators = arrayOfNulls<ImageView>(size)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Every dot shares this one LayoutParams instance. Margins are in pixels: 8 on the
            // left and right and none above or below.
            setMargins(8, 0, 8, 0)
        }

        for (i in indicators.indices) {
            indicators[i] = ImageView(this)
            indicators[i]?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_indicator_unselected
                )
            )
            indicators[i]?.layoutParams = layoutParams
            layoutIndicators.addView(indicators[i])
        }

        updateIndicators(INITIAL_PAGE)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateIndicators(position)

                if (!ignoreScrollEvent) {
                    // Example: moving from page 0 to page 1 sends welcome_screen_scroll_left with
                    // screen_id screentime_1, because currentPage still holds 0. Selecting the
                    // same page again sends nothing.
                    if (currentPage < position) {
                        trackEvent("welcome_screen_scroll_left")
                    } else if (currentPage > position) {
                        trackEvent("welcome_scroll_right")
                    }
                } else {
                    ignoreScrollEvent = false
                }

                currentPage = position
            }
        })

        skipButton.setOnClickListener(WelcomeClickListener(this, 0))
        nextButton.setOnClickListener(WelcomeClickListener(this, 1))
    }

    /**
     * Repaints every child of the indicator row, showing the selected drawable at index and the
     * unselected one elsewhere. An index outside the row leaves every dot unselected. The cast
     * assumes the row holds only ImageViews.
     */
    private fun updateIndicators(index: Int) {
        val childCount = layoutIndicators.childCount
        for (i in 0 until childCount) {
            val imageView = layoutIndicators.getChildAt(i) as ImageView
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (i == index) R.drawable.ic_indicator_selected else R.drawable.ic_indicator_unselected
                )
            )
        }
    }

    fun trackEvent(eventName: String) {
        // If currentPage is out of range, the lookup throws and the error is logged. The event is
        // still sent, but without a screen_id.
        var screenId: String? = null
        try {
            val page = welcomePageItemsItems[currentPage]
            screenId = page.screenId
        } catch (e: Exception) {
            Logger2.error("EVENTS_TRACK", e)
        }

        val params: MutableMap<String, Any> = LinkedHashMap()
        screenId?.let {
            params["screen_id"] = it
        }

        AnalyticsTracker.trackEvent(eventName, params)
    }
}
