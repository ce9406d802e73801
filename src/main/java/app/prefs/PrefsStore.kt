package app.prefs

/**
 * The key-value store the app keeps its settings and tokens in; SharedPrefsStore implements it
 * over SharedPreferences.
 */
interface PrefsStore {
    fun getBoolean(key: String?): Boolean
    fun setBoolean(key: String?, value: Boolean)
    fun getString(key: String, defaultValue: String?): String?
    fun contains(key: String): Boolean
}
