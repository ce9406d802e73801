/*
 * Sets up the sign-up form. onCreate binds the name, phone, email and password fields, the terms
 * text with two clickable links, an opt-in shown only in the EU, and the sign-up button, whose
 * taps go to ActionClickListener with code 8. A single focus listener, which is given this
 * activity, serves all four input fields. The four validate methods each read one field, set or
 * clear that field's error, and return true only when the field passes. They depend on the
 * lateinit views, so they can run only after onCreate has assigned them. The screen view is
 * logged, with A/B test data added when the device is eligible.
 */
package co.dorririx.parent.signup

import app.ui3.asLink
import app.ui3.hide
import app.ui3.show
import app.ui3.withParts
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import co.dorririx.parent.core.ABTestManager
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.dx.dxloadingbutton.lib.LoadingButton
import com.google.android.material.textfield.TextInputLayout
import app.handlers.ActionClickListener
import app.handlers.ViewIds
import app.helpers.AnalyticsTracker
import app.helpers.PasswordValidator
import app.netstate.NoNetworkActivity
import app.signup.SignUpFocusListener
import ui.RegionChecker
import app.ui.DebugSettings
import app.ui.InputValidator

class SignUpActivity : NoNetworkActivity() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * These views are assigned in onCreate. Reading any of them earlier, for example through a
     * validate call, throws UninitializedPropertyAccessException.
     */
    lateinit var nameLayout: TextInputLayout
    lateinit var phoneLayout: TextInputLayout
    lateinit var emailLayout: TextInputLayout
    lateinit var passwordLayout: TextInputLayout
    lateinit var titleText: TextView
    lateinit var termsText: TextView
    lateinit var termsCheck: CheckBox
    lateinit var updatesEuText: TextView
    lateinit var updatesEuCheck: CheckBox
    lateinit var signUpButton: LoadingButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sign_up)

        nameLayout = findViewById(R.id.signUpNameLayout)
        phoneLayout = findViewById(R.id.signUpPhoneLayout)
        emailLayout = findViewById(R.id.signUpEmailLayout)
        titleText = findViewById(R.id.signUpTitleText)
        passwordLayout = findViewById(R.id.signUpPasswordLayout)
        termsCheck = findViewById(R.id.signUpTermsCheck)
        termsText = findViewById(R.id.signUpTermsText)
        updatesEuText = findViewById(R.id.signUpUpdatesEUText)
        updatesEuCheck = findViewById(R.id.signUpUpdatesEUCheck)
        signUpButton = findViewById(R.id.signUpBtn)

        titleText.typeface = Base.boldTypeface
        nameLayout.editText?.typeface = Base.boldTypeface
        phoneLayout.editText?.typeface = Base.boldTypeface
        emailLayout.editText?.typeface = Base.boldTypeface
        passwordLayout.editText?.typeface = Base.boldTypeface

        val textField = signUpButton.findViewById<EditText>(ViewIds.textTitle)

        val focusListener = SignUpFocusListener(this)
        nameLayout.editText?.onFocusChangeListener = focusListener
        phoneLayout.editText?.onFocusChangeListener = focusListener
        emailLayout.editText?.onFocusChangeListener = focusListener
        passwordLayout.editText?.onFocusChangeListener = focusListener

        // LinkMovementMethod is needed for the link spans to respond to taps; without it the links
        // would be plain text.
        termsText.movementMethod = LinkMovementMethod.getInstance()
        termsText.typeface = Base.mediumTypeface
        updatesEuText.typeface = Base.mediumTypeface

        val termsTitle = getString(R.string.i_have_read_agreed)
        // When the template string is blank, the terms text keeps whatever text the layout gives
        // it. Otherwise each of the two parts becomes a link in the text_title colour that opens
        // its page and logs its own event.
        if (!termsTitle.isNullOrBlank()) {
            termsText.text = getString(R.string.i_have_read_agreed).withParts(
                    getString(R.string.terms_of_use).asLink(this, {
                        DebugSettings.openUrl(this, "https://www.parentguard.example/terms-of-use/")
                        AnalyticsTracker.trackEvent("signup_terms", null)
                    }, R.color.text_title),
                    getString(R.string.privacy_policy).asLink(this, {
                        DebugSettings.openUrl(this, "https://www.parentguard.example/privacy-policy/")
                        AnalyticsTracker.trackEvent("signup_policy", null)
                    }, R.color.text_title)
            )
        }

        signUpButton.typeface = Base.boldTypeface
        // Code 8 selects the sign-up action inside the shared ActionClickListener, which also
        // serves other screens with other codes.
        signUpButton.setOnClickListener(ActionClickListener(8, this))

        if (RegionChecker.isEuropeanUnion(this)) {
            updatesEuCheck.show()
            updatesEuText.show()
        } else {
            updatesEuCheck.hide()
            updatesEuText.hide()
        }

        if (DebugSettings.isAbTestEligible(this)) {
            val params = mutableMapOf<String, Any>()
            // The a_b_test key is added only when the manager returns a value. If it returns null,
            // an empty map is still sent rather than null.
            ABTestManager.getAbTestJson("parent_no_registration")?.let { params["a_b_test"] = it }

            AnalyticsTracker.trackEvent("signup_screen_shown", params)
        } else {
            AnalyticsTracker.trackEvent("signup_screen_shown", null)
        }
    }

    /**
     * Only an empty field is rejected. TextUtils.isEmpty checks length alone, so a name of two
     * spaces passes.
     */
    fun validateName(): Boolean {
        val s = nameLayout.editText!!
        return if (TextUtils.isEmpty(s.text.toString())) {
            nameLayout.error = getString(R.string.please_fill_name)
            false
        } else {
            nameLayout.error = null
            true
        }
    }

    fun validateEmail(): Boolean {
        val email = emailLayout.editText!!
        if (TextUtils.isEmpty(email.text.toString())) {
            emailLayout.error = getString(R.string.please_fill_email)
            return false
        } else {
            // The error is cleared before the format check, so a stale fill message never stays
            // next to a format error.
            emailLayout.error = null
        }
        val emailText = emailLayout.editText!!.text.toString()
        return if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            emailLayout.error = getString(R.string.email_not_valid)
            false
        } else {
            emailLayout.error = null
            true
        }
    }

    /**
     * The checks run in order and stop at the first failure: an empty field gets the fill message,
     * and non-empty text is passed to PasswordValidator, with its rules message shown on failure.
     */
    fun validatePassword(): Boolean {
        val password = passwordLayout.editText!!
        return if (TextUtils.isEmpty(password.text.toString())) {
            passwordLayout.error = getString(R.string.please_fill_password)
            false
        } else {
            passwordLayout.error = null
            val passwordText = passwordLayout.editText!!.text.toString()
            if (!PasswordValidator.isValidPassword(passwordText)) {
                passwordLayout.error = getString(R.string.must_contain_characters)
                false
            } else {
                passwordLayout.error = null
                true
            }
        }
    }

    /**
     * This follows the same empty-then-format order as the password check, with the format decided
     * by InputValidator.isValidPhone on the raw text as typed.
     */
    fun validatePhone(): Boolean {
        val phone = phoneLayout.editText!!
        return if (TextUtils.isEmpty(phone.text.toString())) {
            phoneLayout.error = getString(R.string.please_fill_phone)
            false
        } else {
            phoneLayout.error = null
            val internationalNumber = phoneLayout.editText!!.text.toString()
            return if (!InputValidator.isValidPhone(internationalNumber)) {
                phoneLayout.error = getString(R.string.number_not_valid)
                false
            } else {
                phoneLayout.error = null
                true
            }
        }
    }

}
