/*
 * Runs a login screen with two paths: a phone number flow that opens InputCodeActivity, and an
 * identity authentication flow through WAuthService. startNetworkAuth runs the external auth and
 * then accountViewModel.loginByIdCard. If the result is not a full login, it stores pid and turns
 * the screen into a phone-binding form. The get_code_btn handler later forwards that pid.
 * updateButtonState is the one place that enables get_code_btn; the text watcher and the checkbox
 * listener both call it. A LoginStatusChangeEvent delivered to this activity closes it once
 * AccountManager reports a login.
 */
package com.torsavio.module.business.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.wh.auth.WAuthService
import cn.wh.auth.bean.WParams

import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.extens.startComponentActivity
import com.torsavio.module.basecommon.extens.textChanges
import com.torsavio.module.business.R
import com.torsavio.module.business.webview.WebViewActivity
import com.dorrenor.widget.toast.showToast
import com.bralevex.library.AccountManager
import com.bralevex.library.AccountViewModel
import com.bralevex.library.SpanTextBuilder
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.util.storage.SPUtil

import java.util.concurrent.TimeUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so it can be opened by path as well as by class.
 */
@Route(path = "/login/code")
class LoginActivity : BaseActivity(), ImmersionEnabled {
    /**
     * Created on first access, so the view model is only obtained when a login call or config
     * needs it.
     */
    private val accountViewModel: AccountViewModel by lazy {
        getViewModel(this, AccountViewModel::class.java)
    }

