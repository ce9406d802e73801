package ui

import android.content.Context
import co.dorririx.parent.util.Base

/**
 * Tells whether the parent's account is the automatic one that the no-registration sign-up
 * makes: its stored e-mail is the generated "<pID>_<time>@autouser.example".
 */
class RegistrationState {

    companion object {

        fun isTemporaryUser(context: Context): Boolean =
            Base.preferences.getString("key_email", "").orEmpty().endsWith("@autouser.example")
    }
}
