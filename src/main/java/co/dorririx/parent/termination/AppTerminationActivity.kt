package co.dorririx.parent.termination

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.handlers.ActionClickListener
import app.netstate.NoNetworkActivity
import co.dorririx.parents.R

/**
 * Shown at start when this app is retired: a message and a button that opens the store page of
 * the app that replaces it (ActionClickListener's last branch, which also reports whether the SIM
 * is Israeli).
 */
class AppTerminationActivity : NoNetworkActivity() {

    var isIsraelSim = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val telephony = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        isIsraelSim = "il".equals(telephony?.simCountryIso, ignoreCase = true)

        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(padding, padding, padding, padding)
        val message = TextView(this)
        message.gravity = Gravity.CENTER
        message.setText(R.string.koala_update_message)
        val renewButton = Button(this)
        renewButton.setText(R.string.update)
        renewButton.setOnClickListener(ActionClickListener(10, this))
        layout.addView(message)
        layout.addView(renewButton)
        setContentView(layout)
    }
}
