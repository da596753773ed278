/*
 * Shows one past invoice passed in as the serializable "item" extra and lets the user act on it.
 * initData fills the static fields from that invoice and asks the presenter for the invoice's
 * orders; the presenter answers through getInvoiceJourneyComplete, which fills the trip count and
 * issue time. onClick then opens the invoice file, expands or collapses two explanation sections
 * using the stored arrow rotations, copies the service number, or opens MakeInvoiceActivity or
 * InvoiceJourneyOrderActivity using the same invoice. onRestart asks the presenter again each time
 * the screen returns to the foreground.
 */
package com.fenmevan.invoice_lib.mvp.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import java.util.Locale

import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.di.component.AppComponent
import com.fenmevan.invoice_lib.R
import com.fenmevan.invoice_lib.mvp.contract.InvoiceDeatilContract
import com.fenmevan.invoice_lib.mvp.model.entity.HistoryInvoice
import com.fenmevan.invoice_lib.mvp.model.entity.LastInvoiceDetail
import com.fenmevan.invoice_lib.mvp.presenter.InvoiceDeatilPresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.entityProvider.Order
import com.fenmevan.provider.viewProvider.HeaderHolder

import kotlinx.android.synthetic.main.activity_invoice_deatil.*

import unnamed.ActivityLauncher
import unnamed.AdValidator
import unnamed.DaggerInvoiceDetailComponent
import unnamed.DateUtils
import unnamed.DensityUtils
import unnamed.InvoiceDetailModule
import unnamed.UserSession
import unnamed.ViewBackgrounds

class InvoiceDetailActivity : BaseMvpActivity<InvoiceDeatilPresenter>(), View.OnClickListener, InvoiceDeatilContract.View {

    /**
     * Stays null when the extra is missing or of another type; then every field keeps its layout
     * default and the click branches that need it do nothing.
     */
    var invoice: HistoryInvoice? = null;
    /**
     * Target rotation in degrees, either 0 or 90; a nonzero value means the matching explanation
     * text is shown.
     */
    private var ivRestartInvoiceArrowRotation = 0f
    private var ivRestartInvoiceWhyArrowRotation = 0f

    override fun setupActivityComponent(appComponent: AppComponent) {
        DaggerInvoiceDetailComponent
                .builder()
                .appComponent(appComponent)
                .invoiceDetailModule(InvoiceDetailModule(this))
                .build()
                .inject(this)

    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_invoice_deatil
    }

    override fun initData(savedInstanceState: Bundle?) {
        HeaderHolder().setupHeader(self, "开具详情")
        // as? gives null instead of throwing when the extra is not a HistoryInvoice.
        invoice = intent.getSerializableExtra("item") as? HistoryInvoice
        if (invoice != null) {
            with(invoice!!) {
                tvEmail.text = email
                tvInvoiceCompany.text = title
                // The row is hidden for a null or empty tax number; the text below is set whenever
                // tax_number is non-null, so an empty value is formatted but stays hidden.
                llInvoiceNum.visibility = if (TextUtils.isEmpty(tax_number)) View.GONE else View.VISIBLE
                tax_number?.apply {
                    tvInvoiceNum.text = AdValidator.formatTaxNumber(this)
                }
                // Uses the default locale, so the decimal separator may differ from the Locale.US
                // value sent to MakeInvoiceActivity; 12.5 shows as "12.50" with a dot locale.
                tvInvoiceMoney.text = String.format("%.2f", money)
                // The result arrives later in getInvoiceJourneyComplete.
                mPresenter?.getInvoiceJourney(order_ids)
                // Only state 2 gives the restart drawable and an enabled button; every other state
                // shows the other drawable and blocks the restart branch in onClick.
                ViewBackgrounds.setBackgroundResource(ibInvoiceRestart, if (state == 2) R.drawable.invoice_reset_btn else R.drawable.invoice_not_reset_btn)
                ibInvoiceRestart.isEnabled = (state == 2)

            }
        }

        // The stored number falls back to the given default; a match on the mobile pattern is
        // masked, anything else is formatted, but the copy action copies the raw stored value.
        UserSession.getInstance().getString("official_mobile", "4000000000").apply {
            if (DensityUtils.RegexPatterns.mobilePattern.matcher(this).matches()) {
                tvService.text = AdValidator.maskPhone(this)
            } else {
                AdValidator.formatPhone(this).apply {
                    tvService.text = this
                }
            }
        }

        tvDownload.setOnClickListener(this)
        llRestartInvoice.setOnClickListener(this)
        llRestartInvoiceWhy.setOnClickListener(this)
        tvService.setOnClickListener(this)
        ibInvoiceRestart.setOnClickListener(this)
        rlCheckOrder.setOnClickListener(this)



    }


