/*
 * Screen-wide bottom dialog that lets the passenger keep waiting or cancel an order. Its title and
 * background image switch between a dispatching state and a driver-on-the-way state. Callers must
 * set the flag and the cancel callback before the view is built, because initView reads them only
 * once.
 */
package com.torsavio.module.business.ui.dialog

import android.view.View
import android.widget.TextView
import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.business.R
import com.bralevex.library.baselibrary.utils.ScreenUtils

class DispatchingDialog : BaseDialogFragment() {

    /**
     * Defaults to true, so the dispatching text and image show unless setDispatching(false) is
     * called first.
     */
    private var dispatching = true
    private var cancelCallback:(() -> Unit)? = null
    override fun getStyle(): String = getBottomGreyStyle()
    override fun getLayoutId(): Int = R.layout.dialog_order_cancel

    fun setDispatching(dispatching: Boolean) {
        this.dispatching = dispatching
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.title_tv).text = if(dispatching) "正在加速派单中" else "司机正在努力赶来,"
        view.findViewById<View>(R.id.bg_view).setBackgroundResource(if(dispatching)R.drawable.ic_cancel2 else R.drawable.ic_cancel1)
        view.findViewById<TextView>(R.id.wait_tv).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            cancelCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun getDefaultWidth(): Int {
        return ScreenUtils.getScreenWidth(requireContext())
    }

    /**
     * The cancel tap invokes this before dismissing; a null callback simply dismisses.
     */
    fun setCancelCallback(cancelCallback: (() -> Unit)?) {
        this.cancelCallback = cancelCallback
    }

}
