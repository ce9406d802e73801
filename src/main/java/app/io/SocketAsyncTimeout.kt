/*
 * Binds a socket to an AsyncTimeout. newTimeoutException builds a SocketTimeoutException with the
 * message timeout and chains the cause when one is given. timedOut closes the socket and logs
 * close failures at WARNING instead of throwing them.
 */
package app.io

import h9.CoroutineLauncher
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class SocketAsyncTimeout(val socket: Socket) : AsyncTimeout() {
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            OkioLog.logger.log(Level.WARNING,
                    "Failed to close timed out socket " + socket,
                    e)
        } catch (e: AssertionError) {
            // Only AssertionErrors accepted by CoroutineLauncher.isSocketAssertionError are logged
            // like other close failures; any other is rethrown.
            if (CoroutineLauncher.isSocketAssertionError(e)) {
                OkioLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket,
                        e)
            } else {
                throw e
            }
        }
    }
}
