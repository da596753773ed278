/*
 * Hosts four bottom tabs as fragments in one container and switches between them by hiding and
 * showing, so each tab keeps its state. Every switch after setup, whether from a tap or an
 * IndexHolder event, goes through selectTab, which owns currentIndex and the tab views' selected
 * flags. Startup loads the service phone, checks for an upgrade and may show a consent dialog.
 * onResume binds the TCP link and registers push while the token is valid, and onDestroy unbinds
 * it.
 */
package com.torsavio.module.business.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.basecommon.base.BaseKoinActivity
import com.torsavio.module.basecommon.event.EventBusRegistrar
import com.torsavio.module.basecommon.event.IndexHolder
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.tcp.TcpUtil
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.dialog.UpdateDialog
import com.torsavio.module.business.ui.fragments.HomeFrag
import com.torsavio.module.business.ui.fragments.ItineraryFragment
import com.torsavio.module.business.ui.fragments.MessageFragment
import com.torsavio.module.business.ui.fragments.MineFrag
import com.torsavio.module.business.widget.TabView
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.AccountManager
import com.bralevex.library.HomeViewModel
import com.bralevex.library.PushMsgManager
import com.torsavio.module.business.ui.dialog.protocol.ProtocolDialog
import com.torsavio.module.business.ui.dialog.protocol.ProtocolFactory
import org.greenrobot.eventbus.Subscribe

@Route(path = "/app/home")
class MainActivity : BaseKoinActivity() {
    /**
     * After recreation the fragment manager still holds the fragments tagged tab0 to tab3, so each
     * slot reuses its tagged fragment and builds a new one only when none exists; a fragment's
     * position in this list is its tab index.
     */
    private val fragments by lazy {
        listOf<Fragment>(
            supportFragmentManager.findFragmentByTag("tab0") ?: HomeFrag(),
            supportFragmentManager.findFragmentByTag("tab1") ?: MessageFragment(),
            supportFragmentManager.findFragmentByTag("tab2") ?: ItineraryFragment(),
            supportFragmentManager.findFragmentByTag("tab3") ?: MineFrag()
        )
    }

    private val mainViewModel by lazy {
        getViewModel(HomeViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun registerListener() {}

    private var tabViews: Array<TabView>? = null

    override fun initView() {
        EventBusRegistrar.register(this)
        val ft = supportFragmentManager.beginTransaction()
        // Adding only the fragments not yet attached avoids duplicates after recreation; every
        // fragment but index 0 is hidden, which matches currentIndex starting at 0.
        fragments.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) {
                ft.add(R.id.fl_container, fragment, "tab$index")
            }
            if (index == 0) {
                ft.show(fragment)
            } else {
                ft.hide(fragment)
            }
        }
        ft.commit()

        // The order must follow the fragments list, since selectTab indexes both with the same
        // number.
        tabViews =
            arrayOf(
                findViewById(R.id.home_tab),
                findViewById(R.id.msg_tab),
                findViewById(R.id.itinerary_tab),
                findViewById(R.id.mine_tab)
            )
        tabViews?.forEachIndexed { index, tab ->
            tab.isSelected = index == 0
            tab.setOnClickListener {
                // Every tab except the home tab requires a logged-in user
                if (index == 1 || index == 2 || index == 3) {
                    AccountManager.instance.runIfLoggedIn {
                        selectTab(index)
                    }
                } else {
                    selectTab(index)
                }
            }
        }


    }

    private var currentIndex = 0

    /**
     * currentIndex is updated last because hiding the old fragment and clearing its tab still need
     * the old value; e.g. going from 0 to 2 hides fragments[0], shows fragments[2], selects tab 2
     * and clears tab 0. Reselecting the current tab makes no transaction.
     */
    private fun selectTab(index: Int) {
        if (currentIndex == index) return
        val ft = supportFragmentManager.beginTransaction()
        if (currentIndex >= 0)
            ft.hide(fragments[currentIndex])
        ft.show(fragments[index])
        ft.commit()

        tabViews?.get(index)?.isSelected = true
        if (currentIndex != -1)
            tabViews?.get(currentIndex)?.isSelected = false

        currentIndex = index
    }

    override fun initData(savedInstanceState: Bundle?) {
        // servicePhone changes only when the reply has a contact; a contact without a phone gets
        // the fixed fallback number.
        mainViewModel.queryAbout {
            it.contact?.let { contact ->
                AccountManager.instance.servicePhone = contact.servicePhone ?: "4000000000"
            }
        }
        checkUpgrade()
        // First run: the privacy consent, until agreed; disagreeing closes the app's main screen.
        ProtocolFactory.createProtocol(this, getString(R.string.app_name))?.let { ProtocolDialog.show2(this, it, null) }
        if (!AccountManager.instance.isLoggedIn())
            mainViewModel.loadSystemConfig { }
    }

    private fun checkUpgrade() {
        mainViewModel.checkVersion {
            if (it.upgrade == 1) {
                UpdateDialog().show(supportFragmentManager)
            }
        }
    }

    /**
     * A null index means the home tab; unlike a tap, this path reaches selectTab with no login
     * check.
     */
    @Subscribe
    fun onReceiveMainTab(event: IndexHolder) {
        selectTab(event.index ?: 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        TcpUtil.instance.unbind(this)
    }

    private var lastBackPressedTime = 0L

    // A second back press within 3 seconds exits the app
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 3000 ms after the last one is consumed with a toast and stamps the
            // time; a press inside that window falls through to super. E.g. last press at 10000
            // and now 11500: the 1500 gap is not over 3000, so super handles it.
            if (System.currentTimeMillis() - lastBackPressedTime > 3000) {
                ToastUtil.show("再按一次退出应用")
                lastBackPressedTime = System.currentTimeMillis()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground; the isConnected check avoids binding and
        // registering push again while a connection is open.
        if (AccountManager.instance.isTokenValid()) {
            if (!TcpUtil.instance.isConnected()) {
                TcpUtil.instance.bind(this)
                PushMsgManager.register()
            }
        }
    }
}
