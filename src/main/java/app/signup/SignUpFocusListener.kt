/*
 * Checks each sign-up field when it loses focus by calling the activity's validator for that view
 * id; gaining focus, or an unlisted id, does nothing.
 */
package app.signup

import android.view.View
import co.dorririx.parent.signup.SignUpActivity
import co.dorririx.parents.R

class SignUpFocusListener(private val activity: SignUpActivity) : View.OnFocusChangeListener {

  override fun onFocusChange(v: View, hasFocus: Boolean) {
    if (hasFocus) return
    when (v.id) {
      R.id.signUpName -> activity.validateName()
      R.id.signUpEmail -> activity.validateEmail()
      R.id.signUpPassword -> activity.validatePassword()
      R.id.signUpPhone -> activity.validatePhone()
    }
  }
}
