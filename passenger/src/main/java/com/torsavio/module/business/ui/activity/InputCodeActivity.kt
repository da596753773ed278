/*
 * Runs the SMS-code step of phone login. When data is initialised, it asks AccountViewModel to
 * send a code to the phone number from the intent. It then either starts a 60-second countdown or
 * shows a tappable resend prompt, both in the same text view. The code input view enables the
 * commit button once all digits are filled and hands over the finished code. That code is kept in
 * a field until commit sends phone, code and pid to loginByPhone. A successful login opens
 * MainActivity, posts a login-status event and closes this screen.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.extens.getStringExtraOrDefault
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.extens.startComponentActivity
import com.torsavio.module.business.R
import com.dorrenor.widget.viewgroup.VerificationCodeInputView
import com.bralevex.library.AccountViewModel
import com.bralevex.library.SpanTextBuilder
import kotlinx.android.synthetic.main.activity_input_code.*
import org.greenrobot.eventbus.EventBus

class InputCodeActivity : BaseActivity(), ImmersionEnabled {

    /**
     * Holds the last code reported by onCodeCompleted and stays empty until the input view first
     * completes one.
     */
    private var code: String = ""
    private val viewModel by lazy { getViewModel(AccountViewModel::class.java) }
    private val phone by lazy { getStringExtraOrDefault("phone") }
    private val pid by lazy { getStringExtraOrDefault("pid") }
    /**
     * Created on the first successful send and reused by later sends. It is cancelled in onDestroy
     * so ticks stop writing to the views of a destroyed activity.
     */
    private var timer: CountDownTimer? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_input_code
    }

    override fun initView() {

        // LinkMovementMethod is what lets the ClickableSpan in the resend prompt receive taps, and
        // the transparent highlight hides the default press highlight.
        timer_tv.movementMethod = LinkMovementMethod.getInstance()
        timer_tv.highlightColor = Color.TRANSPARENT
        hint_tv.text = "已向号码 $phone 发送验证码"
        close_img.setOnClickListener {
            finish()
        }
        commit_btn.setOnClickListener {
            // On failure the screen stays open and the input is marked as wrong so the user can
            // type the code again.
            viewModel.loginByPhone(phone, code, pid, {
                Intent().startComponentActivity(this, MainActivity::class.java)
                EventBus.getDefault().post(LoginStatusChangeEvent())
                finish()
            }, {
                verificationCodeInput.showErrorBackground()
            })
        }
        verificationCodeInput?.listener = object : VerificationCodeInputView.OnInputListener {
            override fun onFilledChanged(isFilled: Boolean) {
                commit_btn.isEnabled = isFilled
            }

            override fun onCodeCompleted(code: String) {
                this@InputCodeActivity.code = code
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume so the keyboard reappears for the code input when the user comes
        // back to this screen.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        // The first code is sent as soon as the screen loads, without any user action.
        requestCode()
    }

    private fun requestCode() {
        viewModel.sendVerifyCode(phone, {
            startTimer()
        }, {
            showResendPrompt()
        })
    }

    /**
     * Replaces the countdown text. Tapping the green part calls requestCode again, and a
     * successful send restarts the timer.
     */
    private fun showResendPrompt() {
        timer_tv.text = SpanTextBuilder()
            .appendSpan("点击再次", ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_999999)))
            .appendSpan(
                " 获取验证码", object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        requestCode()
                    }

                    // Overrides the default link styling with a fixed green colour and no
                    // underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ContextCompat.getColor(this@InputCodeActivity, R.color.color_3cb851)
                        ds.isUnderlineText = false
                    }
                }
            )
    }

    private fun startTimer() {

        // The timer is only built once, so start() on the existing instance restarts it from the
        // full 60 s.
        if (timer == null) {
            timer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 42700 ms left shows as 42.
                    val s = "${(millisUntilFinished / 1000)}s后"
                    timer_tv.text = SpanTextBuilder()
                        .appendSpan(s, ForegroundColorSpan(ContextCompat.getColor(this@InputCodeActivity, R.color.color_3cb851)))
                        .appendSpan(" 可重新获取", ForegroundColorSpan(ContextCompat.getColor(this@InputCodeActivity, R.color.color_999999)))
                }

                override fun onFinish() {
                    showResendPrompt()
                }
            }
        }
        timer!!.start()
    }
}
