package ui

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** Tells whether the device's country (SIM, then network, then locale) is in the European Union. */
object RegionChecker {
    private val EU_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
    )

    fun isEuropeanUnion(context: Context): Boolean {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val country = listOf(tm?.simCountryIso, tm?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { it != null && it.length == 2 }
        return country != null && country.uppercase(Locale.ROOT) in EU_COUNTRIES
    }
}
