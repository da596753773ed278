/*
 * Declares an empty sealed class; the shown code gives it no subclasses or members.
 */
package com.bralevex.library

sealed class BaseStatic {

}