    override fun onClick(v: View) {
        when (v) {
            tvDownload -> {
                invoice?.apply {
                    // startActivity throws when no app handles the VIEW intent, and the catch then
                    // opens the same url in the in-app web page route.
                    try {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        val content_url = Uri.parse(url)
                        intent.data = content_url
                        startActivity(intent)
                    } catch (e: Throwable) {
                        ARouter.getInstance()
                                .build("/provider/WebActivity")
                                .withString("title", "发票详情")
                                .withString("url", url)
                                .navigation(this@InvoiceDetailActivity)
                    }

                }

            }

            llRestartInvoice -> {
                // Toggles 0 to 90 and back; at 90 the arrow turns over 500 ms and tvRestartdes is
                // shown, at 0 it turns back and the text is hidden.
                ivRestartInvoiceArrowRotation = if (ivRestartInvoiceArrowRotation != 0f) 0f else 90f
                ivRestartInvoiceArrow.animate().rotation(ivRestartInvoiceArrowRotation).setDuration(500L).start()
                tvRestartdes.visibility = if (ivRestartInvoiceArrowRotation != 0f) View.VISIBLE else View.GONE
            }

            llRestartInvoiceWhy -> {
                ivRestartInvoiceWhyArrowRotation = if (ivRestartInvoiceWhyArrowRotation != 0f) 0f else 90f
                ivRestartInvoiceWhyArrow.animate().rotation(ivRestartInvoiceWhyArrowRotation).setDuration(500L).start()
                tvRestartWhydes.visibility = if (ivRestartInvoiceWhyArrowRotation != 0f) View.VISIBLE else View.GONE
            }

            tvService -> DensityUtils.copyText(this, UserSession.getInstance().getString("official_mobile", "4000000000"))

            ibInvoiceRestart -> {
                //默认复用上一次抬头
                invoice?.apply {
                    // Prefills the form with this invoice's title data; the amount is sent with
                    // two decimals and a dot, e.g. 3.5 becomes "3.50".
                    ActivityLauncher.launch(this@InvoiceDetailActivity, MakeInvoiceActivity::class.java, "last" to LastInvoiceDetail(address, bank, bz, email, tax_number, title, title_type), "invoiceId" to id.toString(),
                            "coast" to String.format(Locale.US, "%.2f", money),"orderids" to order_ids)

                }
            }

            rlCheckOrder -> {
                invoice?.apply {
                    // The ids travel under "orderIds", the key InvoiceJourneyOrderActivity reads
                    // with getStringExtra.
                    ActivityLauncher.launch(this@InvoiceDetailActivity, InvoiceJourneyOrderActivity::class.java, "orderIds" to order_ids)

                }

            }

        }

    }


    /**
     * A null list leaves both the description and the time unchanged; otherwise the count comes
     * from the list size, e.g. 3 orders gives 3 trips in the text.
     */
    override fun getInvoiceJourneyComplete(orderList: List<Order>?) {
        orderList?.apply {
            tvInvoiceDes.text = "电子发票已开具，含${size}个行程"
            // KPRQ is read as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm, dropping the seconds.
            invoice?.apply {  tvTime.text=DateUtils.convert(KPRQ,"yyyyMMddHHmmss","yyyy-MM-dd HH:mm") }
        }
    }


    override fun onRestart() {
        super.onRestart()
        // Runs every time the activity comes back, e.g. after returning from MakeInvoiceActivity.
        mPresenter?.getIsRestartInvoice()
    }

}
