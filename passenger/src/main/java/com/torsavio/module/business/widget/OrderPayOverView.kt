/*
 * Shows the finished-trip panel inside a bottom sheet: bindOrder fills the car, driver and fare
 * fields from an OrderEntity and wires the invoice, ride-again and call-driver buttons, while the
 * two fixed dial buttons and the fare tap are wired each time the view is attached to a window.
 * The fare tap is only forwarded through clickBillListener, so the host decides what it does.
 * Because bindOrder posts its sheet sizing, it can be called before layout, and the sheet opens
 * expanded once the view has been measured.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.basecommon.response.order.InvoiceRes
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.activity.InvoiceAct
import com.torsavio.module.business.ui.activity.SelectCarTypeAct
import com.dorrenor.widget.glide.ImageLoader
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.AccountManager
import com.bralevex.library.util.storage.SPUtil
import kotlinx.android.synthetic.main.view_order_over.view.*

/**
 * 服务完成界面
 */
class OrderPayOverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.layout)
    : LinearLayout(context, attrs, defStyleAttr) {

    // Controls the bottomSheet child of the inflated layout; BottomSheetBehavior.from throws
    // unless that child's layout params carry a BottomSheetBehavior, as under a CoordinatorLayout.
    private val bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    // Called on fare taps; while null, a tap does nothing.
    var clickBillListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_order_over, this, true)
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheet))
        bottomSheetBehavior.isFitToContents = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // setOnClickListener replaces any earlier listener, so rebinding on every attach does not
        // stack handlers.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        action_tv1.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "110"))
            context.startActivity(intent)
        }
        action_tv3.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AccountManager.instance.phone))
            context.startActivity(intent)
        }
        price_tv.setOnClickListener {
            clickBillListener?.invoke()
        }
    }

    fun bindOrder(data: OrderEntity){
        data.orderInfo?.let {
            car_name_tv.text = it.carName
            price_type_tv.visibility = if(it.priceType == 1) View.VISIBLE else View.GONE
            // Captures this orderInfo and data, so binding a new order replaces it. An
            // invoiceStatus of 1 blocks a second invoice. Otherwise a one-item list goes to
            // InvoiceAct under key_list, with null addresses sent as empty strings and a missing
            // total as 0.
            action_tv2.setOnClickListener { _ ->
                if (it.invoiceStatus == 1) {
                    ToastUtil.show("您已经开过此次行程的发票了")
                } else {
                    val list = arrayListOf<InvoiceRes>()
                    val res = InvoiceRes()
                    res.passengerOrderNo = it.passengerOrderNo ?: ""
                    res.startAddress = it.startAddr ?: ""
                    res.endAddress = it.endAddr ?: ""
                    res.amount = data.orderFeeInfo?.totalAmount ?:0
                    res.status = it.invoiceStatus
                    list.add(res)
                    val intent = Intent(context, InvoiceAct::class.java)
                    intent.putExtra("key_list", list)
                    context.startActivity(intent)
                }
            }
            // Refuses while AccountManager reports an unfinished order. Otherwise it prefills a
            // fare estimate with this trip's endpoints, the stored city_code or a fixed default
            // code, and the current location's city, which may be null.
            again_tv.setOnClickListener { _ ->
                if (AccountManager.instance.hasUnfinishedOrder()) {
                    ToastUtil.show("您有一笔未完成的订单")
                } else {
                    val intent = Intent(context, SelectCarTypeAct::class.java)
                    val cityCode = SPUtil.getString("city_code") ?: "330106"
                    val estimateReq = EstimatePriceReq(
                            startAddr = it.startAddr, startLon = it.startLon, startLat = it.startLat,
                            endAddr = it.endAddr, endLon = it.endLon, endLat = it.endLat, cityCode = cityCode,
                            cityName = AccountManager.instance.location?.city
                    )
                    intent.putExtra("key_data", estimateReq)
                    context.startActivity(intent)
                }
            }
        }
        data.driverInfo?.let {
            car_no_tv.text = it.carNo
            ImageLoader.loadImageCenterCrop(driver_img, it.avatar, R.drawable.ic_def_avatar)
            driver_name_tv.text = it.driverNameMaster
            // Dials the virtual number from the driverInfo captured at bind time.
            action_tv4.setOnClickListener { _ ->
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + it.driverVirtualMobile))
                context.startActivity(intent)
            }
        }
        data.orderFeeInfo?.let {
            price_tv.text = it.originalPrice?.formatCents() + "元"
        }
        // Deferred until after layout so that height and action_layout.height are measured. For
        // example, a 900px view with a 200px action row gives a 700px peek height before the sheet
        // is expanded.
        post {
            bottomSheetBehavior.peekHeight = height - action_layout.height
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
