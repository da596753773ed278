/*
 * A plain event value holding an isOuterUser flag and a nullable message.
 */
package com.bralevex.library.baselibrary.event

class TokenExpiredEvent(val isOuterUser: Boolean, val msg: String?)
