/*
 * Keeps a presenter's view and lifecycle owner between attachView and detachView, and exposes the
 * view only while attached. The lifecycle callbacks and before-hooks are empty defaults for
 * subclasses to override.
 */
package com.bralevex.arch.mvp

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class BasePresenter<V : MvpView> : DefaultLifecycleObserver {
    @Volatile
    private var mAttached: Boolean = false
    private var mView: V? = null
    private var mHost: LifecycleOwner? = null

    /**
     * Attaching a null view stores the host but leaves the presenter unattached.
     */
    fun attachView(host: LifecycleOwner?, view: MvpView?) {
        mHost = host
        // V is erased, so a view of the wrong type is not rejected here.
        @Suppress("UNCHECKED_CAST")
        mView = view as V?
        mAttached = view != null
    }

    /**
     * mHost is not cleared, so getHost can still return it after detaching.
     */
    fun detachView() {
        mView = null
        mAttached = false
    }

    fun getHost(): LifecycleOwner? {
        return mHost
    }

    val mvpView: V?
        get() = if (this.isAttached) mView else null

    val isAttached: Boolean
        get() = mAttached

    open fun beforeOnCreate(owner: LifecycleOwner) {}
    open fun beforeOnDestroy(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}

}
