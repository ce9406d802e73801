// UNINITIALIZED_VALUE and InitializedLazyImpl are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import kotlin.InitializedLazyImpl as SerializedLazy
import kotlin.UNINITIALIZED_VALUE as UninitializedValue
import java.io.Serializable

/**
 * Thread-safe lazy value: it uses double-checked locking on itself, and its initializer runs under
 * the lock until one call succeeds.
 */
class SafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var valueField: Any? = UninitializedValue
    private val lock = this

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            // Fast path without locking; the volatile field makes a value stored by another thread
            // visible here.
            val value = valueField

            if (value !== UninitializedValue) {
                return value as T
            }

            return synchronized(lock) {
                val _value = valueField

                // Rechecked under the lock because another thread may have finished initializing
                // between the first read and taking the lock.
                if (_value !== UninitializedValue) {
                    _value as T
                } else {
                    val typedValue = initializer!!()
                    valueField = typedValue
                    // Dropped after success so its captured references can be collected; if the
                    // initializer throws, the field stays unset and the next access retries.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = valueField !== UninitializedValue

    override fun toString(): String =
        when {
            // Reads value only once it is set, so toString never triggers initialization.
            valueField !== UninitializedValue -> value.toString()
            else -> "Lazy value not initialized yet."
        }

    // Serialized as an already-initialized lazy holding the current value.
    private fun writeReplace(): Any = SerializedLazy(value)
}
