/*
 * Collects the details for an electronic invoice, checks them as the user types, and sends them
 * through the presenter after a confirmation sheet. initData sets up filters, watchers and click
 * listeners before getData reads the intent extras and prefills the form, either from the "last"
 * extra or from a presenter fetch. Each edit of email, tax number or title runs showWrongView and
 * then canSubmit, which turns the submit button on or off. Submit opens the sheet, and its confirm
 * button calls makeInvoice with coast, orderids and invoiceId as read from the intent. On success
 * makeInvoiceSuccess hands off to the success screen.
 */
package com.fenmevan.invoice_lib.mvp.ui.activity

import android.app.Dialog
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.AppManager
import com.fenmevan.invoice_lib.R
import com.fenmevan.invoice_lib.mvp.contract.MakeInvoiceContract
import com.fenmevan.invoice_lib.mvp.model.entity.LastInvoiceDetail
import com.fenmevan.invoice_lib.mvp.presenter.MakeInvoicePresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.viewProvider.HeaderHolder
import kotlinx.android.synthetic.main.activity_make_invoice.*
import org.simple.eventbus.EventBus
import unnamed.ActivityComponent
import unnamed.ActivityLauncher
import unnamed.ActivityModule
import unnamed.AddressEditDialog
import unnamed.DialogUtils
import unnamed.InvoiceNumWatcher
import unnamed.KeyboardHelper
import unnamed.RegexPatterns
import unnamed.applyFilter

class MakeInvoiceActivity : BaseMvpActivity<MakeInvoicePresenter>(), View.OnClickListener, MakeInvoiceContract.View {
    /**
     * Listens on etInvoiceNum as well as being bound to it, and is added before the validation
     * watcher. Spaces are stripped wherever the number is checked or sent, so they never count
     * toward its length.
     */
    private val formatPhoneEditText = InvoiceNumWatcher()
    /**
     * Set by showLoading so that hideLoading can dismiss it; null until the first load.
     */
    private var waiting: Dialog? = null
    /**
     * Read from intent extras in getData and passed unchanged to makeInvoice; null when the extra
     * is absent.
     */
    private var coast: String? = null
    private var orderids: String? = null
    private var invoiceId: String? = null

    override fun setupActivityComponent(appComponent: AppComponent) {
        ActivityComponent.builder().appComponent(appComponent)
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_make_invoice
    }

    /**
     * setEditView must run before getData: prefilling with setText fires the watchers, so the
     * stored values are checked and the submit button is set at once.
     */
    override fun initData(savedInstanceState: Bundle?) {
        KeyboardHelper.setup(findViewById(android.R.id.content))
        HeaderHolder().setupHeader(this, "开具电子发票")
        setEditView()
        getData()
    }

    /**
     * Both paths end in getLastInvoiceDetailSuccess: a passed "last" object is used directly, and
     * otherwise the presenter fetches one.
     */
    private fun getData() {
        coast = intent.getStringExtra("coast")
        tvMoney.text = "${coast}元"
        orderids = intent.getStringExtra("orderids")
        invoiceId = intent.getStringExtra("invoiceId")
        val last = intent.getSerializableExtra("last") as? LastInvoiceDetail
        if (last == null) mPresenter?.getLastInvoiceDetail()
        else getLastInvoiceDetailSuccess(last)
    }

    private fun setEditView() {
        setFilter()
        etInvoiceNum.addTextChangedListener(formatPhoneEditText)
        formatPhoneEditText.bind(etInvoiceNum)
        formatPhoneEditText.setFormat(InvoiceNumWatcher.DEFAULT_FORMAT)
        // etMark gets no watcher, so the remark never affects whether the form can be submitted.
        addTextChangedListener(etEmail)
        addTextChangedListener(etInvoiceNum)
        addTextChangedListener(etInvoiceTitle)
        tvSubmitInvoice.setOnClickListener(this)
        ctvCheckCompany.setOnClickListener(this)
        ctvCheckPerson.setOnClickListener(this)
        ctvIsSendOrder.setOnClickListener(this)
    }

