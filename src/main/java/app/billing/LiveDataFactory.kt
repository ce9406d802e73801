package app.billing

import androidx.lifecycle.u_2

/**
 * lazy calls this at most once per manager, so each manager keeps one u_2.
 */
object LiveDataFactory : () -> u_2<Any> {
    override fun invoke(): u_2<Any> = u_2()
}
