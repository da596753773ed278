/*
 * Non-cancelable, screen-wide bottom dialog that shows the current order's total and pays it
 * through Alipay. When data is ready it asks the activity-shared OrderViewModel for payment
 * parameters. The pay button passes their order string to the Alipay SDK on a background
 * coroutine. The result returns on the main thread to handlePayResult. On success it notifies
 * PayCallback, clears the account's queued-order flag and dismisses. On failure it re-enables the
 * button and shows an error toast.
 */
package com.torsavio.module.business.ui.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.basecommon.response.order.PayResult
import com.torsavio.module.basecommon.response.order.PaymentRes
import com.torsavio.module.business.R
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.AccountManager
import com.bralevex.library.OrderViewModel
import com.bralevex.library.baselibrary.utils.ScreenUtils
import com.bralevex.library.http.extens.launchDefault
import com.bralevex.library.http.extens.withMainContext
import kotlinx.coroutines.delay

class PayDialog : BaseDialogFragment() {

    /**
     * Scoped to the hosting activity, so currentOrder is the same order the activity holds.
     */
    private val viewModel: OrderViewModel by activityViewModels()

    /**
     * Stays null until payOrder responds; tapping pay before then only disables the button for
     * five seconds.
     */
    private var paymentRes: PaymentRes? = null

    private var payCallback: PayCallback? = null

    override fun getStyle(): String {
        return getBottomGreyStyle()
    }

    override fun getLayoutId(): Int = R.layout.dialog_pay

    fun setPayCallback(payCallback: PayCallback?) {
        this.payCallback = payCallback
    }

    override fun initView(view: View) {
        viewModel.currentOrder?.let { order ->
            order.orderFeeInfo?.let { feeInfo ->
                requireView().findViewById<TextView>(R.id.tv_money).text = "¥" + feeInfo.totalAmount?.formatCents()
            }
        }

        requireView().findViewById<Button>(R.id.tv_pay).setOnClickListener {
            // Disabled at once to block repeated taps while the SDK call runs.
            requireView().findViewById<Button>(R.id.tv_pay).isEnabled = false
            // re-enable the pay button after 5 seconds
            lifecycleScope.launchDefault {
                delay(5000)
                withMainContext {
                    requireView().findViewById<Button>(R.id.tv_pay).isEnabled = true
                }
            }
            paymentRes?.let { res ->
                aliypay(res.orderStr)
            }
        }
        requireView().findViewById<ImageView>(R.id.close_img).setOnClickListener {
            showCancelConfirm()
        }
        // Back presses and outside touches don't close the dialog; leaving goes through the close
        // icon's confirm dialog.
        isCancelable = false
    }

    override fun getDefaultWidth(): Int {
        return ScreenUtils.getScreenWidth(requireContext())
    }

    private fun showCancelConfirm() {
        val dialog = ConfirmDialog()
        dialog.setTitle("确定取消支付吗？")
            .setMessage("支付完成前不能继续用车", Gravity.CENTER)
            .setNegativeText("取消")
            .setPositiveText("继续支付")
            .setListener(object : ConfirmDialog.ConfirmListener {
                override fun onNegativeClick(dialog: ConfirmDialog) {
                    super.onNegativeClick(dialog)
                    // The negative button abandons payment, so it closes this payment dialog as
                    // well as the confirm dialog.
                    this@PayDialog.dismiss()
                }
            })
            .show(childFragmentManager)
    }

    override fun onDataReady() {
        viewModel.currentOrder?.let { order: OrderEntity ->
            if (TextUtils.isEmpty(order.orderInfo?.passengerOrderNo)) {
                return
            }
            // A missing total becomes 0 and returns here, like a missing order number, so
            // paymentRes stays null and payOrder is never called.
            val fees = order.orderFeeInfo?.totalAmount ?: 0L
            if (fees <= 0) {
                return
            }
            viewModel.payOrder(order.orderInfo?.passengerOrderNo!!, order.orderFeeInfo?.totalAmount!!) {
                paymentRes = it
                // The button is enabled only once payment parameters have arrived.
                requireView().findViewById<Button>(R.id.tv_pay).isEnabled = true
            }
        }
    }

    private fun aliypay(alipayParams: String) {
        lifecycleScope.launchDefault {
            val alipay = PayTask(requireActivity())
            // payV2 blocks until the Alipay flow finishes, which is why this runs off the main
            // thread.
            val result = PayResult(alipay.payV2(alipayParams, true))
            withMainContext {
                handlePayResult(result)
            }
        }
    }

    private fun handlePayResult(payResult: PayResult) {
        val resultInfo = payResult.result
        val resultStatus = payResult.resultStatus
        // "9000" is the Alipay status for a successful payment
        if (TextUtils.equals(resultStatus, "9000")) {
            payCallback?.onPaySuccess()
            // Cleared so the account no longer marks this order as queued.
            AccountManager.instance.queueOrder = false
            dismiss()
        } else {
            requireView().findViewById<Button>(R.id.tv_pay).isEnabled = true
            ToastUtil.showError("支付失败")
        }
    }

}
