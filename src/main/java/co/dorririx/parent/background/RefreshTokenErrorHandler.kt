/*
 * Logs a failed auth-token refresh as an error, called like a function with the caught exception.
 */
package co.dorririx.parent.background

import app.logging.Logger2

object RefreshTokenErrorHandler {
    operator fun invoke(e: Exception) = Logger2.error("Error refresh auth token", e)
}
