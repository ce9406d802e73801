/*
 * Keeps remotely supplied settings as one-line files, one per key, in a "defaults" subdirectory of
 * the app files directory. applyRemoteConfig parses a JSON string and descends into one wrapper
 * object. It hands that object to the parse methods, which write each present key through the set
 * methods, and it stores a few other values in SharedPrefsStore. The get methods later read the
 * first line of a key's file back. When readLines returns no lines, they fall back to built-in
 * defaults.
 */
package app.ids

import android.content.Context
import android.content.ContextWrapper
import app.crypto.FileStore
import app.crypto.FileUtils
import app.netstate.NoNetworkActivity
import app.prefs.SharedPrefsStore
import org.json.JSONObject

object RemoteConfig {
    /**
     * Returned by getStringSetting for any key that has no stored line.
     */
    private const val serverAddress = "203.0.113.10"
    private const val runDefault = true
    private const val daysOfProductDefault = 30
    private const val blurSecDefault = 100
    private const val minVersionKidsDefault = 185
    private const val haveVerifyDefault = true
    private const val haveVerifyToPassDefault = true

    /**
     * Each constant's name is both the JSON field the parse methods look for and the file name its
     * value is stored under, so renaming one orphans stored values and stops matching the incoming
     * field.
     */
    enum class RemoteConfigKey {
        RUN,
        APP_VERSION,
        MANDATORY_FROM,
        KIDS_MANDATORY_FROM,
        MIN_IOS_KID_VER,

        HAVE_VERIFY,
        HAVE_VERIFY_TO_PASS,
        VERIFY_IP,
        SKIP_CODES,

        BLUR_SEC,
        MIN_VERSION_KIDS,
        DAYS_OF_PRODUCT,

        RATE_US_SHOW_FIRST_INTERVAL_H,
        RATE_US_SHOW_REPEAT_INTERVAL_H,
        RATE_US_SHOW_COUNT
    }

