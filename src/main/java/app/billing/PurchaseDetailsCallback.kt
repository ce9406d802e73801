/*
 * Receives the SKU details for a completed purchase update, saves those purchases as new with
 * their prices, and then has the app restarted through RestartTask on the main thread.
 */
package app.billing

import co.dorririx.parent.util.Base
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import android.os.Handler
import android.os.Looper
import app.helpers.RestartTask

class PurchaseDetailsCallback(val purchases: List<Purchase>) : (HashMap<String, SkuDetails>) -> Unit {

    override fun invoke(detailsMap: HashMap<String, SkuDetails>) {
        Premium.savePurchases(purchases, detailsMap, true)

        Base.getInstance().run {
            // RestartTask is posted to the main thread 250 ms after Premium.savePurchases returns.
            Handler(Looper.getMainLooper()).postDelayed(RestartTask(this, 0), 250)
        }
    }
}
