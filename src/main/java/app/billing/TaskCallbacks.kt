/*
 * Turns Play's answer to a SKU details query into a map for the caller.
 * BillingManager.querySkuDetails builds it with the requested ids as first and its callback as
 * second. Only the OK code with a non-null list reaches the callback, with details keyed by SKU
 * id. Every other code, and a null list, is only logged, so the caller hears nothing back in those
 * cases.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import app.logging.Logger2
import java.util.ArrayList
import java.util.HashMap

class TaskCallbacks(
    val dispatchType: Int,
    val first: Any?,
    val second: Any?,
) : SkuDetailsResponseListener {
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        val billingResponse = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        // The codes are BillingResponseCode values: -2 feature not supported, 1 user cancelled, 8
        // item not owned, -1 service disconnected and 0 OK.
        when (billingResponse) {
            -2 -> Logger2.warning(
                "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                "BILLING"
            )

            1 -> Logger2.warning(
                "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                "BILLING"
            )

            else -> when (billingResponse) {
                8 -> Logger2.warning(
                    "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                    "BILLING"
                )

                else -> when (billingResponse) {
                    -1 -> Logger2.warning(
                        "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                        "BILLING"
                    )

                    0 -> {
                        Logger2.debug(
                            "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                            "BILLING"
                        )
                        // These casts depend on the constructor order, ids first and callback
                        // second; other types throw ClassCastException here.
                        val skuIds = first as List<String>
                        val callback = second as (HashMap<String, SkuDetails>) -> Unit
                        // Counts the requested entries, duplicates included.
                        val expectedSize = skuIds.size
                        if (skuDetailsList == null) {
                            val warningMsg =
                                "onSkuDetailsResponse: Expected " + expectedSize + ", Found null SkuDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console."
                            Logger2.warning(warningMsg, "BILLING")
                            return
                        }

                        val skuDetailsMap = HashMap<String, SkuDetails>()
                        // Keyed by SKU id; a repeated key keeps the last entry, so foundSize can be
                        // smaller than the list length.
                        for (details in skuDetailsList) {
                            skuDetailsMap[details.sku] = details
                        }
                        val foundSize = skuDetailsMap.size
                        // Example: requesting ["monthly", "monthly"] gives an expected count of 2
                        // and a found count of 1, so the warning is logged, yet the callback still
                        // gets the one entry.
                        if (foundSize == expectedSize) {
                            Logger2.debug(
                                "onSkuDetailsResponse: Found " + foundSize + " SkuDetails",
                                "BILLING"
                            )
                        } else {
                            Logger2.warning(
                                "onSkuDetailsResponse: Expected " + expectedSize + ", Found " + foundSize + " SkuDetails. " +
                                        "Check to see if the SKUs you requested are correctly published in the Google Play Console.", "BILLING"
                            )
                        }
                        // The map may lack some requested ids, so callers must look up each id and
                        // handle a missing entry, as purchase does.
                        callback(skuDetailsMap)
                    }

                    else -> when (billingResponse) {
                        // Codes 2 through 7 are service unavailable, billing unavailable, item
                        // unavailable, developer error, error and item already owned.
                        2 -> Logger2.warning(
                            "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                            "BILLING"
                        )

                        3 -> Logger2.warning(
                            "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                            "BILLING"
                        )

                        4 -> Logger2.warning(
                            "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                            "BILLING"
                        )

                        5 -> Logger2.warning(
                            "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                            "BILLING"
                        )

                        6 -> Logger2.warning(
                            "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                            "BILLING"
                        )

                        // Any code not listed, such as -3 service timeout, reaches the final arm
                        // and is logged at error level.
                        7 -> Logger2.warning(
                            "onSkuDetailsResponse: " + billingResponse + " " + debugMessage,
                            "BILLING"
                        )

                        else -> Logger2.error("Error get Sku Details code: " + billingResponse + ", msg: " + debugMessage, "BILLING")
                    }
                }
            }
        }
    }
}
