/*
 * Reacts to the like button of the 'Rate Us' dialog by logging the like and storing the like flag.
 * After one second on the main handler, it swaps the rate dialog for the 'Go Market' dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import co.dorririx.parent.util.Base
import app.helpers.AnalyticsTracker
import app.logging.Logger2
import com.jackandphantom.androidlikebutton.AndroidLikeButton
import kotlin.jvm.internal.Ref

class RateLikeListener(
    private val showCounter: Int, private val context: Context, private val eventParams: Map<String, Any?>,
    private val dialogRef: Ref.ObjectRef<Dialog?>
) :
    AndroidLikeButton.OnLikeEventListener {
    /**
     * Empty body: only onLikeClicked() sends the event and chains the next dialog.
     */
    override fun onUnlikeClicked(likeButton: AndroidLikeButton) {}
    override fun onLikeClicked(likeButton: AndroidLikeButton) {
            // like button is clicked
        AnalyticsTracker.trackEvent("rateus_thumbs_like", eventParams)
        Base.preferences.setBoolean("key_rate_us_like", true)
        Logger2.info("'Like' in 'Rate Us' dialog", "DIALOG")
        // showCounter is passed on so the 'Go Market' events carry the same show count.
        Base.mainHandler.postDelayed(ShowGoMarketDialogTask(dialogRef, context, showCounter), 1000)
    }
}
