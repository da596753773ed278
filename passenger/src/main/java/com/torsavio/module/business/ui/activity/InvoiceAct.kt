/*
 * Collects invoice details for a batch of orders passed in the intent and submits one invoice
 * application covering them. A single InvoiceReq holds the shared state. initView seeds it with
 * the joined order numbers, the summed amount and a default buyer type. After that, the radio
 * group, three text watchers and the extra-details screen all write into it. After each of these
 * edits the commit button is enabled only when verifyData accepts the request. initData prefills
 * title and tax number from a saved header, and commit sends the request, posts an InvoiceEvent
 * and finishes.
 */
package com.torsavio.module.business.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.event.InvoiceEvent
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.extens.getParcelableArrayListExtra
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.request.InvoiceReq
import com.torsavio.module.basecommon.response.order.InvoiceRes
import com.torsavio.module.basecommon.utils.result.findLauncher
import com.torsavio.module.business.R
import com.dorrenor.widget.toast.showToast
import com.bralevex.library.InvoiceViewModel
import kotlinx.android.synthetic.main.activity_invoice.*
import org.greenrobot.eventbus.EventBus

class InvoiceAct : BaseActivity(), ImmersionEnabled {
    /**
     * Read lazily on first use, and the order numbers and total amount are both derived from this
     * list.
     */
    private val invoices by lazy { getParcelableArrayListExtra<InvoiceRes>("key_list") }
    private val viewModel by lazy { getViewModel(InvoiceViewModel::class.java) }
    /**
     * Assigned in initView before any listener can fire, and replaced as a whole when the
     * extra-details screen returns a result.
     */
    private lateinit var invoiceReq: InvoiceReq

    /**
     * Sums the raw amounts that are later passed to formatCents, so 1500 and 2300 give 3800 and an
     * empty list gives 0.
     */
    private fun getTotalAmount(): Long {
        var amount = 0L
        for (invoice in invoices) {
            amount += invoice.amount
        }
        return amount
    }

    /**
     * Joins with a comma and no spaces, so orders A1 and B2 give "A1,B2" and an empty list gives
     * an empty string.
     */
    private fun getPassengerOrderNos(): String {
        return invoices.joinToString(",") { it.passengerOrderNo }
    }


    override fun getLayoutId() = R.layout.activity_invoice

    override fun initView() {

        invoiceReq = InvoiceReq()
        invoiceReq.passengerOrders = getPassengerOrderNos()
        invoiceReq.invoiceAmount = getTotalAmount()
        // Buyer type 2 is what the radio listener assigns for rb_1, and any other choice gives 1.
        invoiceReq.buyerType = 2

        count_tv.text = "共${invoices.size}个订单"
        price_tv.text = formatCents(getTotalAmount())
        input_content_view.setEditEnabled(false)
        radioGroup.setOnCheckedChangeListener { _, i ->
            invoiceReq.buyerType = if (i == R.id.rb_1) 2 else 1
            // The tax number field is only shown while rb_1 is checked.
            number_view.isVisible = i == R.id.rb_1
            updateCommitButton()
        }

        header_view.contentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each watcher copies the full field text into the request and then rechecks the
                // commit button.
                invoiceReq.invoiceTitle = s.toString()
                updateCommitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        number_view.contentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                invoiceReq.taxNum = s.toString()
                updateCommitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        email_view.contentEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                invoiceReq.receiverEmail = s.toString()
                updateCommitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        more_tv.setOnClickListener {
            val intent = Intent(this,
                    InvoiceMoreAct::class.java
            ).apply {
                putExtra(
                        "key_data",
                        invoiceReq
                )
            }
            // Passes the current request so the other screen can edit it. Only RESULT_OK with
            // non-null data replaces it, and a missing extra falls back to a new InvoiceReq.
            findLauncher()?.launch(intent, null) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        invoiceReq = data.getParcelableExtra<InvoiceReq>("key_data") ?: InvoiceReq()
                        // Shows the number of filled extra items in the label, and a count of zero
                        // clears the label.
                        more_tv.text = if (invoiceReq.getCount() > 0) "已填${invoiceReq.getCount()}项" else ""
                    }
                }
            }
        }

        commit_btn.setOnClickListener {
            // The tax number field is hidden for rb_2, so any typed or prefilled tax number is
            // cleared before sending.
            if (rb_2.isChecked) {
                invoiceReq.taxNum = ""
            }
            showLoadingDialog()
            // The callback hides the loading dialog, shows a confirmation toast, posts
            // InvoiceEvent for other screens and closes this one.
            viewModel.applyInvoice(invoiceReq) {
                dismissLoading()
                "开票申请已提交".showToast()
                EventBus.getDefault().post(InvoiceEvent())
                finish()
            }
        }
    }

    private fun updateCommitButton() {
        commit_btn.isEnabled = invoiceReq.verifyData()
    }

    override fun initData() {
        viewModel.getInvoiceHeader { invoiceHeader ->
            invoiceHeader ?: return@getInvoiceHeader
            // Checks rb_1 when a saved tax number exists and rb_2 otherwise. Checking a button
            // also fires the radio group listener, which sets buyerType and the tax field's
            // visibility.
            rb_1.isChecked = !TextUtils.isEmpty(invoiceHeader.invoicingTaxNumber)
            rb_2.isChecked = TextUtils.isEmpty(invoiceHeader.invoicingTaxNumber)
            header_view.setContent(invoiceHeader.invoicingHeader)
            number_view.setContent(invoiceHeader.invoicingTaxNumber)
        }
    }
}
