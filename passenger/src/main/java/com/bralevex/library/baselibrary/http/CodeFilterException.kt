/*
 * Carries a failure code and message to onFailed; its text shows both.
 */
package com.bralevex.library.baselibrary.http

class CodeFilterException(val code: Int, val msg: String?) : Exception("code:$code msg:$msg")
