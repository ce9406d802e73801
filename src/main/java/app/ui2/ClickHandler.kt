package app.ui2

import android.app.Dialog
import android.content.Context
import android.view.View
import app.logging.Logger2
import app.ui.Animations
import kotlin.jvm.internal.Ref

/**
 * The close button of the 'Feedback' dialog (kind 5): plays the click and dismisses the dialog
 * held by dialogRef, which is filled after the dialog is created.
 */
class ClickHandler(private val kind: Int, private val context: Context, private val dialogRef: Ref.ObjectRef<Dialog?>) :
    View.OnClickListener {

    override fun onClick(v: View) {
        Animations.playClickInContext(context, v)
        dialogRef.element?.dismiss()
        Logger2.info("'Close' in 'Feedback' dialog", "DIALOG")
    }
}
