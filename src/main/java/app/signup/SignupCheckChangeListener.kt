/*
 * Turns the go button on only while the watched checkbox is checked, and off again when it is
 * unchecked.
 */
package app.signup

import android.widget.CompoundButton
import co.dorririx.parent.signup.SignupNoRegistrationActivity

class SignupCheckChangeListener
    constructor(private val activity: SignupNoRegistrationActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.btnGo.isEnabled = isChecked
    }
}
