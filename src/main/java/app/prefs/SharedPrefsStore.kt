package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import logging.Logger2

class SharedPrefsStore(context: Context) : PrefsStore {

    private val prefs: SharedPreferences

    init {
        // From API 24 preferences live in device-protected storage, readable before unlock; a
        // failed move only logs, and the device context is still used.
        var storageContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createDeviceProtectedStorageContext().also { deviceContext ->
                if (!deviceContext.moveSharedPreferencesFrom(context, PREFS_NAME)) Logger2.e("Failed to migrate shared preferences.", "LIFECYCLE")
            }
        } else {
            context
        }

        prefs = storageContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    override fun getBoolean(key: String?): Boolean {
        return prefs.getBoolean(key, false)
    }

    override fun setBoolean(key: String?, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getBooleanOrDefault(key: String?, defaultValue: Boolean?): Boolean? {
        // contains() lets an absent key return defaultValue rather than false.
        return if (prefs.contains(key)) prefs.getBoolean(key, false) else defaultValue
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun remove(key: String?) {
        prefs.edit().remove(key).apply()
    }

    fun getInt(key: String): Int {
        // -1 stands for an absent key, so a stored -1 reads the same.
        return prefs.getInt(key, -1)
    }

    fun putInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putStringSet(key: String?, value: Set<String>) {
        prefs.edit().putStringSet(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    companion object {
        const val PREFS_NAME = "fk_preferences"
    }
}
