/*
 * Wraps the repository's token refresh call so callers can invoke the object like a function.
 */
package co.dorririx.parent.background

import co.dorririx.parent.util.Base

object RefreshTokenCall {
    operator fun invoke(id: String, token: String) =
        Base.apiRepository.refreshToken(id, token)
}
