/*
 * Builds the passenger settings screen: initView wires each row of the layout to a private
 * handler, and each handler reads the current account from AccountHolder when clicked rather than
 * caching it. A row either opens another screen, opens one web page, or gathers one or more
 * protocol links into a list passed to ProtocolListActivity under "key_title" and "key_list". The
 * address, emergency contact and account safety rows go through runIfLoggedIn. Logout goes through
 * AccountViewModel, then unbinds the TCP connection, posts events and closes the screen.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.entity.ProtocolBean
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.event.IndexHolder
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.torsavio.module.business.R
import com.torsavio.module.business.webview.WebViewActivity
import com.bralevex.library.AccountHolder
import com.bralevex.library.AccountViewModel
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.util.storage.SPUtil
import org.greenrobot.eventbus.EventBus
import java.net.URLEncoder

class SettingActivity : BaseActivity(), ImmersionEnabled {
    /**
     * Created lazily, so the view model is only built when logout is first clicked.
     */
    private val service by lazy { getViewModel(AccountViewModel::class.java) }

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    override fun initView() {
        val ltv = findViewById<TextView>(R.id.logout_tv)
        // Visibility is decided once in initView and is not refreshed if the login state changes
        // while this screen stays open.
        ltv.visibility = if (AccountHolder.getAccount().isLoggedIn()) View.VISIBLE else View.GONE
        // This is the same servicePhone that callService dials.
        findViewById<TextView>(R.id.service_tv).text = AccountHolder.getAccount().servicePhone
        //紧急联系人
        findViewById<TextView>(R.id.action_tv1).setOnClickListener {
            openEmergencyContact(it)
        }
        //地址管理
        findViewById<TextView>(R.id.action_tv2).setOnClickListener {
            openAddressList(it)
        }
        //账号安全
        findViewById<TextView>(R.id.action_tv3).setOnClickListener {
            openAccountSafe(it)
        }
        //费用异议协议
        findViewById<TextView>(R.id.action_tv4).setOnClickListener {
            showFeeRules(it)
        }
        //安全规范协议
        findViewById<TextView>(R.id.action_tv5).setOnClickListener {
            showSecurityRules(it)
        }
        //费用规则
        findViewById<TextView>(R.id.action_tv6).setOnClickListener {
            openFeeRuleWeb(it)
        }
        //乘车规则
        findViewById<TextView>(R.id.action_tv7).setOnClickListener {
            showPassengerNotice(it)
        }
        //乘车服务协议
        findViewById<TextView>(R.id.action_tv8).setOnClickListener {
            showRideServiceAgreement(it)
        }
        //隐私协议
        findViewById<TextView>(R.id.action_tv9).setOnClickListener {
            showPrivacyPolicies(it)
        }
        //信息采集协议 人脸识别
        findViewById<TextView>(R.id.action_tv10).setOnClickListener {
            showItineraryAndFaceProtocols(it)
        }
        //儿童个人信息保护规则
        findViewById<TextView>(R.id.action_tv11).setOnClickListener {
            showChildrenPolicy(it)
        }
        //关于我们
        findViewById<TextView>(R.id.action_tv12).setOnClickListener {
            openAboutUs(it)
        }
        //客服电话
        findViewById<ConstraintLayout>(R.id.service_layout).setOnClickListener {
            callService(it)
        }
        //注销
        ltv.setOnClickListener {
            logout(it)
        }
    }

    private fun logout(view: View) {
        // The steps run inside the callback given to logout, in this order: unbind the TCP
        // connection, post tab index 0 as an IndexHolder, announce the login change, then close
        // this screen.
        service.logout {
            TcpUtil.instance.unbind(this)
            EventBus.getDefault().post(IndexHolder(0))
            EventBus.getDefault().post(LoginStatusChangeEvent())
            finish()
        }
    }

    private fun openAddressList(view: View) {
        // Address list, emergency contact and account safety share this gate; what happens when
        // logged out is decided inside runIfLoggedIn.
        AccountHolder.getAccount().runIfLoggedIn {
            val intent = Intent(this, UserAddressAct::class.java)
            // Passes the account's current position to the address screen under "key_latlng".
            intent.putExtra("key_latlng", AccountHolder.getAccount().getLatLng())
            startActivity(intent)
        }
    }

    private fun showRideServiceAgreement(view: View) {
        // A protocol whose URL is null is skipped, yet the list is still sent even if it ends up
        // empty.
        val list = ArrayList<ProtocolBean>()
        var url = AccountHolder.getAccount().getProtocol("RIDE_HAILING_USER_SERVICE_AGREEMENT")
        if (url != null) {
            list.add(ProtocolBean("网约车用户服务协议", url))
        }
        val i = Intent(this, ProtocolListActivity::class.java)
        // The list screen's title is taken from this row's own text, so renaming the row in the
        // layout also renames that screen.
        i.putExtra("key_title", findViewById<TextView>(R.id.action_tv8).text.toString())
        i.putExtra("key_list", list)
        startActivity(i)
    }

    private fun showChildrenPolicy(view: View) {
        val list = ArrayList<ProtocolBean>()
        var url = AccountHolder.getAccount().getProtocol("CHILDREN_INFORMATION_PROTECTION")
        if (url != null) {
            list.add(ProtocolBean("儿童个人信息保护规则", url))
        }
        val i = Intent(this, ProtocolListActivity::class.java)
        i.putExtra("key_title", findViewById<TextView>(R.id.action_tv11).text.toString())
        i.putExtra("key_list", list)
        startActivity(i)
    }

    private fun showItineraryAndFaceProtocols(view: View) {
        val list = ArrayList<ProtocolBean>()
        var url = AccountHolder.getAccount().getProtocol("ITINERARY_INFORMATION_COLLECTION_PROTOCOL")
        if (url != null) {
            list.add(ProtocolBean("行程录音录像信息采集授权协议", url))
        }
        // The same url variable is reused for the second key; entries keep the order they are
        // added.
        url = AccountHolder.getAccount().getProtocol("FACE_VERIFICATION_PROTOCOL")
        if (url != null) {
            list.add(ProtocolBean("人脸验证协议", url))
        }
        val i = Intent(this, ProtocolListActivity::class.java)
        i.putExtra("key_title", findViewById<TextView>(R.id.action_tv10).text.toString())
        i.putExtra("key_list", list)
        startActivity(i)
    }


    private fun showPrivacyPolicies(view: View) {
        val list = ArrayList<ProtocolBean>()
        var url = AccountHolder.getAccount().getProtocol("USER_PRIVACY_POLICY")
        if (url != null) {
            list.add(ProtocolBean("用户隐私协议", url))
        }
        // Example: if only PERSONAL_INFORMATION and DEVICE_PERMISSIONS resolve, the list holds
        // those two entries, in that order.
        url = AccountHolder.getAccount().getProtocol("PERSONAL_INFORMATION")
        if (url != null) {
            list.add(ProtocolBean("个人信息清单", url))
        }
        url = AccountHolder.getAccount().getProtocol("DEVICE_PERMISSIONS")
        if (url != null) {
            list.add(ProtocolBean("设备权限列表", url))
        }
        url = AccountHolder.getAccount().getProtocol("INFORMATION_SHARED_THIRD_PARTIES")
        if (url != null) {
            list.add(ProtocolBean("第三方共享信息清单", url))
        }
        val i = Intent(this, ProtocolListActivity::class.java)
        i.putExtra("key_title", findViewById<TextView>(R.id.action_tv9).text.toString())
        i.putExtra("key_list", list)
        startActivity(i)
    }

    private fun showPassengerNotice(view: View) {
        // Unlike the list rows, the single-page rows do nothing at all when the protocol URL is
        // missing.
        val url = AccountHolder.getAccount().getProtocol("NOTICE_PASSENGERS")
        if (url != null) {
            WebViewActivity.launcher.openUrl(this, url)
        }
    }

    private fun openAboutUs(view: View) {
        startActivity(Intent(this, AboutUsActivity::class.java))
    }


    private fun showFeeRules(view: View) {
        val url = AccountHolder.getAccount().getProtocol("FEE_OBJECTION_RULES")
        if (url != null) {
            WebViewActivity.launcher.openUrl(this, url)
        }
    }

    private fun showSecurityRules(view: View) {
        val url = AccountHolder.getAccount().getProtocol("PLATFORM_USER_SECURITY_RULES")
        if (url != null) {
            WebViewActivity.launcher.openUrl(this, url)
        }
    }

    private fun openFeeRuleWeb(view: View) {
        // The address is the web base URL plus "/#/feeRule" and a query of channelNo, cityCode,
        // cityName and token. Only cityName and token go through the one-argument
        // URLEncoder.encode, which uses the platform default charset and turns a space into "+".
        // channelNo and cityCode are inserted as they are.
        WebViewActivity.launcher.openUrl(
            this,
            EnvConfigManager.getWebUrl() + "/#/feeRule" + "?channelNo=${AccountHolder.getAccount().channelNo}"
                    + "&cityCode=${SPUtil.getString("city_code")}" + "&cityName=${
                URLEncoder.encode(
                    SPUtil.getString(
                        "city_name"
                    )
                )
            }"
                    + "&token=${URLEncoder.encode(AccountHolder.getAccount().token)}"
        )

    }

    private fun callService(view: View) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user must still start
        // the call.
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + AccountHolder.getAccount().servicePhone)
            )
        )
    }

    private fun openEmergencyContact(view: View) {
        AccountHolder.getAccount().runIfLoggedIn {
            startActivity(Intent(this, EmergencyContactAct::class.java))
        }
    }

    private fun openAccountSafe(view: View) {
        AccountHolder.getAccount().runIfLoggedIn {
            startActivity(Intent(this, AccountSafeActivity::class.java))
        }
    }
}
