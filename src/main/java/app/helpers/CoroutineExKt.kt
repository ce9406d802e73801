/*
 * Retries suspend blocks with capped exponential backoff, either until an HTTP response is
 * successful or until a call stops throwing. The final attempt runs outside any check, so its
 * result or exception reaches the caller.
 */
package app.helpers

import retrofit2.Response
import app.logging.Logger2
import kotlinx.coroutines.delay

/**
 * times counts all attempts. The last one's Response is returned even if unsuccessful. Delays double
 * from 100 ms up to 1000 ms: 100, 200, 400, 800, 1000.
 */
suspend fun retryForHttpError(times: Int = 3,
                              initialDelay: Long = 100, // 0.1 second
                              maxDelay: Long = 1000,    // 1 second
                              factor: Double = 2.0,
                              block: suspend () -> Response<*>): Response<*> {
    var currentDelay = initialDelay
    // With times of 1 or less this loop runs zero times and block runs once; exceptions thrown by
    // block are not caught here.
    repeat(times - 1) {
        val result = block()
        if (result.isSuccessful()) return result
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong()
            .takeIf { it < maxDelay } ?: maxDelay
    }
    return block()
}

suspend fun <T> retryForException(times: Int = 3,
                                  initialDelay: Long = 100, // 0.1 second
                                  maxDelay: Long = 1000,    // 1 second
                                  factor: Double = 2.0,
                                  block: suspend () -> T): T {
    var currentDelay = initialDelay
    // Each failed attempt is logged and retried; the last attempt after the loop lets its
    // exception propagate.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            Logger2.error("Error retry operation counter:" + times, "LIFECYCLE", e)
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong()
            .takeIf { it < maxDelay } ?: maxDelay
    }
    return block()
}

/**
 * Three attempts, with waits of 100 ms and then 200 ms between them.
 */
suspend fun <T> retry(block: suspend () -> T): T = retryForException(3, block = block)
