/*
 * Base activity that runs one setup order in onCreate. It sets the layout from getLayoutId, sets
 * up the status bar only for subclasses that implement ImmersionEnabled, calls initView and
 * initData, and registers with the event bus last. One loading dialog is created on first use and
 * reused while the activity lives. onDestroy dismisses and clears that dialog and unregisters from
 * the event bus.
 */
package com.torsavio.module.basecommon.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.torsavio.module.basecommon.R
import com.torsavio.module.basecommon.event.EventBusRegistrar
import com.dorrenor.widget.dialog.loading.LoadingDialogFactory
import com.bralevex.library.log.LogUtil
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Lazy, so ImmersionBar.with(this) runs only when configImmersionBar is first called, which
     * initImmersionBar does only for ImmersionEnabled subclasses.
     */
    private val immersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }

    private var loadingDialog: Dialog? = null

    fun dismissLoading() {
        try {
            // A finishing activity is skipped, so the dialog is neither touched nor cleared here;
            // onDestroy dismisses it later.
            if (isFinishing) {
                return
            }
            loadingDialog?.run {
                this.dismiss()
                // Clearing the field makes the next showLoadingDialog build a new dialog that
                // shows its new message.
                loadingDialog = null
            }
        } catch (e: Exception) {
            LogUtil.e("dismissLoading error:", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView()
        initImmersionBar()
        initView()
        initData()
        // Registration comes after initView and initData, so events are delivered only once the
        // views and data are set up.
        EventBusRegistrar.register(this)
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
        // The isRegistered check keeps unregister from being called for an instance the bus does
        // not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    protected open fun setContentView() {
        setContentView(getLayoutId())
    }

    abstract fun getLayoutId(): Int

    fun showLoadingDialog(msg: String? = null) {
        try {
            if (isFinishing) {
                return
            }
            // msg is used only when the dialog is first created; an existing hidden dialog is
            // shown again with its earlier message.
            loadingDialog.also {
                if (it == null) {
                    loadingDialog = LoadingDialogFactory.createNonCancelableDialog(this, msg)
                    loadingDialog?.show()
                } else {
                    if (!it.isShowing) {
                        loadingDialog?.show()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e("showLoading error:", e)
        }
    }

    /**
     * 状态栏颜色
     *
     * 默认为：[R.color.transparent]
     */
    @ColorRes
    protected open fun statusBarColor(): Int {
        return R.color.transparent
    }

    protected open fun initImmersionBar() {
        // ImmersionEnabled is a marker: without it the status bar is left as the theme sets it.
        if (this is ImmersionEnabled) {
            configImmersionBar().init()
        }
    }

    /**
     * 初始化状态栏
     */
    protected open fun configImmersionBar(): ImmersionBar {
        return immersionBar.apply {
            // A view with id titleBar wins; viewStatus is tried only when titleBar is absent, and
            // if neither exists no title bar is set.
            findViewById<View>(R.id.titleBar)?.let {
                titleBar(it)
            } ?: kotlin.run {
                findViewById<View>(R.id.viewStatus)?.let {
                    titleBar(it)
                }
            }
        }.fitsSystemWindows(fitsSystemWindows())
            .statusBarColor(statusBarColor())
            .statusBarDarkFont(true, 0.2f)
    }

    /**
     * 设置是否兼容 ContentView 侵入到状态栏之下
     *
     * 默认：true
     */
    protected open fun fitsSystemWindows(): Boolean {
        return true
    }

    abstract fun initView()

    protected open fun initData() {}

}
