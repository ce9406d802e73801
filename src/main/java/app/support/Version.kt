/*
 * Fixed version record: ordering, equality and hash depend only on build, while major, minor and
 * patch only feed toString ("1.6.20"). Every instance holds the same numbers.
 */
package app.support

class Version : Comparable<Version> {
    val major: Int = 1
    val minor: Int = 6
    val patch: Int = 20
    val build: Int = 67092

    override fun compareTo(other: Version): Int = build - other.build

    override fun equals(other: Any?): Boolean = when (other) {
        is Version -> build == other.build
        else -> false
    }

    override fun hashCode(): Int = build

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT = Version()
    }
}
