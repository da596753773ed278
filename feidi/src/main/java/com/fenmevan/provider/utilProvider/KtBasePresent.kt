/*
 * Presenter base class that is itself a coroutine scope and also offers two lazily built scopes to
 * subclasses; onDestroy cancels all three, ending any work they launched.
 */
package com.fenmevan.provider.utilProvider

import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

/**
 * MvpPresenter基类 父类 通过实现 CoroutineScope接口 以及定义presenterScope协程域
 */
open class KtBasePresent<M : IModel, V : IView>(m: M, v: V) : BasePresenter<M, V>(m, v),
    CoroutineScope {
    // 提供 CoroutineScope 实现的实例
    private val scopeDelegate = MainScope() + CoroutineName("MyActivity")

    /**
     * 声明了协程域
     * 并且支持按需加载，需要的时候才会去构造 CoroutineScope
     * 配合onDestroy销毁
     */
    protected val presenterScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    /**
     * Same setup as scopeDelegate, but built only on first access.
     */
    protected val presenterScope1 by lazy { MainScope() + CoroutineName("MyActivity") }

    /**
     * Coroutines launched on the presenter itself run in scopeDelegate's Main-dispatched,
     * supervisor-job context.
     */
    override val coroutineContext: CoroutineContext
        get() = scopeDelegate.coroutineContext

    override fun onDestroy() {
        super.onDestroy()
        // Touching the lazy scopes here builds them if they were never used, then cancels them.
        presenterScope.cancel()
        presenterScope1.cancel()
        scopeDelegate.cancel()
    }
}
