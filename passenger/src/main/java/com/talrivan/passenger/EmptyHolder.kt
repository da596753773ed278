package com.talrivan.passenger

/**
 * @desc empty holder,一般为空
 */
object EmptyHolder {
    /**
     * Has no body, so calling it changes no state.
     */
    fun reset() {
    }
}