    @JvmStatic
    fun getBooleanSetting(ctx: NoNetworkActivity, key: RemoteConfigKey): Boolean {
        val lines = FileStore.readLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(ctx), "defaults"), key.name)
        return when {
            // Only the first line counts, and String.toBoolean gives true only for "true" in any
            // letter case, so a stored "yes" or "1" reads as false.
            lines.size > 0 -> lines[0].toBoolean()
            // With no stored line, every key reads as true, whether or not it is listed here.
            key == RemoteConfigKey.RUN -> runDefault
            key == RemoteConfigKey.HAVE_VERIFY -> haveVerifyDefault
            key == RemoteConfigKey.HAVE_VERIFY_TO_PASS -> haveVerifyToPassDefault
            else -> true
        }
    }

    @JvmStatic
    fun getIntSetting(ctx: Context, key: RemoteConfigKey): Int {
        val lines = FileStore.readLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(ctx), "defaults"), key.name)
        return when {
            // toInt throws NumberFormatException for a non-integer line such as "12.5", and
            // nothing here catches it.
            lines.size > 0 -> lines[0].toInt()
            key == RemoteConfigKey.DAYS_OF_PRODUCT -> daysOfProductDefault
            key == RemoteConfigKey.BLUR_SEC -> blurSecDefault
            key == RemoteConfigKey.MIN_VERSION_KIDS -> minVersionKidsDefault
            // An unset APP_VERSION, MANDATORY_FROM or rate-dialog key reads as -1, while other
            // keys without a default, such as KIDS_MANDATORY_FROM or MIN_IOS_KID_VER, read as 0.
            key == RemoteConfigKey.APP_VERSION || key == RemoteConfigKey.MANDATORY_FROM
                || key == RemoteConfigKey.RATE_US_SHOW_FIRST_INTERVAL_H
                || key == RemoteConfigKey.RATE_US_SHOW_COUNT
                || key == RemoteConfigKey.RATE_US_SHOW_REPEAT_INTERVAL_H -> -1
            else -> 0
        }
    }

    @JvmStatic
    fun getStringSetting(ctx: Context, key: RemoteConfigKey): String {
        val lines = FileStore.readLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(ctx), "defaults"), key.name)
        // The fallback is the same address constant whatever the key, so an unset SKIP_CODES also
        // yields it.
        return if (lines.size > 0)  lines[0] else serverAddress
    }

    /**
     * Writes only the keys present at the top level of the wrapper object, so absent keys keep
     * their previously stored file. getBoolean and getInt throw JSONException on a wrong type,
     * which skips the remaining writes through the catch in applyRemoteConfig.
     */
    fun parseGeneralSettings(ctx: ContextWrapper, json: JSONObject) {
        if (json.has(RemoteConfigKey.RUN.name)) {
            setBooleanSetting(ctx, RemoteConfigKey.RUN, json.getBoolean(RemoteConfigKey.RUN.name))
        }
        if (json.has(RemoteConfigKey.APP_VERSION.name)) {
            setIntSetting(ctx, RemoteConfigKey.APP_VERSION,
                json.getInt(RemoteConfigKey.APP_VERSION.name))
        }
        if (json.has(RemoteConfigKey.MANDATORY_FROM.name)) {
            setIntSetting(ctx, RemoteConfigKey.MANDATORY_FROM,
                json.getInt(RemoteConfigKey.MANDATORY_FROM.name))
        }
        if (json.has(RemoteConfigKey.KIDS_MANDATORY_FROM.name)) {
            setIntSetting(ctx, RemoteConfigKey.KIDS_MANDATORY_FROM,
                json.getInt(RemoteConfigKey.KIDS_MANDATORY_FROM.name))
        }
        if (json.has(RemoteConfigKey.MIN_IOS_KID_VER.name)) {
            setIntSetting(ctx, RemoteConfigKey.MIN_IOS_KID_VER,
                json.getInt(RemoteConfigKey.MIN_IOS_KID_VER.name))
        }
    }

    fun parseVerify(ctx: ContextWrapper, json: JSONObject) {
        if (json.has("VERIFY")) {
            // optJSONObject yields null when VERIFY is not an object, and an empty object is
            // skipped as well, so neither case clears stored values.
            val json2 = json.optJSONObject("VERIFY")
            if (json2 != null && json2.length() > 0) {
                if (json2.has(RemoteConfigKey.HAVE_VERIFY.name)) {
                    setBooleanSetting(ctx, RemoteConfigKey.HAVE_VERIFY, json2.getBoolean(RemoteConfigKey.HAVE_VERIFY.name))
                }
                if (json2.has(RemoteConfigKey.HAVE_VERIFY_TO_PASS.name)) {
                    setBooleanSetting(ctx, RemoteConfigKey.HAVE_VERIFY_TO_PASS, json2.getBoolean(RemoteConfigKey.HAVE_VERIFY_TO_PASS.name))
                }
                if (json2.has(RemoteConfigKey.VERIFY_IP.name)) {
                    setStringSetting(ctx, RemoteConfigKey.VERIFY_IP, json2.getString(RemoteConfigKey.VERIFY_IP.name))
                }
                if (json2.has(RemoteConfigKey.SKIP_CODES.name)) {
                    // get(...).toString() stores any JSON value as text, so an array [1,2] is
                    // saved as the single line "[1,2]".
                    setStringSetting(ctx, RemoteConfigKey.SKIP_CODES, json2.get(RemoteConfigKey.SKIP_CODES.name).toString())
                }
            }
        }
    }

    /**
     * Follows the same pattern as parseVerify for the VALUES block, and these three keys are the
     * ones that getIntSetting gives positive defaults.
     */
    fun parseValues(ctx: ContextWrapper, json: JSONObject) {
        if (json.has("VALUES")) {
            val json2 = json.optJSONObject("VALUES")
            if (json2 != null && json2.length() > 0) {
                if (json2.has(RemoteConfigKey.DAYS_OF_PRODUCT.name)) {
                    setIntSetting(ctx, RemoteConfigKey.DAYS_OF_PRODUCT,
                        json2.getInt(RemoteConfigKey.DAYS_OF_PRODUCT.name))
                }
                if (json2.has(RemoteConfigKey.BLUR_SEC.name)) {
                    setIntSetting(ctx, RemoteConfigKey.BLUR_SEC,
                        json2.getInt(RemoteConfigKey.BLUR_SEC.name))
                }
                if (json2.has(RemoteConfigKey.MIN_VERSION_KIDS.name)) {
                    setIntSetting(ctx, RemoteConfigKey.MIN_VERSION_KIDS,
                        json2.getInt(RemoteConfigKey.MIN_VERSION_KIDS.name))
                }
            }
        }
    }

    /**
     * RATE_US_SHOW_COUNT is reset to 0 when RATE_DIALOG is missing or lacks that key. A
     * RATE_DIALOG that is empty or not an object writes nothing, so the old count stays.
     */
    fun parseRateDialog(ctx: ContextWrapper, json: JSONObject) {
        if (json.has("RATE_DIALOG")) {
            val json2 = json.optJSONObject("RATE_DIALOG")
            if (json2 != null && json2.length() > 0) {
                if (json2.has(RemoteConfigKey.RATE_US_SHOW_FIRST_INTERVAL_H.name)) {
                    setIntSetting(ctx, RemoteConfigKey.RATE_US_SHOW_FIRST_INTERVAL_H,
                        json2.getInt(RemoteConfigKey.RATE_US_SHOW_FIRST_INTERVAL_H.name))
                }
                if (json2.has(RemoteConfigKey.RATE_US_SHOW_REPEAT_INTERVAL_H.name)) {
                    setIntSetting(ctx, RemoteConfigKey.RATE_US_SHOW_REPEAT_INTERVAL_H,
                        json2.getInt(RemoteConfigKey.RATE_US_SHOW_REPEAT_INTERVAL_H.name))
                }
                if (json2.has(RemoteConfigKey.RATE_US_SHOW_COUNT.name)) {
                    setIntSetting(ctx, RemoteConfigKey.RATE_US_SHOW_COUNT,
                        json2.getInt(RemoteConfigKey.RATE_US_SHOW_COUNT.name))
                } else {
                    setIntSetting(ctx, RemoteConfigKey.RATE_US_SHOW_COUNT, 0)
                }
            }
        } else {
            setIntSetting(ctx, RemoteConfigKey.RATE_US_SHOW_COUNT, 0)
        }
    }

    /**
     * Each setter overwrites the key's file with a single line, which the matching getter reads
     * back as its first line.
     */
    fun setIntSetting(ctx: ContextWrapper, key: RemoteConfigKey, value: Int) {
        FileStore.writeLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(ctx),
            "defaults"), key.name, arrayOf(value.toString()))
    }

    fun setStringSetting(ctx: ContextWrapper, key: RemoteConfigKey, data: String) {
        FileStore.writeLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(ctx),
            "defaults"), key.name, arrayOf(data))
    }

    fun setBooleanSetting(ctx: ContextWrapper, key: RemoteConfigKey, value: Boolean) {
        FileStore.writeLines(FileUtils.ensureSubDir(FileUtils.ensureFilesDir(ctx),
            "defaults"), key.name, arrayOf(value.toString()))
    }

    fun applyRemoteConfig(ctx: ContextWrapper, sp: SharedPrefsStore, config: String) {
        // An empty string leaves every stored setting as it is.
        if (config.isEmpty()) {
            return
        }
        var json: JSONObject
        try {
            // Malformed JSON is printed and ignored, so no setting changes.
            json = JSONObject(config)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // getJSONObject throws if the wrapper key is missing or not an object, and the outer
            // catch then skips everything. Reassigning json makes every later lookup relative to
            // this wrapper.
            json = json.getJSONObject("FAMILY_KEEPER")
            if (json.length() > 0) {
                // An exception in one parse method stops the later ones, but the writes already
                // made stay.
                parseGeneralSettings(ctx, json)
                parseVerify(ctx, json)
                parseValues(ctx, json)
                parseRateDialog(ctx, json)

                if (json.has("TRACKING")) {
                    val json2 = json.optJSONObject("TRACKING")
                    if (json2 != null && json2.has("minIterableVer")) {
                        // optInt gives 0 for a non-numeric value, and only positive values are
                        // stored, so 0 or a negative number never overwrites an earlier stored
                        // version.
                        val min_iterable_ver: Int = json2.optInt("minIterableVer")
                        if (min_iterable_ver > 0) {
                            // In this SharedPrefsStore call the value comes first and the key
                            // second.
                            sp.putInt(min_iterable_ver, "min_iterable_ver")
                        }
                    }
                }
                if (json.has("abTerminated")) {
                    val array = json.optJSONArray("abTerminated")
                    if (array != null) {
                        // The HashSet drops duplicates, so ["a","a","b"] is stored as {"a","b"},
                        // and the new set replaces the previously stored one.
                        val arr = Array(array.length()) { array.getString(it) }
                        val set: MutableSet<String> = HashSet()
                        set.addAll(arr.asList())
                        sp.putStringSet("key_ab_tests_terminated", set)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
