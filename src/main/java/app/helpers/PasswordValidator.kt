package app.helpers

import android.text.TextUtils
import java.util.regex.Pattern

object PasswordValidator {

    @JvmStatic
    fun isValidPassword(pass: String): Boolean {
        // Only ASCII digits and letters count, so accented or other-script characters meet none of
        // the three checks.
        val numbers = Pattern.compile("[0-9]").matcher(pass).find()
        val uppercase = Pattern.compile("[A-Z]").matcher(pass).find()
        val lowercase = Pattern.compile("[a-z]").matcher(pass).find()

        // At least 8 characters with a digit, an upper-case and a lower-case letter
        return !TextUtils.isEmpty(pass) && pass.length > 7 && numbers && uppercase && lowercase
    }
}