    /**
     * Each edit refreshes the error hint for that field only, then re-checks the whole form.
     */
    private fun addTextChangedListener(b: EditText) {
        b.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                showWrongView(b)
                canSubmit()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * An empty field hides its hint even though canSubmit still blocks it, so a blank form shows
     * no errors. Example: "1234 5678 9012 345" has 15 characters without spaces, so the hint stays
     * hidden, while "12345" shows it.
     */
    private fun showWrongView(b: EditText) {
        if (b == etEmail) {
            val email = etEmail.text.toString()
            if (TextUtils.isEmpty(email)) {
                tvEmailDes1.visibility = View.GONE
            } else if (!RegexPatterns.EMAIL.matcher(email).matches()) {
                tvEmailDes1.visibility = View.VISIBLE
            } else {
                tvEmailDes1.visibility = View.GONE
            }
        } else if (b == etInvoiceNum) {
            // a tax number is valid with 15, 18 or 20 characters once spaces are removed
            val invoiceNum = etInvoiceNum.text.toString().replace(" ", "")
            if (TextUtils.isEmpty(invoiceNum)) {
                tvInvoiceNumDes.visibility = View.GONE
            } else if (invoiceNum.length != 15 && invoiceNum.length != 18 && invoiceNum.length != 20) {
                tvInvoiceNumDes.visibility = View.VISIBLE
            } else {
                tvInvoiceNumDes.visibility = View.GONE
            }
        }
    }

    /**
     * A personal invoice needs a non-empty title and an email that matches EMAIL. A company
     * invoice also needs a tax number of 15, 18 or 20 characters after spaces are removed.
     */
    private fun canSubmit() {
        val title = etInvoiceTitle.text.toString()
        val email = etEmail.text.toString()
        val emailPass = RegexPatterns.EMAIL.matcher(email).matches()
        val pass = if (ctvCheckPerson.isChecked) {
            !(TextUtils.isEmpty(title) || !emailPass)
        } else {
            val invoiceNum = etInvoiceNum.text.toString().replace(" ", "")
            val invoiceNumNoPass = invoiceNum.length != 15 && invoiceNum.length != 18 && invoiceNum.length != 20
            !(TextUtils.isEmpty(title) || invoiceNumNoPass || !emailPass)
        }

        if (pass) {
            tvSubmitInvoice.isEnabled = true
            tvSubmitInvoice.setBackgroundResource(R.drawable.invoice_submit_invoice_blue)
        } else {
            tvSubmitInvoice.isEnabled = false
            tvSubmitInvoice.setBackgroundResource(R.drawable.invoice_submit_invoice)
        }
    }


    private fun setFilter() {
        etEmail.applyFilter()
        // Assigning filters replaces any filters already on the field. The tax field is capped at
        // 24 characters, spaces included, and the title at 25.
        etInvoiceNum.filters = arrayOf(RegexPatterns.invoiceNumFilter(), InputFilter.LengthFilter(24))
        etInvoiceTitle.filters = arrayOf(RegexPatterns.titleFilter(), InputFilter.LengthFilter(25))
    }

    /**
     * A null detail leaves the form untouched. A title_type of 0 selects personal and hides the
     * tax row, and any other value selects company. The tax field is only overwritten when
     * tax_number is non-null, and the cursor is moved to the end of the title.
     */
    override fun getLastInvoiceDetailSuccess(detail: LastInvoiceDetail?) {
        val data = detail ?: return
        ctvCheckPerson.isChecked = data.title_type == 0
        ctvCheckCompany.isChecked = !(data.title_type == 0)
        rlInvoiceNum.visibility = if (data.title_type == 0) View.GONE else View.VISIBLE
        if (data.tax_number != null) etInvoiceNum.setText(data.tax_number)
        etMark.setText(data.bz ?: "")
        etInvoiceTitle.setText(data.title)
        if (!TextUtils.isEmpty(data.title)) {
            etInvoiceTitle.setSelection(data.title?.length ?: 0)
        }
        etEmail.setText(data.email)
    }

    /**
     * The two type boxes act as a pair: clicking either one toggles it and sets the other to the
     * opposite. Example: with company checked, clicking company unchecks it, checks person and
     * hides the tax row. canSubmit runs again because the rules depend on the type.
     */
    override fun onClick(v: View?) {
        if (v == tvSubmitInvoice) {
            val email = etEmail.text.toString().trim()
            val title = etInvoiceTitle.text.toString().trim()
            val invoiceNum = etInvoiceNum.text.toString().trim()
            showSubmitDialog(email, title, invoiceNum)
        } else if (v == ctvCheckCompany) {
            ctvCheckCompany.isChecked = !ctvCheckCompany.isChecked
            ctvCheckPerson.isChecked = !ctvCheckCompany.isChecked
            rlInvoiceNum.visibility = if (ctvCheckCompany.isChecked) View.VISIBLE else View.GONE
            canSubmit()
        } else if (v == ctvCheckPerson) {
            ctvCheckPerson.isChecked = !ctvCheckPerson.isChecked
            ctvCheckCompany.isChecked = !ctvCheckPerson.isChecked
            rlInvoiceNum.visibility = if (ctvCheckCompany.isChecked) View.VISIBLE else View.GONE
            canSubmit()
        } else if (v == ctvIsSendOrder) {
            ctvIsSendOrder.isChecked = !ctvIsSendOrder.isChecked
        }
    }

    /**
     * Remark and flags are captured when the sheet opens, so edits made while it is open are not
     * sent.
     */
    private fun showSubmitDialog(email: String, title: String, invoiceNum: String) {
        val mark = etMark.text.toString()
        val isSendOrder = ctvIsSendOrder.isChecked
        val isCompany = ctvCheckCompany.isChecked
        val dialog = AddressEditDialog(self, null, null, null, null, null, 0, null, true, true)
        // The decorView is passed only for layout params; false keeps the view unattached until
        // setContentView.
        val view = layoutInflater.inflate(R.layout.item_confirm_invoice, window.decorView as ViewGroup, false)
        setConfirmView(view, isCompany, title, invoiceNum, email, dialog, mark, isSendOrder)
        // Makes the dialog's sheet container transparent behind the inflated content.
        dialog.rootView.findViewById<LinearLayout>(R.id.ll_base_sheet).setBackgroundColor(resources.getColor(R.color.transparent))
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * The label of whichever type box is checked is copied as the type text. For a personal
     * invoice the tax row is hidden, but invoiceNum is still passed to makeInvoice alongside the
     * isCompany flag.
     */
    private fun setConfirmView(view: View, isCompany: Boolean, title: String, invoiceNum: String, email: String, dialog: AddressEditDialog, mark: String, isSendOrder: Boolean) {
        val tvTitleType = view.findViewById<TextView>(R.id.tvTitleType)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvInvoiceNum = view.findViewById<TextView>(R.id.tvInvoiceNum)
        val tvEmail = view.findViewById<TextView>(R.id.tvEmail)
        val llInvoiceNum = view.findViewById<LinearLayout>(R.id.llInvoiceNum)
        tvTitleType.text = (if (isCompany) ctvCheckCompany  else ctvCheckPerson).text.toString()
        tvTitle.text = title
        tvInvoiceNum.text = if (isCompany) invoiceNum else ""
        tvEmail.text = email
        llInvoiceNum.visibility = if (isCompany) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.tvSubmitInvoice).setOnClickListener {
            dialog.dismiss()
            // The sheet is dismissed before the request, and spaces are stripped from the tax
            // number only here.
            mPresenter?.makeInvoice(coast, orderids, email, title, invoiceNum.replace(" ", ""), mark, isCompany, isSendOrder, invoiceId)
        }
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }
    }

    override fun showLoading() {
        super<BaseMvpActivity>.showLoading()
        waiting = DialogUtils.createWaitingDialog(self)
    }

    override fun hideLoading() {
        super<BaseMvpActivity>.hideLoading()
        waiting?.dismiss()
    }

    /**
     * Closes InvoiceDetailActivity and posts an event tagged "refresh_invoice" for its
     * subscribers. It then opens the success screen and finishes this one.
     */
    override fun makeInvoiceSuccess(message: String?) {
        AppManager.getAppManager().killActivity(InvoiceDetailActivity::class.java)
        EventBus.getDefault().post(Object(),"refresh_invoice")
        ActivityLauncher.start(this, MakeInvoiceSuccessActivity::class.java)
        finish()
    }
}
