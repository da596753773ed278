/*
 * Final step of account cancellation: shows which account will be cancelled and what data goes
 * with it, then sends the cancel request after a confirm dialog. The reason type and remark text
 * arrive as the key_type and key_data extras set by AccountCancelStepsAct. When the request's
 * callback runs, the screen drops the TCP connection, leaves for the home route and finishes.
 */
package com.torsavio.module.business.ui.activity

import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.extens.getStringExtraOrDefault
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.event.IndexHolder
import com.torsavio.module.basecommon.request.AccountCancelReq
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.dialog.ConfirmDialog
import com.bralevex.library.AccountManager
import com.bralevex.library.AccountViewModel
import com.bralevex.library.SpanTextBuilder
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.utils.JumpUtil
import org.greenrobot.eventbus.EventBus

class AccountCancelAct : BaseActivity(), ImmersionEnabled {
    private val viewModelLazy = lazy { getViewModel(AccountViewModel::class.java) }
    /**
     * Extras are read lazily on first use, which happens inside the positive-click handler.
     */
    private val keyTypeLazy = lazy { getStringExtraOrDefault("key_type") }
    private val keyDataLazy = lazy { getStringExtraOrDefault("key_data") }
    private fun getViewModel() = viewModelLazy.value
    private fun getKeyData() = keyDataLazy.value
    private fun getKeyType() = keyTypeLazy.value

    companion object {
        /**
         * A new ConfirmDialog is built for each click, and the cancel request goes out only from
         * its positive button.
         */
        private fun onConfirmClick(activity: AccountCancelAct, view: View) {
            val dialog = ConfirmDialog()
                .setTitle("确认注销")
                .setMessage("永久注销账号操作后以下账号信息将无法恢复，请谨慎操作", Gravity.CENTER)
                .setNegativeText("取消")
                .setPositiveText("确认")
                .setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onPositiveClick(dialog: ConfirmDialog) {
                        super.onPositiveClick(dialog)
                        // Everything in this callback runs only once cancelAccount calls back;
                        // until then the dialog stays open.
                        activity.getViewModel().cancelAccount(AccountCancelReq(activity.getKeyType(),activity.getKeyData())){
                            TcpUtil.instance.unbind(activity)
                            // dismissAllowingStateLoss avoids an exception if the activity has
                            // already saved its state while the request was pending.
                            dialog.dismissAllowingStateLoss()
                            JumpUtil.gotoPath("/app/home", context = activity)
                            // IndexHolder(0) is posted on the default EventBus for any subscriber,
                            // after the jump to /app/home has been started.
                            EventBus.getDefault().post(IndexHolder(0))
                            activity.finish()
                        }
                    }
                })
            dialog.show(activity.supportFragmentManager)
        }

    }

    override fun getLayoutId() = R.layout.activity_account_cancel

    override fun initView() {
        // The masked phone number of the signed-in user is coloured with colorPrimary between the
        // two fixed phrases.
        findViewById<TextView>(R.id.account_tv).text = SpanTextBuilder()
            .append("将账号")
            .append(
                AccountManager.getInstance().userInfo?.userHidePhone,
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary))
            )
            .append("注销")

        // The app name from resources fills the %s in the last item of the list of data that will
        // be lost.
        findViewById<TextView>(R.id.txt1).text = String.format("1.个人信息\n" +
                "2.行程信息\n" +
                "3.账单信息\n" +
                "4.发票信息\n" +
                "5.账户信息\n" +
                "6.优惠券信息\n" +
                "7.以及您在%s留存的其他信息",BaseApplication.appContext.getString(R.string.app_name))

        findViewById<Button>(R.id.confirm_btn).setOnClickListener {
            onConfirmClick(this, it)
        }
    }

}
