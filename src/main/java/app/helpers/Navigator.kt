/*
 * Static helpers that build explicit intents for the app's screens, copy any extras bundle into
 * them and start them from the given context or activity. newTask is the shared step that can make
 * a launch replace the current task. startDeepLink always uses it; startMain and
 * startSubscriptions use it only when asked.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.netstate.NoNetworkActivity
import co.dorririx.parent.LaunchActivity
import co.dorririx.parent.deeps.DeepLinkManagerActivity
import co.dorririx.parent.main.ChildPairingDialogActivity
import co.dorririx.parent.main.MainActivity
import co.dorririx.parent.main.SubscriptionsActivity
import co.dorririx.parent.panel.NotificationsActivity

class Navigator {

    companion object {

        /** With newTask, the screen starts in a new task that replaces the current one. */
        @JvmStatic
        fun newTask(intent: Intent, newTask: Boolean) {
            if (newTask) {
                // CLEAR_TASK takes effect only together with NEW_TASK: the target's task is
                // emptied before the activity starts, so back navigation cannot return to earlier
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        }

        fun startMain(context: NoNetworkActivity, extras : Bundle? = null, withNewTask : Boolean = false){
            val intent = Intent(context, MainActivity::class.java)
            newTask(intent, withNewTask)
            if (extras != null) intent.putExtras(extras)
            context.startActivity(intent)
        }

        /**
         * Same as startSubscriptions with withNewTask left false.
         */
        fun startSubscriptionsFromContext(context: Context, extras: Bundle){
            startSubscriptions(context, extras)
        }

        fun startDeepLink(context: LaunchActivity, extras: Bundle){
            val intent = Intent(context, DeepLinkManagerActivity::class.java)
            // Deep links always start a new task, unlike startMain and startSubscriptions, which
            // default to false.
            newTask(intent, true)
            intent.putExtras(extras)
            context.startActivity(intent)
        }

        fun startNotifications(context: Context){
            val intent = Intent(context, NotificationsActivity::class.java)
            context.startActivity(intent)
        }

        fun startLaunch(context: Context){
            val intent = Intent(context, LaunchActivity::class.java)
            context.startActivity(intent)
        }

        fun finishTask(context: Activity){
            // Finishes this activity and the ones below it in the task that share its affinity.
            context.finishAffinity()
        }

        fun startChildPairing(context: Activity,bundle: Bundle) {
            val intent = Intent(context, ChildPairingDialogActivity::class.java)
            intent.putExtras(bundle)
            // Request code 5 is what the calling activity receives in onActivityResult for this
            // dialog's result.
            context.startActivityForResult(intent, 5)
        }

        fun startSubscriptions(context: Context, extras: Bundle, withNewTask: Boolean = false) {
            val intent = Intent(context, SubscriptionsActivity::class.java)
            newTask(intent, withNewTask)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }
}
