/*
 * Moves the synchronous child-restrictions upload onto the IO dispatcher, and any exception still
 * reaches the suspending caller.
 */
package co.dorririx.parent.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UpdateChildrenBlackListsContinuation {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            SendChildBlackListsContinuation()
        }
    }
}
