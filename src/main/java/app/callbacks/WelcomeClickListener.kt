/*
 * Handles the welcome pages' buttons: mode 0 skips the pages, and any other mode moves the pager
 * ahead or, on the last page, ends the flow. Ending the flow stores the shown flag, starts the
 * launch screen and finishes the task's activities.
 */
package app.callbacks

import android.view.View

import co.dorririx.parent.main.WelcomePageActivity
import co.dorririx.parent.util.Base

import app.helpers.Navigator

public class WelcomeClickListener : View.OnClickListener {
    val welcomeActivity: WelcomePageActivity
    val mode: Int

    constructor(welcomeActivity: WelcomePageActivity, mode: Int) {
        this.welcomeActivity = welcomeActivity
        this.mode = mode
    }

    override fun onClick(v: View) {
        val f = welcomeActivity
        when (mode) {
            0 -> {
                Base.preferences.setBoolean("key_welcome_page_has_shown", true)
                Navigator.startLaunch(f)
                f.finishAffinity()
                f.trackEvent("welcome_screen_skip")
            }
            else -> {
                f.ignoreScrollEvent = true
                f.trackEvent("welcome_screen_next")

                // With three pages, a click on index 1 moves to index 2; on index 2, 3 is not
                // below 3, so the flow ends.
                if (f.viewPager.currentItem + 1 < f.pagerAdapter.itemCount) {
                    f.viewPager.currentItem = (f.viewPager.currentItem + 1)
                } else {
                    Base.preferences.setBoolean("key_welcome_page_has_shown", true)
                    Navigator.startLaunch(f)
                    f.finishAffinity()
                }
            }
        }
    }
}
