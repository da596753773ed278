/*
 * Edits the optional invoice details (registered address, phone, bank, account number and remark)
 * of an InvoiceReq received under "key_data". When the user commits, it hands the updated request
 * back to the caller as the activity result.
 */
package com.torsavio.module.business.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.Button
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.extens.getRequiredParcelableExtra
import com.torsavio.module.basecommon.request.InvoiceReq
import com.torsavio.module.business.R
import com.torsavio.module.business.widget.InputContentView
import com.torsavio.module.business.widget.RemarkView

class InvoiceMoreAct : BaseActivity(),
    ImmersionEnabled {

    /**
     * Read from the launching intent on first use, which is in initView.
     */
    private val invoiceReq by lazy {
        getRequiredParcelableExtra<InvoiceReq>("key_data")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_more_info
    }

    override fun initView() {
        findViewById<InputContentView>(R.id.address_view).setContent(invoiceReq.regAddress)
        findViewById<InputContentView>(R.id.phone_view).setContent(invoiceReq.regTel)
        findViewById<InputContentView>(R.id.bank_view).setContent(invoiceReq.bankName)
        findViewById<InputContentView>(R.id.bank_number_view).setContent(invoiceReq.bankAccount)
        findViewById<RemarkView>(R.id.remark_view).setContent(invoiceReq.remark)
        findViewById<Button>(R.id.commit_btn).setOnClickListener {
            // The edited values are written into the same request object that filled the fields,
            // so fields the user left alone keep their incoming values.
            invoiceReq.regAddress = findViewById<InputContentView>(R.id.address_view).content
            invoiceReq.regTel = findViewById<InputContentView>(R.id.phone_view).content
            invoiceReq.bankName = findViewById<InputContentView>(R.id.bank_view).content
            invoiceReq.bankAccount = findViewById<InputContentView>(R.id.bank_number_view).content
            invoiceReq.remark = findViewById<RemarkView>(R.id.remark_view).content

            val intent = Intent()
            intent.putExtra("key_data", invoiceReq)
            // The result uses the same "key_data" key as the input. Leaving by back instead skips
            // this, so the caller gets RESULT_CANCELED and no data.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
