/*
 * Builds the safety center screen: a slogan plus five entries for emergency contacts, identity
 * verification, insurance, trip recording and phone privacy. The first two entries open native
 * screens only after AccountManager's login check. The last three open web pages built from the
 * environment's web base URL and a hash route. The contact and verification labels are refreshed
 * on initData and again when a ContactEvent or VerifyResult is delivered on the main thread
 * through EventBus, but only for a logged-in user.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.view.View
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.event.ContactEvent
import com.torsavio.module.basecommon.event.VerifyResult
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.business.R
import com.bralevex.library.AccountManager
import com.bralevex.library.EmergencyContactViewModel
import com.bralevex.library.UserInfoViewModel
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.utils.JumpUtil
import kotlinx.android.synthetic.main.activity_safe_center.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc:安全中心
 *
 */
class SafeActivity : BaseActivity(), ImmersionEnabled {
    private val contactViewModel by lazy { getViewModel(EmergencyContactViewModel::class.java) }
    override fun getLayoutId(): Int {
        return R.layout.activity_safe_center
    }

    override fun initView() {
        hint_tv.text = "${getString(R.string.app_name)}，守护您的每一次出行"

        contact_layout.setOnClickListener { onContactClick(it) }
        auth_layout.setOnClickListener { onAuthClick(it) }
        insurance_layout.setOnClickListener { openInsurance(it) }
        record_layout.setOnClickListener { openRecord(it) }
        privacy_layout.setOnClickListener { openPhonePrivacy(it) }
    }

    override fun initData() {
        refreshContact()
        refreshAuth()
    }

    private fun onContactClick(view: View) {
        // checkLogin is given the block to run for a logged-in user, and what happens otherwise is
        // left to AccountManager.
        AccountManager.instance.checkLogin {
            val intent = Intent(
                this,
                EmergencyContactAct::class.java
            )
            startActivity(intent)
        }
    }

    private fun onAuthClick(view: View) {
        AccountManager.instance.checkLogin {
            startActivity(
                Intent(
                    this,
                    AuthenticationAct::class.java
                )
            )
        }
    }

    private fun openInsurance(view: View) {
        // Each web entry appends its route to EnvConfigManager.getWebUrl(), so a base of B gives
        // B/#/insurance.
        JumpUtil.gotoWebview(EnvConfigManager.getWebUrl() + "/#/insurance")
    }

    private fun openRecord(view: View) {
        JumpUtil.gotoWebview(EnvConfigManager.getWebUrl() + "/#/record")
    }

    private fun openPhonePrivacy(view: View) {
        JumpUtil.gotoWebview(EnvConfigManager.getWebUrl() + "/#/phonePrivacy")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveContactEvent(event: ContactEvent) {
        refreshContact()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFaceVerifyEvent(event: VerifyResult) {
        refreshAuth()
    }

    private fun refreshContact() {
        if (AccountManager.instance.isLogin()) {
            contactViewModel.fetchEmergencyContact {
                // A null result leaves contact_tv with the text it already had, and a non-null
                // contact switches it to the 查看 (view) label.
                if (it != null) {
                    contact_tv.text = "查看"
                }
            }
        }
    }

    private fun refreshAuth() {
        if (AccountManager.instance.isLogin()) {
            // Unlike contactViewModel, this view model is looked up on every refresh rather than
            // held in a field, and the returned cardName is shown as it is.
            getViewModel(UserInfoViewModel::class.java).fetchVerifiedStatus {
                auth_tv.text = it.cardName
            }
        }
    }
}
