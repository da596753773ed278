/*
 * Shows the user's emergency contact. initData asks the view model for the contact, then switches
 * between an empty state (hint and add button) and a filled state (second hint and an edit row
 * showing the phone number). The add button and the edit row open the same dialog, and that
 * dialog's save callback runs initData again.
 */
package com.torsavio.module.business.ui.activity

import android.view.View
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.dialog.ContactDialog
import com.bralevex.library.EmergencyContactViewModel
import kotlinx.android.synthetic.main.activity_emergency_contact.*

class EmergencyContactAct: BaseActivity(), ImmersionEnabled {

    private val viewModel by lazy {
        getViewModel(this, EmergencyContactViewModel::class.java)
    }

    // Created on first use and then reused, so add and edit share one dialog instance and one
    // onSaved callback.
    private val contactDialog by lazy {
        ContactDialog().apply {
            // reload the contact once the dialog has saved it
            onSaved = {
                initData()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_emergency_contact
    }

    override fun initView() {
        edit_layout.setOnClickListener { onEditLayoutClick(it) }
        add_btn.setOnClickListener { onAddClick(it) }
    }

    private fun onEditLayoutClick(view: View) {
        contactDialog.show(supportFragmentManager)
    }

    private fun onAddClick(view: View) {
        contactDialog.show(supportFragmentManager)
    }

    // A null result means no contact is stored. Each pair of views is set to opposite
    // visibilities, so only one state shows. This also runs after every save from the dialog.
    override fun initData() {
        viewModel.requestEmergencyContact {
            hint_tv.visibility = if (it == null) View.VISIBLE else View.GONE
            add_btn.visibility = if (it == null) View.VISIBLE else View.GONE
            hint_tv1.visibility = if (it != null) View.VISIBLE else View.GONE
            edit_layout.visibility = if (it != null) View.VISIBLE else View.GONE
            if (it != null) {
                contact_tv.text = it.emergencyContactPhone
            }
        }
    }
}
