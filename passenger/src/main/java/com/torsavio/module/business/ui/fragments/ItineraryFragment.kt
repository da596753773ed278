/*
 * Builds a lazily loaded fragment whose status bar is styled around its title bar, with the title
 * bar's right text leading to the invoice list. A main-thread EventBus handler shows or hides that
 * text from AccountManager's login state.
 */
package com.torsavio.module.business.ui.fragments

import android.content.Intent
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.torsavio.module.basecommon.base.LazyLoadFragment
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.widget.TitleBarLayout
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.activity.InvoiceListAct
import com.bralevex.library.AccountManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des:行程页
 */
class ItineraryFragment : LazyLoadFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_itinerary
    }

    override fun initView() {
        // The title bar is looked up through requireView(), so this relies on the fragment's view
        // already existing when initView runs.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .titleBar(requireView().findViewById<TitleBarLayout>(R.id.titleBar))
            .init()

        // The title bar's right text opens the invoice list.
        requireView().findViewById<TitleBarLayout>(R.id.titleBar).rightText.setOnClickListener{onInvoiceClick(it)}
    }

    private fun onInvoiceClick(view: View) {
        // The new activity is launched from the host activity returned by requireActivity().
        startActivity(Intent(requireActivity(), InvoiceListAct::class.java))
    }

    /**
     * Only this handler sets the invoice entry's visibility; initView leaves it as the layout
     * defines until the first login event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onReceiveLoginStatusChangeEvent(event: LoginStatusChangeEvent) {
        // requireView() needs the view to exist when an event is delivered; isLogin() true gives
        // VISIBLE, false gives GONE.
        requireView().findViewById<TitleBarLayout>(R.id.titleBar).rightText.visibility= if(AccountManager.getInstance().isLogin()) View.VISIBLE else View.GONE
    }

}
