/*
 * Account and security menu with two entries: user info opens UserInfoActivity, and account
 * cancellation opens AccountCancelStepsAct, which starts the chain that ends in AccountCancelAct.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.business.R

class AccountSafeActivity : BaseActivity(), ImmersionEnabled {

    /**
     * The click handlers live in the companion and take the activity as a parameter, so each
     * launch uses that activity as its context.
     */
    companion object {

        private fun onUserInfoClick(activity: AccountSafeActivity, view: View) {
            activity.startActivity(Intent(activity, UserInfoActivity::class.java))
        }

        private fun onAccountCancelClick(activity: AccountSafeActivity, view: View) {
            activity.startActivity(Intent(activity, AccountCancelStepsAct::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_account_safe

    override fun initView() {
        findViewById<TextView>(R.id.user_info_tv).setOnClickListener {
            onUserInfoClick(this, it)
        }
        findViewById<TextView>(R.id.account_cancel_tv).setOnClickListener {
            onAccountCancelClick(this, it)
        }
    }
}
