package ui

import android.content.Context
import app.family.api.AppUtils

/** Tells whether the device's country (SIM, then network, then locale) is in the European Union. */
object RegionChecker {
    private val EU_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
    )

    fun isEuropeanUnion(context: Context): Boolean =
        AppUtils.detectCountryIso(context).uppercase() in EU_COUNTRIES
}
