package app.callbacks

import androidx.lifecycle.Observer

import co.dorririx.parent.main.MainActivity

import app.logging.Logger2

/**
 * The Observer that rebuilds MainActivity's drawer when the billing state changes (mode 1, payload
 * the MainActivity). The copied library callbacks that shared this class (datatransport upload and
 * event store, Crashlytics and Remote Config task glue) and the swipe-refresh callback of a
 * fragment the program does not have are left out: the libraries carry their own.
 */
class DispatchingCallback : Observer<Boolean> {
    val mode: Int
    val payload: Any

    constructor(mode: Int, payload: Any) {
        this.mode = mode
        this.payload = payload
    }

    /**
     * The plugged value is ignored; every change rebuilds the drawer.
     */
    override fun onChanged(plugged: Boolean) {        
        val act = payload as MainActivity
        
        act.initNavDrawer()
        Logger2.debug("Recreate drawer side menu after change for billing", "BILLING")
    }
}
