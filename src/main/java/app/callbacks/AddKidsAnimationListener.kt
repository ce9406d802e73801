package app.callbacks

import android.content.Intent
import android.view.animation.Animation
import co.dorririx.parent.main.AddKidsActivity
import co.dorririx.parent.main.MainActivity

/** Opens the add-child screen once the kids list footer's add button has finished its spin. */
class AddKidsAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        val activity = MainActivity.instance ?: return
        activity.startActivity(Intent(activity, AddKidsActivity::class.java))
    }
}
