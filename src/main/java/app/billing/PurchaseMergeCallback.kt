/*
 * Saves both of the manager's purchase lists as found again, not new, once details arrive.
 */
package app.billing

import com.android.billingclient.api.SkuDetails

class PurchaseMergeCallback(val manager: BillingManager) : (HashMap<String, SkuDetails>) -> Unit {

    override fun invoke(detailsMap: HashMap<String, SkuDetails>) {
        Premium.savePurchases(manager.allPurchases, detailsMap, false)
    }
}
