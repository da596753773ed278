package com.bralevex.library.http.extens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Ends this stream (it completes) when [owner] reaches [event], e.g. ON_DESTROY. The lifecycle
 * observer is added and removed on the main thread.
 */
fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner, event: Lifecycle.Event): Observable<T> {
    val reached = Observable.create<Unit> { emitter ->
        val observer = LifecycleEventObserver { _, current ->
            if (current == event) emitter.onNext(Unit)
        }
        owner.lifecycle.addObserver(observer)
        emitter.setCancellable {
            AndroidSchedulers.mainThread().scheduleDirect { owner.lifecycle.removeObserver(observer) }
        }
    }.subscribeOn(AndroidSchedulers.mainThread())
    return takeUntil(reached)
}
