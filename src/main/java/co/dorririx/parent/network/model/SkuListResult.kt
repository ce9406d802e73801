package co.dorririx.parent.network.model

import com.google.gson.annotations.SerializedName

/**
 * The plan list of getPromoDetails: the plans to offer and the texts of the offer. Every field is
 * nullable because Gson fills absent JSON keys with null.
 */
class SkuListResult(
    @SerializedName("skuList") val skuList: ArrayList<SkuItem>?,
    @SerializedName("code") val code: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("upperImageUrl") val upperImageUrl: String?,
    @SerializedName("btnText") val btnText: String?,
    @SerializedName("urlTnCLabel") val urlTnCLabel: String?,
    @SerializedName("urlTnC") val urlTnC: String?,
    @SerializedName("condText") val condText: String?,
    @SerializedName("showCode") val showCode: Boolean?,
    @SerializedName("isCouponHidden") val isCouponHidden: Boolean?,
    @SerializedName("isDefault") val isDefault: Boolean?,
)

/** One plan: its Play product id and the texts shown with it. */
class SkuItem(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("details") val details: String?,
    @SerializedName("hasIntroPrice") var hasIntroPrice: Boolean?,
    @SerializedName("isDefault") val isDefault: Boolean?,
)
