/*
 * Passes a coroutine's completion on to the holder's settable future as a cancellation or an
 * exception.
 */
package work

import java.util.concurrent.CancellationException

internal class FutureCompletionCallback(private val future: CompleterHolder<*>) : (Throwable?) -> Unit {
  override fun invoke(t: Throwable?) {
    when {
      // A normal finish must have already set the future; if it has not, require throws.
      t == null -> require(future.settableFuture.isDone)
      t is CancellationException -> future.settableFuture.cancel(true)
      else -> future.settableFuture.setException(t.cause ?: t)
    }
  }
}
