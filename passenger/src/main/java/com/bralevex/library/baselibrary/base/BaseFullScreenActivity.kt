package com.bralevex.library.baselibrary.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes

/**
 * Template for screens drawn under a transparent status bar: onCreate sets the layout, then runs
 * initView, initData and registerListener in that order.
 */
abstract class BaseFullScreenActivity : SkioActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterFullScreen()
        setContentView(getLayoutId())
        initView()
        initData(savedInstanceState)
        registerListener()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun registerListener()

    @Suppress("DEPRECATION")
    private fun enterFullScreen() {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }
}