    /**
     * Stays null until loginByIdCard returns without a full login. The phone flow can therefore
     * start InputCodeActivity with a null pid.
     */
    private var pid: String? = null
    private fun startNetworkAuth() {
        // The same sequence goes into WParams and into loginByIdCard, so both calls carry one
        // identical value.
        val bizSeq = randomBizSeq()
        val params = WParams(
            "YOUR_APP_ID",  // 应用ID
            "0003",          // api_version
            bizSeq,    // 业务交易流水号
            0
        )
        // Result codes are compared as exact strings. Any code other than the two handled here
        // gives no feedback.
        WAuthService(this, params).getAuthResult { result ->
            if (result.resultCode == "C0000000") {
                val idCardAuthData = result.resultData.idCardAuthData
                accountViewModel.loginByIdCard(bizSeq, idCardAuthData) {
                    pid = it.pid
                    // A loginFlag of 1 means done. Any other value leaves the user here to bind a
                    // phone number, with pid kept for the next screen.
                    if (it.loginFlag == 1) {
                        Intent().startComponentActivity(this, MainActivity::class.java)
                        EventBus.getDefault().post(LoginStatusChangeEvent())
                        // The event is posted before finish, so other subscribers can react while
                        // this activity is still closing.
                        finish()
                    } else {
                        findViewById<TextView>(R.id.title_tv).text = "请绑定您的手机号"
                        findViewById<TextView>(R.id.hint_tv).text = "为了方便进行联系，请输入您的常用手机号码"
                        findViewById<CheckBox>(R.id.cb_protocol_stuff).visibility = View.GONE
                        // Setting isChecked to true fires the checkbox listener when it was
                        // unchecked. That saves the preference and reruns updateButtonState, so
                        // the button then depends only on the phone length.
                        findViewById<CheckBox>(R.id.cb_protocol_stuff).isChecked = true
                        findViewById<TextView>(R.id.tv_policy).visibility = View.GONE
                        findViewById<ImageView>(R.id.auth_img).visibility = View.GONE
                    }
                }
            } else if (result.resultCode == "C0412002") {
                try {
                    showToast("请先下载国家网络身份认证APP")
                    // 1秒后自动跳转
                    findViewById<ImageView>(R.id.auth_img).postDelayed({
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = android.net.Uri.parse("https://cdnrefresh.ctdidcii.cn/w1/WHClient_H5/Install/InstallGuide.html")
                        }

                        // resolveActivity returns null when no installed app handles this
                        // ACTION_VIEW intent, which would otherwise make startActivity throw.
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                        } else {
                            showToast("没有可以打开此链接的应用")
                        }
                    }, 1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("打开链接时出错")
                }
            }
        }
    }


    // 生成随机业务流水号方法
    private fun randomBizSeq(): String {
        // 62 symbols, so each of the 32 positions is an independent pick. Repeated sequences are
        // unlikely but not ruled out.
        val chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        return (1..32).map { chars.random() }.joinToString("")
    }

    override fun getLayoutId() = R.layout.activity_login

    @SuppressLint("AutoDispose")
    override fun initView() {
        setupPolicyText()
        findViewById<TextView>(R.id.country_tv).setOnClickListener {
            showToast("目前仅支持中国大陆地区")
        }
        findViewById<ImageView>(R.id.close_img).setOnClickListener {
            finish()
        }
        // The raw field text is passed on. The button is only enabled after updateButtonState
        // accepts it.
        findViewById<Button>(R.id.get_code_btn).setOnClickListener {
            val intent =  Intent(this, InputCodeActivity::class.java)
            intent.putExtra("phone",findViewById<EditText>(R.id.phone_rt).text.toString())
            intent.putExtra("pid",pid)
            startActivity(intent)
        }
        // Updates run only after typing pauses for 300 ms. skip(1) drops the first emitted value,
        // and observeOn moves the button update back to the main thread.
        findViewById<EditText>(R.id.phone_rt).textChanges().debounce(300, TimeUnit.MILLISECONDS).skip(1).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateButtonState()
            }
        findViewById<CheckBox>(R.id.cb_protocol_stuff).setOnCheckedChangeListener { _, isChecked ->
            SPUtil.putBoolean("protocol_lx_dialog_showed", isChecked)
            updateButtonState()
        }
        findViewById<ImageView>(R.id.auth_img).setOnClickListener {
            startNetworkAuth()
        }
        findViewById<ImageView>(R.id.setting_img).setOnClickListener {
            JumpUtil.gotoPath("/test/test_main")
        }
        // A missing config leaves the layout's visibility as is. toBoolean gives true only for
        // "true", ignoring case, so any other value hides the button.
        AccountManager.getInstance().getConfig("IS_SUPPORT_NETWORK_LOGIN")?.let {
            findViewById<ImageView>(R.id.auth_img).visibility = if (it.toBoolean()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Enables the button only when the checkbox is ticked and the phone text has exactly 11
     * characters. For example, ticked with "13800000000" enables it; ticked with 10 characters, or
     * unticked, disables it. Only the length is checked, not the digits.
     */
    private fun updateButtonState() {
        findViewById<Button>(R.id.get_code_btn).isEnabled =
            (findViewById<CheckBox>(R.id.cb_protocol_stuff).isChecked && findViewById<EditText>(R.id.phone_rt).text?.let {
                !TextUtils.isEmpty(it.toString()) && it.toString().length == 11
            } ?: false) == true
    }

    private fun setupPolicyText() {
        val textColor =
            ContextCompat.getColor(this, R.color.colorPrimary)
        val stringBuilder =
            SpanTextBuilder()

        // The first span toggles tv_policy's selected state and keeps the default text colour. The
        // three document spans use colorPrimary. None of them is underlined.
        stringBuilder.append(
            "我已阅读并同意",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    findViewById<TextView>(R.id.tv_policy).isSelected =
                        !findViewById<TextView>(R.id.tv_policy).isSelected
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }).append(
            "《隐私政策》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // If the config key is absent, tapping this link does nothing.
                    AccountManager.getInstance().getConfig("USER_PRIVACY_POLICY")?.let {
                        WebViewActivity.openUrl(this@LoginActivity, it)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = textColor
                    ds.isUnderlineText = false
                }
            }).append(
            "《儿童个人信息保护及隐私政策》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AccountManager.getInstance()
                        .getConfig("CHILDREN_INFORMATION_PROTECTION")?.let {
                            WebViewActivity.openUrl(this@LoginActivity, it)
                        }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = textColor
                    ds.isUnderlineText = false
                }
            }).append(
            "《行程录音录像信息采集授权协议》",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AccountManager.getInstance()
                        .getConfig("ITINERARY_INFORMATION_COLLECTION_PROTOCOL")?.let {
                            WebViewActivity.openUrl(this@LoginActivity, it)
                        }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = textColor
                    ds.isUnderlineText = false
                }
            })
        findViewById<TextView>(R.id.tv_policy).text = stringBuilder
        // ClickableSpan only receives taps when LinkMovementMethod is set. The transparent
        // highlight removes the coloured block shown on press.
        findViewById<TextView>(R.id.tv_policy).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_policy).highlightColor = Color.TRANSPARENT
    }

    override fun initData() {
    }

    /**
     * Delivered on the main thread, so finish is called there. The activity closes only if
     * AccountManager already reports a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveLoginStatusChangeEvent(event: LoginStatusChangeEvent) {
        if (AccountManager.getInstance().isLogin()) {
            finish()
        }
    }
}
