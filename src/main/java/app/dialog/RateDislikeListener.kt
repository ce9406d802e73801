/*
 * Reacts to the dislike button of the 'Rate Us' dialog. It logs the dislike and stores the dismiss
 * flag in the profile. One second later, on the main handler, it closes the rate dialog and opens
 * the feedback dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import app.crypto.ProfileStore
import app.helpers.AnalyticsTracker
import app.logging.Logger2
import co.dorririx.parent.util.Base
import com.jackandphantom.androidlikebutton.AndroidLikeButton
import kotlin.jvm.internal.Ref

class RateDislikeListener(
    private val context: Context, private val eventParams: Map<String, Any?>,
    private val rateDialog: Ref.ObjectRef<Dialog?>
) :
    AndroidLikeButton.OnLikeEventListener {

    /**
     * Empty body: only onLikeClicked() sends the event and queues the feedback dialog.
     */
    override fun onUnlikeClicked(likeButton: AndroidLikeButton) {}
    override fun onLikeClicked(likeButton: AndroidLikeButton) {
            // dislike button is clicked
        AnalyticsTracker.trackEvent("rateus_thumbs_dislike", eventParams)
        ProfileStore.saveProfileDataKey(context, ProfileStore.DataKey.DISMISS_DIALOG, ProfileStore.DataKey.DISMISS_DIALOG.name)
        Logger2.info("'Dislike' in 'Rate Us' dialog", "DIALOG")
        // Type 0 makes DialogOrActivityRunnable dismiss the dialog held in rateDialog and build
        // the feedback dialog with this context.
        Base.mainHandler.postDelayed(DialogOrActivityRunnable(0, rateDialog, context), 1000)
    }
}
