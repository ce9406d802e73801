/*
 * Supplies the current thread's shared ThreadLocalRandom whenever the random source is asked for
 * one.
 */
package app.random.threadlocal

import app.random.impl.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun provideRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
