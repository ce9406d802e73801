/*
 * Holds one purchase record and converts sets of them to and from sets of JSON strings with Gson,
 * which takes field names from the SerializedName keys. The two reported flags are var, so callers
 * can mark a purchase as reported and then write the set back through toJsonSet. Both conversions
 * catch failures, log them and return an empty set instead of throwing.
 */
package co.dorririx.parent.billing

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.logging.Logger2

class PurchaseData(
	@SerializedName("orderId")
	val orderId: String,
	@SerializedName("purchaseTime")
	val purchaseTime: Long,
	@SerializedName("sku")
	val sku: String,
	@SerializedName("price")
	val price: String?,
	@SerializedName("currency")
	val currency: String?,
	@SerializedName("coupon")
	val coupon: String?,
	@SerializedName("isHiddenCoupon")
	val isHiddenCoupon: String?,
	@SerializedName("isCancelReported")
	var isCancelReported: Boolean,
	@SerializedName("isSuccessReported")
	var isSuccessReported: Boolean?
) {

	companion object {

		private const val IS_PAY_SUCCESS_REPORTED = "isPaySuccessReported"
		private const val PURCHASE_TIME = "purchaseTime"
		private const val ORDER_ID = "orderId"
		private const val IS_CANCEL_REPORTED = "isCancelReported"
		private const val SKU = "sku"
		private const val PRICE = "price"
		private const val CURRENCY = "currency"
		private const val COUPON = "coupon"
		private const val IS_HIDDEN_COUPON = "isHiddenCoupon"
		private const val PRODUCT_ID = "productId"
		private const val PRODUCT_IDS = "productIds"

		// Entries that fail to parse are skipped
		fun fromJsonSet(stringSet: Set<String>): Set<PurchaseData> {
			return try {
				val gson = Gson()
				// Each string is parsed in its own try, so an unreadable entry becomes null and
				// mapNotNull drops it while the rest are kept.
				stringSet.mapNotNull {
					try {
						gson.fromJson(it, PurchaseData::class.java)
					} catch (_: Exception) {
						null
					}
				}.toSet()
			} catch (e: Exception) {
				Logger2.error("Error parse purchase set", e)
				emptySet()
			}
		}

		fun toJsonSet(purchases: Set<PurchaseData>): Set<String> {
			return try {
				val gson = Gson()
				// PurchaseData is not a data class, so the input set tells objects apart by
				// identity. Two objects with the same fields give the same JSON, and toSet keeps
				// only one string for them.
				purchases.mapNotNull {
					gson.toJson(it)
				}.toSet()
			} catch (e: Exception) {
				Logger2.error("Error parse purchase set", e)
				emptySet()
			}
		}

	}

}
