/*
 * Starts a suspend lambda, with or without a receiver, as a new coroutine that is dispatched
 * through the completion's interceptor and resumed with cancellation checks. Any exception thrown
 * while the coroutine is created or started is passed to completion as a failure, not thrown to
 * the caller.
 */
package com.bralevex.library

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.resumeCancellable

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>
): Unit = runSafely(completion) {
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellable(Unit)
}

fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>): Unit =
    runSafely(completion) {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellable(Unit)
    }

private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
    }
}
