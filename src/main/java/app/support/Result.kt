package app.support

import java.io.Serializable

/**
 * Outcome holder; a failed outcome is stored as a [Failure] wrapping its exception.
 */
class Result<T> : Serializable {

    companion object {
        const val DEFAULT = 0

        /**
         * Any value that is not a Failure, including null, yields null.
         */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = when (value) {
            is Failure -> value.exception
            else -> null
        }
    }

    class Failure(
        val exception: Throwable,
    ) : Serializable {
        /**
         * Throwable keeps identity equality, so two failures match only when they wrap the same
         * exception object.
         */
        override fun equals(other: Any?): Boolean = (other is Failure) && (exception == other.exception)
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
