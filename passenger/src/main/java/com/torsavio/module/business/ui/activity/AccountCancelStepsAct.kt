/*
 * Collects why the user wants to cancel the account and forwards it to AccountCancelAct: the Next
 * button copies the chosen reason and the remark text into the intent's extras.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.business.R
import com.torsavio.module.business.widget.RemarkView

class AccountCancelStepsAct : BaseActivity(), ImmersionEnabled {
    companion object {

        /**
         * Needs one radio button checked: its tag, as a string, becomes key_type, and the
         * RemarkView content becomes key_data; AccountCancelAct reads both back by the same keys.
         */
        private fun onNextClick(activity: AccountCancelStepsAct, view: View) {
            val intent = Intent(activity, AccountCancelAct::class.java)
            intent.putExtra(
                "key_type",
                activity.findViewById<RadioButton>(activity.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId).tag.toString()
            )
            intent.putExtra(
                "key_data",
                activity.findViewById<RemarkView>(R.id.remark_view).content
            )
            activity.startActivity(intent)

        }
    }

    override fun getLayoutId() = R.layout.activity_account_cancel_steps

    override fun initView() {
        findViewById<Button>(R.id.next_btn).setOnClickListener {
            onNextClick(this, it)
        }
    }

}
