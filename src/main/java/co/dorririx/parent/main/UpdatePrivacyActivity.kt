/*
 * Shows a screen announcing updated terms: one text view holds a formatted message with tappable
 * privacy-policy and terms-of-use links, and one button passes its tap to an ActionClickListener.
 */
package co.dorririx.parent.main

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.handlers.ActionClickListener
import app.ui3.asLink
import app.ui3.withParts
import app.netstate.NoNetworkActivity
import app.ui.DebugSettings

class UpdatePrivacyActivity: NoNetworkActivity() {

    private lateinit var updatePrivacyDescription: TextView
    private lateinit var termsAgreeBtn : View

    companion object {
        const val DEFAULT_INDEX = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(co.dorririx.parents.R.layout.activity_update_privacy)

        termsAgreeBtn = findViewById(co.dorririx.parents.R.id.termsAgreeBtn)
        updatePrivacyDescription = findViewById(co.dorririx.parents.R.id.updatePrivacyDescription)

        // Without LinkMovementMethod, the clickable spans built by asLink would be drawn but would
        // not respond to taps.
        updatePrivacyDescription.movementMethod = LinkMovementMethod.getInstance()

        // The template gets four parts in this order: the app name, the privacy-policy link, the
        // terms-of-use link and the agree label. Each link opens its page through
        // DebugSettings.openUrl and takes the blue color resource.
        val messageFormatter = getString(co.dorririx.parents.R.string.app_updated_terms).withParts(
            getString(co.dorririx.parents.R.string.fk_app_name),
            getString(co.dorririx.parents.R.string.privacy_policy).asLink(
                this@UpdatePrivacyActivity,
                { DebugSettings.openUrl(this, "https://www.guardianapp.example/privacy-policy/") },
                co.dorririx.parents.R.color.blue),
            getString(co.dorririx.parents.R.string.terms_of_use).asLink(
                this@UpdatePrivacyActivity,
                { DebugSettings.openUrl(this, "https://www.guardianapp.example/terms-of-use/") },
                co.dorririx.parents.R.color.blue),
            getString(co.dorririx.parents.R.string.agree)
        )
        updatePrivacyDescription.text = messageFormatter

        termsAgreeBtn.setOnClickListener(ActionClickListener(2, this))

    }
}
