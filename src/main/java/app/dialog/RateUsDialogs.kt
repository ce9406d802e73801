/*
 * Builds and shows the 'Go Market' dialog with a 'No' button and a rate button. Both buttons and
 * the cancel path are wired to listeners that share one holder for the dialog and one event map.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.logging.Logger2
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import kotlin.jvm.internal.Ref

class RateUsDialogs {
    companion object {
        fun showGoMarketDialog(showCounter: Int, context: Context) {
            val dialogRef = Ref.ObjectRef<Dialog?>()
            // The show counter is sent with every event this dialog records, from either button or
            // a cancel.
            val eventMapParams = mapOf(
                Pair("show_counter", showCounter)
            )
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_go_store, null)
            val builder = AlertDialog.Builder(context, R.style.MyDialog)
            builder.setView(contentView)
            contentView.findViewById<TextView>(R.id.title).typeface = Base.boldTypeface
            val noBtn = contentView.findViewById<TextView>(R.id.cancelBtn)
            noBtn.typeface = Base.mediumTypeface
            val yesBtn = contentView.findViewById<TextView>(R.id.rateBtn)
            yesBtn.typeface = Base.mediumTypeface
            noBtn.setOnClickListener(RateDialogClickListener(0, context, eventMapParams, dialogRef))
            yesBtn.setOnClickListener(RateDialogClickListener(1, context, eventMapParams, dialogRef))
            builder.setOnCancelListener(RateDialogCancelListener(0, eventMapParams))
            // The listeners above already hold dialogRef, and storing the dialog here is what lets
            // their dismiss calls reach it.
            dialogRef.element = builder.create()
            dialogRef.element?.show()
            Logger2.info("Show 'Go Market' Dialog", "DIALOG")
        }
    }
}
