/*
 * Fragment base that runs initView and initData either right after the view is created or, when
 * isLazyLoad returns true, on the first onResume after each view creation. The loaded flag makes
 * the lazy path run once per view, and onDestroyView resets it so that a recreated view is set up
 * again. Event bus registration follows the view: it happens in onViewCreated and is undone in
 * onDestroyView.
 */
package com.torsavio.module.basecommon.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torsavio.module.basecommon.event.EventBusRegistrar
import com.bralevex.library.baselibrary.base.BaseFragment
import org.greenrobot.eventbus.EventBus

/**
 * 支持懒加载的Fragment，如果指定[isLazyLoad]为true，则会在视图可见时触发[initView]和[initData]
 */
abstract class LazyLoadFragment : BaseFragment() {

    private var loaded = false

    protected open fun isLazyLoad() = false

    protected abstract fun initView()

    protected open fun initData() {}

    protected abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A layout id of 0 falls back to the view that BaseFragment supplies.
        return if (getLayoutId() != 0) {
            createContentView(inflater, container)
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        loaded = false
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusRegistrar.register(this)
        if (!isLazyLoad()) {
            initView()
            initData()
        }
    }

    private fun lazyLoad() {
        // Resume, pause, then resume again runs the setup only on the first resume, because loaded
        // stays true until the view is destroyed.
        if (isLazyLoad() && !loaded) {
            loaded = true
            initView()
            initData()
        }
    }

    /**
     * 创建内容视图
     */
    protected open fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        return inflater.inflate(getLayoutId(), null)
    }
}
