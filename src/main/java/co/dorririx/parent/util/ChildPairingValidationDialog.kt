/*
 * Shows a pairing screen that reads the child's name from the "child_name" extra and shows a
 * connecting message while the loader image spins. When the rotate animation ends, the image and
 * text switch to a connected state, and an ActionRunnable is posted to run 3000 ms later.
 * Analytics events are logged when the loader is shown and when the activity is destroyed.
 */
package co.dorririx.parent.util

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import app.handlers.ActionRunnable
import app.helpers.AnalyticsTracker
import app.netstate.NoNetworkActivity
import ui.AnimationEndListener
import co.dorririx.parents.R

class ChildPairingValidationDialog : NoNetworkActivity() {

    override fun onCreate(savedInstanceState : Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_pairing_validation_dialog)

        val tvValidationMessage = findViewById<TextView>(R.id.tvValidationMessage)
        val imgLoader = findViewById<ImageView>(R.id.imgLoader)
        // The extra is null when absent, and the null is passed on to both format calls unchanged.
        val childName = intent.getStringExtra("child_name")
        tvValidationMessage.text = String.format(getString(R.string.msg_abt_device_connecting),childName)
        tvValidationMessage.visibility = View.VISIBLE
        tvValidationMessage.typeface = Base.mediumTypeface

        // Runs when the loader animation ends
        val callback : () -> Unit = {
            imgLoader.setImageResource(R.drawable.loading_done)
            tvValidationMessage.text = String.format(this.getString(R.string.msg_abt_device_connected),childName)
            imgLoader.postDelayed(ActionRunnable(8, this), 3000)
        }

        val anim = AnimationUtils.loadAnimation(imgLoader.context, R.anim.rotate)
        imgLoader.startAnimation(anim)
        // The listener is attached during the same onCreate pass, before the animation runs on a
        // drawn frame, so the end callback still fires.
        anim.setAnimationListener(AnimationEndListener(callback))

        AnalyticsTracker.trackEvent("connecting_device_loading_show", null)
    }

    override fun onDestroy() {

        // This event is logged on every destroy, even if the animation never finished.
        AnalyticsTracker.trackEvent("device_is_now_connected_show", null)
        super.onDestroy()
    }

    companion object
}
