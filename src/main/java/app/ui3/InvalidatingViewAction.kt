/*
 * Wraps a view action so the view redraws after it runs.
 */
package app.ui3

import android.view.View

class InvalidatingViewAction(val action: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        action.invoke(view)
        view.invalidate()
    }
}
