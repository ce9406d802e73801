/*
 * Gson models for a blocked-words asset, kept by @Keep through shrinking.
 */
package co.dorririx.utils.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON "words" object is parsed into langs.
 */
@Keep
class BlockedAssets(
    @SerializedName("words")
    val langs: Langs
)
