/*
 * Observable base that, for each subscription, registers the observer through addListener and then
 * emits currentValue() once, so subscribers start from the present value.
 */
package com.torsavio.module.basecommon.extens

import io.reactivex.Observable
import io.reactivex.Observer

abstract class InitialValueObservable<T>: Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        addListener(observer)
        observer.onNext(currentValue())
    }

    protected abstract fun addListener(observer: Observer<in T>)

    protected abstract fun currentValue(): T
}
