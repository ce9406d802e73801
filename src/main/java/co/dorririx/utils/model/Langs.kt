package co.dorririx.utils.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Holds the JSON "langs" object as a map from each key to its string array.
 */
@Keep
class Langs(
    @SerializedName("langs")
    val blockedWords: Map<String, Array<String>>,
)
