package tracking

import app.logging.Logger2
import co.dorririx.parent.background.FeedsService

/**
 * Notes each start command of the feeds service in the log, with whether its poll is scheduled.
 */
object FeedsTracker {
    fun track(service: FeedsService) {
        Logger2.info("Feeds service started, poll scheduled: ${service.scheduled}", "SERVICE")
    }
}
