/*
 * A shared do-nothing action, the default callback for ActivityExceptionHandler.
 */
package app.ui3

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
