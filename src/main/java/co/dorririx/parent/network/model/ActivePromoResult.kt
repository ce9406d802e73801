/*
 * Holds a promotion as parsed by Gson. Every field is nullable, so any JSON key that is missing
 * stays null.
 */
package co.dorririx.parent.network.model

import com.google.gson.annotations.SerializedName

class ActivePromoResult(
    @SerializedName("desc") val desc: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("minAppVer") val minAppVer: Int?,
    @SerializedName("dateStart") val dateStart: Long?,
    @SerializedName("dateEnd") val dateEnd: Long?,
    @SerializedName("popupUrl") val popupUrl: String?,
    @SerializedName("popupUrlB") val popupUrlB: String?
) {
    /**
     * Builds a new instance that keeps every field except code. This plain class has no generated
     * copy().
     */
    fun copyWithNewCode(code: String) : ActivePromoResult = ActivePromoResult(
        desc, code, minAppVer, dateStart, dateEnd, popupUrl, popupUrlB
    )
}
