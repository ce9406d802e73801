package app.network

import com.google.gson.JsonSyntaxException

/** Reads the JSON that the app keeps in its preferences (cached plans, the active promo). */
object JsonHolder {

    /** The object that [json] holds, or null when json is null or not of that shape. */
    fun <T> fromJson(type: Class<T>, json: String?): T? {
        return try {
            ApiProvider.gson.fromJson(json, type)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
