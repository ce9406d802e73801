/*
 * Runs the worker's doWork and settles its future with the output, or with any Throwable thrown,
 * cancellation included.
 */
package work

import androidx.work.CoroutineWorker

internal suspend fun StartWorkContinuation(
  worker: CoroutineWorker
) {
  try {
    val output = worker.doWork()
    worker.future.set(output)
  } catch (throwable: Throwable) {
    worker.future.setException(throwable)
  }
}
