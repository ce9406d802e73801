package app.random.impl

import java.util.Random

/**
 * Random source that hands out the instance held in its storage.
 */
class StoredRandom : RandomSource() {
    @JvmField
    val storage: RandomStorage = RandomStorage()
    /**
     * Delegates to storage on every call; this class keeps no Random of its own.
     */
    override fun provideRandom(): Random {
        return storage.get()
    }
}
