/*
 * Immutable pair of a lower and an upper value of any type, equal to another pair and hashed only
 * by those two values.
 */
package com.bralevex.library

class Bounds<T>(public val lower: T, public val upper: T) {

    fun getLowerBound(): T {
        return lower
    }

    fun getUpperBound(): T {
        return upper
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is Bounds<*>) return false

        if (this.lower != other.lower) return false
        if (this.upper != other.upper) return false
        return true
    }

    override fun hashCode(): Int {
        // A null bound counts as 0; lower hash 1 and upper hash 2 give 31 * 1 + 2 = 33.
        var result = lower?.hashCode() ?: 0
        result = 31 * result + (upper?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApproximationBounds(lower=$lower, upper=$upper)"
    }


}
