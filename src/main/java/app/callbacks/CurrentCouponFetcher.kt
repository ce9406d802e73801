package app.callbacks

import app.promo.PromoHelper
import co.dorririx.parent.main.SubscriptionsActivity
import co.dorririx.parent.util.Base

/** Returns the stored coupon or, when there is none, the code of the currently active promo. */
internal class CurrentCouponFetcher(
    private val activity: SubscriptionsActivity
) {
    suspend fun fetch(): String? {
        var couponToUse = activity.coupon
        // The stored coupon takes precedence; the active promo is consulted only without one, so
        // null means neither exists.
        if (couponToUse == null) {
            val promoResult = PromoHelper.findActivePromo(Base.getInstance(), System.currentTimeMillis())
            if (promoResult != null) {
                couponToUse = promoResult.code
            }
        }
        return couponToUse
    }
}
