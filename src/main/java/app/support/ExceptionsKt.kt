/*
 * Extension that records a suppressed exception through ThrowableHelper, skipping a throwable
 * passed to itself.
 */
package app.support

import app.throwable.ThrowableHelper

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        ThrowableHelper.implementation.addSuppressed(this, exception)
    }
}
