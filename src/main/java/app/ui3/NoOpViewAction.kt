/*
 * A shared do-nothing view action, the default click handler for LinkSpan.
 */
package app.ui3

import android.view.View

object NoOpViewAction : (View) -> Unit {
    override fun invoke(view: View) {}
}
