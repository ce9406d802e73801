package app.ui2

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import app.helpers.AnalyticsTracker
import app.logging.Logger2
import app.ui.Animations
import kotlin.jvm.internal.Ref

/**
 * The submit button of the 'Feedback' dialog (kind 3): the typed text goes out as the "feedback"
 * parameter of the rateus_feedback event, then the dialog held by dialogRef is dismissed. An
 * empty text sends nothing and leaves the dialog open.
 */
class DialogClickHandler(
    private val context: Context, private val feedback: EditText,
    private val dialogRef: Ref.ObjectRef<Dialog?>, private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val text = feedback.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        Animations.playClickInContext(context, v)
        AnalyticsTracker.trackEvent("rateus_feedback", mapOf<String, Any>("feedback" to text))
        dialogRef.element?.dismiss()
        Logger2.info("'Submit' in 'Feedback' dialog", "DIALOG")
    }
}
