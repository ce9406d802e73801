package app.helpers

import app.netstate.NoNetworkActivity
import app.ui.InputValidator

object PhoneNumberNormalizer {

    /**
     * Detects the country the user is from and removes any phone prefix if detected in the number
     */
    fun normalizePhone(activity: NoNetworkActivity, phoneNumber: String): String {
        var userPhone = InputValidator.clean(phoneNumber)

        // Deal with phone number prefixes
        val userCountry = DeviceUtils.getCountryCode(activity)
        if (userPhone.startsWith("+")) {
            // Every "+" is removed, then the first match of the country code anywhere in the
            // number. The code is used as a regex.
            userPhone = userPhone.replace("+", "").replaceFirst(userCountry.toRegex(), "")
        }
        // For 972 the code is stripped even without "+": "972501234567" becomes "501234567", then
        // "0501234567".
        if (userPhone.startsWith(userCountry) && userCountry == "972") {
            userPhone = userPhone.replaceFirst(userCountry.toRegex(), "")
        }
        if (userPhone.startsWith("5") && userCountry == "972") {
            userPhone = String.format("0%s", userPhone)
        }
        return userPhone
    }
}
