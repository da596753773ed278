/*
 * Collects a real name and ID number, checks them locally, and passes them to FaceVerifyAct for
 * face verification. initData first asks FaceVerifyViewModel whether the account is already
 * verified, then shows either the input form or the verified layout. Every edit to either field
 * and every toggle of the agreement box runs updateNextButton. That method enables the next button
 * only when the name, the number and the agreement all pass. A VerifyResult event with a positive
 * result closes the screen.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.event.VerifyResult
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.business.R
import com.torsavio.module.business.utils.IdCardInputFilter
import com.torsavio.module.business.webview.WebViewActivity
import com.bralevex.library.AccountManager
import com.bralevex.library.FaceVerifyViewModel
import com.bralevex.library.SpanTextBuilder
import kotlinx.android.synthetic.main.activity_authentication.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Pattern

class AuthenticationAct:BaseActivity(), ImmersionEnabled {

    /**
     * Created on first use in initData, so the model isn't built until the verification check
     * runs.
     */
    private val verifyModel:FaceVerifyViewModel by lazy { getViewModel(FaceVerifyViewModel::class.java) }

    /**
     * Builds the consent text as grey body text followed by a green, non-underlined agreement link
     * that opens the protocol page named in account settings; if the settings have no value for
     * that key, tapping the link does nothing.
     */
    private fun setupPolicyText(){
        val spanBuilder = SpanTextBuilder()
        spanBuilder
            .append("您可以自主选择是否进行实名认证，请您完善姓名及身份证号。为了验证您提交的实名信息的准确性，我们将在必要时与服务机构进行信息比对核验以获得核验结果，具体详见",ForegroundColorSpan(ContextCompat.getColor(this,R.color.color_444444)))
            .append("《实名认证协议》",object:ClickableSpan(){
                override fun onClick(widget: View) {
                    AccountManager.getSettings().getString("FACE_VERIFICATION_PROTOCOL")?.let {
                        WebViewActivity.launcher.openUrl(this@AuthenticationAct, it)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@AuthenticationAct, R.color.color_3cb851)
                    ds.isUnderlineText = false
                }
            })
        tv_policy.text = spanBuilder
        // Without LinkMovementMethod the ClickableSpan never receives taps, and the transparent
        // highlight hides the pressed-state background behind the link.
        tv_policy.movementMethod = LinkMovementMethod.getInstance()
        tv_policy.highlightColor = Color.TRANSPARENT
    }

    override fun getLayoutId(): Int = R.layout.activity_authentication

    override fun initView() {
        setupPolicyText()
        name_et.addTextChangedListener(object : android.text.TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }

        })
        number_et.addTextChangedListener(object : android.text.TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }

        })
        cb_protocol_stuff.setOnCheckedChangeListener { buttonView, isChecked ->
            updateNextButton()
        }
        // Assigning a new array replaces any filters the field already had.
        number_et.filters = arrayOf(IdCardInputFilter())
        next_btn.setOnClickListener {
            val intent = Intent(this@AuthenticationAct, FaceVerifyAct::class.java)
            intent.putExtra("key_name",name_et.text.toString())
            intent.putExtra("key_number",number_et.text.toString())
            startActivity(intent)
        }
    }

    /**
     * Handled on the main thread; a true verifyRes closes this screen, while a false one leaves
     * the form in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFaceVerifyEvent(event: VerifyResult) {
        if(event.verifyRes) finish()
    }

    override fun initData() {
        showLoadingDialog()
        // The loading dialog stays up until this callback runs, and afterwards exactly one of the
        // two layouts is visible: the form when unverified, the verified layout otherwise.
        verifyModel.checkVerified {
            dismissLoading()
            auth_layout.visibility = if(!it.isVerified) View.VISIBLE else View.GONE
            authed_layout.visibility = if(!it.isVerified) View.GONE else View.VISIBLE
        }
    }

    private fun updateNextButton() {
        val name = name_et.text.toString()
        val number = number_et.text.toString()

        val isAgreementChecked = cb_protocol_stuff.isChecked
        val isNameValid = isNameValid(name)
        val isIdNumberValid = isIdNumberValid(number)

        // All three must hold; for example, a valid name and an 18-character number still leave
        // the button disabled while the agreement box is unchecked.
        next_btn.isEnabled = isAgreementChecked && isNameValid && isIdNumberValid
    }

    private fun isNameValid(name: String): Boolean {
        if (TextUtils.isEmpty(name)) return false
        // Two to 20 characters, each from the CJK Unified Ideographs range or the middle dot; for
        // example, a two-character Chinese name passes, while Latin letters, digits or spaces
        // fail.
        val regex = "^[\\u4e00-\\u9fa5·]{2,20}$"
        return Pattern.matches(regex, name)
    }

    private fun isIdNumberValid(idNumber: String): Boolean {
        // Only the length is checked: 15 or 18 characters pass and 17 fails, and which characters
        // can be typed depends on IdCardInputFilter.
        return idNumber.length == 15 || idNumber.length == 18
    }
}
