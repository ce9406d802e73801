package ui

import android.content.Context
import app.prefs.SharedPrefsStore

/**
 * Tells whether the parent's account is the automatic one that the no-registration sign-up
 * makes: its stored e-mail (the key_email preference of Base.preferences) is the generated
 * "<pID>_<time>@autouser.example".
 */
class RegistrationState {

    companion object {

        fun isTemporaryUser(context: Context): Boolean =
            SharedPrefsStore(context).getString("key_email", "").orEmpty().endsWith("@autouser.example")
    }
}
