/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, behind PrefsStore and adds a few
 * typed getters and setters. The constructor picks the storage context once and opens the file.
 * After that, every read goes straight to that instance. Every write opens an editor, sets or
 * removes one key and calls apply, which updates memory at once and writes to disk in the
 * background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.logging.Logger2

class SharedPrefsStore(context: Context) : PrefsStore {

    val sharedPreferences: SharedPreferences

    init {
        // From API 24 preferences live in device-protected storage, readable before unlock; a
        // failed move only logs, and the device context is still used.
        var storageContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createDeviceProtectedStorageContext().also { deviceContext ->
                if (!deviceContext.moveSharedPreferencesFrom(context, PREFS_NAME)) Logger2.error("Failed to migrate shared preferences.", "LIFECYCLE")
            }
        } else {
            context
        }

        sharedPreferences = storageContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    override fun getBoolean(key: String?): Boolean {
        // A missing key reads as false, so absence and a stored false look alike;
        // getBooleanOrDefault tells them apart.
        return sharedPreferences.getBoolean(key, false)
    }

    override fun setBoolean(key: String?, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBooleanOrDefault(key: String?, defaultValue: Boolean?): Boolean? {
        // Example: with no stored key and a null defaultValue, the result is null.
        return if (sharedPreferences.contains(key)) sharedPreferences.getBoolean(key, false) else defaultValue
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun remove(key: String?) {
        sharedPreferences.edit().remove(key).apply()
    }

    fun getInt(key: String): Int {
        // A missing key reads as -1.
        return sharedPreferences.getInt(key, -1)
    }

    /**
     * Unlike the other setters, this takes the value before the key.
     */
    fun putInt(value: Int, key: String) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun putStringSet(key: String?, value: Set<String>) {
        sharedPreferences.edit().putStringSet(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    companion object {
        const val PREFS_NAME = "fk_preferences"
    }
}
