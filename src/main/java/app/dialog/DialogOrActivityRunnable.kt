/*
 * Runs one of three deferred actions, picking the branch by type and casting subject and payload
 * to the types that branch expects. RateDislikeListener posts the feedback branch with the rate
 * dialog holder and a context one second after a dislike. A mismatched cast throws, so callers
 * must keep type, subject and payload in step.
 */
package app.dialog

import android.app.Dialog
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.callbacks.SignupResponseHandler
import app.helpers.AnalyticsTracker
import app.helpers.Navigator
import app.logging.Logger2
import app.ui2.ClickHandler
import app.ui2.DialogClickHandler
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.core.ABTestManager
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import kotlin.jvm.internal.Ref

// type 0: show the feedback dialog, 1: leave the add kids screen, any other: finish a scheduled job
class DialogOrActivityRunnable(private val type: Int, private val subject: Any, private val payload: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // The holder may still be empty, in which case no rate dialog is dismissed.
                val rateDialog = subject as Ref.ObjectRef<Dialog?>
                val context = payload as Context
                rateDialog.element?.dismiss()
                // The click handlers below get this holder before the dialog is built. They only
                // see the dialog once it is stored after create().
                val dialogRef = Ref.ObjectRef<Dialog?>()
                val contentView = LayoutInflater.from(context).inflate(R.layout.layout_rating_feedback, null)
                val builder = AlertDialog.Builder(context, R.style.MyDialog)
                builder.setView(contentView)
                contentView.findViewById<TextView>(R.id.title).typeface = Base.boldTypeface
                contentView.findViewById<TextView>(R.id.subTitle).typeface = Base.regularTypeface
                val feedback = contentView.findViewById<EditText>(R.id.feedback)
                feedback.typeface = Base.mediumTypeface
                val closeBtn = contentView.findViewById<TextView>(R.id.close)
                closeBtn.typeface = Base.mediumTypeface
                closeBtn.setOnClickListener(ClickHandler(5, context, dialogRef))
                val subBtn = contentView.findViewById<TextView>(R.id.submit)
                subBtn.typeface = Base.mediumTypeface
                subBtn.setOnClickListener(DialogClickHandler(context, feedback, dialogRef, 3))
                builder.setOnCancelListener(RateDialogFeedbackCancelListener())
                dialogRef.element = builder.create()
                dialogRef.element?.show()
                Logger2.info("Show 'Feedback' Dialog", "DIALOG")
            }
            1 -> {
                val callback = subject as SignupResponseHandler
                // A null or empty code, or the test being off, takes the restart branch instead of
                // pairing.
                val promoCode = payload as String?
                if(!promoCode.isNullOrEmpty() && ABTestManager.isNoRegistrationTest()) {
                    AnalyticsTracker.trackEvent("my_kids_no_pair_child_box", null)
                    val args = Bundle().apply {
                        putString("pairing_short_link", promoCode)
                    }
                    Navigator.startChildPairing(callback.activity, args)
                    callback.activity.activity.finish()
                } else {
                    callback.activity.activity.finish()
                    // finishAffinity also closes the activities below this one that share its
                    // affinity, before the launch screen is started.
                    callback.activity.activity.finishAffinity()
                    callback.activity.startActivity(Intent(callback.activity.activity, LaunchActivity::class.java))
                }
            }
            else -> {
                val service = subject as JobInfoSchedulerService
                // Passing false to jobFinished tells the scheduler the job is done and is not to
                // be rescheduled. params may be null here.
                val params = payload as JobParameters?
                service.jobFinished(params, false)
            }
        }
    }
}
