package co.dorririx.parent.background

import logging.Logger2

object RefreshTokenErrorHandler {
    operator fun invoke(e: Exception) = Logger2.logException("Error refresh auth token", e)
}
