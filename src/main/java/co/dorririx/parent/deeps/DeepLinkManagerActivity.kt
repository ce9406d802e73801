/*
 * Shows one fragment, chosen by the "deep_link_type" intent extra: "faq" shows FaqFragment and
 * "support" logs an analytics event, then shows SupportFragment. Each sets its own action bar
 * title. Any other value, or a missing extra, leaves the container empty with no title set. Both
 * the back button and the home button close the activity.
 */
package co.dorririx.parent.deeps

import android.os.Bundle
import android.view.MenuItem

import app.callbacks.FaqFragment
import app.callbacks.SupportFragment
import app.helpers.AnalyticsTracker
import app.netstate.BaseFragment
import app.netstate.NoNetworkActivity
import app.ui.FontUtils

import co.dorririx.parents.R


class DeepLinkManagerActivity : NoNetworkActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment)

        // A missing extra becomes "", so it matches neither branch and ends up in the null case.
        val deepLinkType = intent.getStringExtra("deep_link_type") ?: ""
        val fragment: BaseFragment?

        if (deepLinkType == "faq") {

            FontUtils.setupCustomActionBar(this, supportActionBar, getString(R.string.title_activity_faq))

            fragment = FaqFragment()

        } else if (deepLinkType == "support") {

            val analyticsMap = HashMap<String, Any>().apply {
                put("source", "app_deeplink_route")
            }

            AnalyticsTracker.trackEvent("support_show", analyticsMap)

            FontUtils.setupCustomActionBar(this, supportActionBar, getString(R.string.title_activity_support))

            fragment = SupportFragment()

        } else {

            fragment = null
        }

        fragment?.let {

            // Because of the back stack entry, the back press in onBackPressed pops this fragment
            // first, and finish() then closes the activity anyway.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, it)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation closes the activity instead of going to a parent screen.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
