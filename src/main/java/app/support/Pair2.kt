/*
 * Serializable two-value holder with value equality: equals compares both components, and hashCode
 * is 31 times the hash of first plus the hash of second, with null counting as 0. For example,
 * (null, null) hashes to 0, and equal pairs always hash alike.
 */
package app.support

import java.io.Serializable

class Pair<A, B>(
    val first: A,
    val second: B,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair<*, *>) {
            return false
        }

        if (first != other.first) {
            return false
        }

        if (second != other.second) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0

        result = 31 * result + (second?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String = "($first, $second)"
}
