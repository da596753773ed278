/*
 * Shows a payable order's driver, car and amount due. Construction inflates the layout, caches its
 * views and wires the bill link to a listener held in a field. showPayInfo fills the views from an
 * order. The listener may be set before or after construction, because the click reads the field
 * only when it happens; until a listener is set, a bill click does nothing.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dorrenor.widget.glide.ImageLoader
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.business.R

/**
 * 待支付面板：司机与车辆信息、应付金额、费用明细入口。支付按钮 pay_btn 的点击由页面设置。
 */
class OrderPayInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val driverImg: ImageView
    private val driverNameTv: TextView
    private val carNoTv: TextView
    private val carModelTv: TextView
    private val priceTv: TextView
    /**
     * Null until setClickBillListener is called; a later call replaces the earlier listener.
     */
    private var clickBillListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_pay_info, this, true)
        driverImg = findViewById(R.id.driver_img)
        driverNameTv = findViewById(R.id.driver_name_tv)
        carNoTv = findViewById(R.id.pay_car_no_tv)
        carModelTv = findViewById(R.id.pay_car_model_tv)
        priceTv = findViewById(R.id.pay_price_tv)
        findViewById<TextView>(R.id.bill_tv).setOnClickListener { clickBillListener?.invoke() }
    }

    /**
     * 显示应付金额（分转元）与司机、车辆信息；为空的部分保持原样。
     */
    fun showPayInfo(order: OrderEntity) {
        // Driver and fee are handled separately, so either one may be missing while the other
        // still updates its views.
        order.driverInfo?.let { driver ->
            ImageLoader.loadImageCenterCrop(driverImg, driver.avatar, R.drawable.ic_def_avatar)
            driverNameTv.text = driver.driverNameMaster
            carNoTv.text = driver.carNo
            carModelTv.text = driver.carInfo
        }
        // The total is read through two nullable steps; if the fee block or its totalAmount is
        // null, the price text from an earlier call stays.
        order.orderFeeInfo?.totalAmount?.let {
            priceTv.text = it.formatCents()
        }
    }

    /**
     * 点击“费用明细”时回调
     */
    fun setClickBillListener(listener: () -> Unit) {
        clickBillListener = listener
    }
}
