/*
 * Switches a bottom panel between two groups held in the inflated layout. showSummonPrice shows
 * the summon group and hides the status group. showDriverOrder does the reverse, then fills the
 * status and driver fields from an OrderEntity. Each call sets both visibilities, so either can
 * follow the other and only one group is shown. All child views are looked up once in init and
 * kept in fields.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dorrenor.widget.glide.ImageLoader
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.business.R

/**
 * 行程页底部面板：叫车中显示呼叫车型数与预估价，司机接单后显示订单状态与司机、车辆信息。
 * 取消按钮 cancel_order_tv（叫车中）与 order_cancel_tv（已接单）的点击由页面设置。
 */
class OperationOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val summonLayout: View
    private val summonTv: TextView
    private val estimatePriceTv: TextView
    private val statusLayout: View
    private val driverStatusTv: TextView
    private val driverImg: ImageView
    private val driverNameTv: TextView
    private val carNoTv: TextView
    private val carDescribeTv: TextView
    private val driverCountTv: TextView
    private val callImg: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_operation_bottom, this, true)
        summonLayout = findViewById(R.id.summon_layout)
        summonTv = findViewById(R.id.summon_tv)
        estimatePriceTv = findViewById(R.id.estimate_price_tv)
        statusLayout = findViewById(R.id.status_layout)
        driverStatusTv = findViewById(R.id.driver_status_tv)
        driverImg = findViewById(R.id.driver_img)
        driverNameTv = findViewById(R.id.driver_name_tv)
        carNoTv = findViewById(R.id.car_no_tv)
        carDescribeTv = findViewById(R.id.car_describe_tv)
        driverCountTv = findViewById(R.id.driver_count_tv)
        callImg = findViewById(R.id.call_img)
    }

    /**
     * 叫车中：显示正在呼叫的车型数量与预估价（元）
     */
    fun showSummonPrice(count: Int, price: String) {
        summonLayout.visibility = View.VISIBLE
        statusLayout.visibility = View.GONE
        // Count and price are inserted as given, so the caller formats the price; e.g. "23.5"
        // shows as 预估23.5元.
        summonTv.text = "正在为您呼叫${count}种车型"
        estimatePriceTv.text = "预估${price}元"
    }

    /**
     * 司机已接单：显示订单状态文案与司机、车辆信息。driverInfo 为空时司机信息保持原样。
     */
    fun showDriverOrder(order: OrderEntity) {
        summonLayout.visibility = View.GONE
        statusLayout.visibility = View.VISIBLE
        // A null orderInfo keeps whatever status text was shown before.
        order.orderInfo?.let {
            driverStatusTv.text = it.getDriverStatus()
        }
        order.driverInfo?.let { driver ->
            ImageLoader.loadImageCenterCrop(driverImg, driver.avatar, R.drawable.ic_def_avatar)
            // These are set directly from driverInfo, so a null name, plate or car text shows as
            // empty rather than keeping the old value.
            driverNameTv.text = driver.driverNameMaster
            carNoTv.text = driver.carNo
            carDescribeTv.text = driver.carInfo
            // For example score "4.9" and 120 orders give "4.9分 · 接单120次"; missing parts are left out.
            driverCountTv.text = listOfNotNull(
                driver.driverScore?.let { "${it}分" },
                driver.driverOrderCount?.let { "接单${it}次" }
            ).joinToString(" · ")
            // The listener is replaced on each call that has driverInfo, so it dials the most
            // recent driver's number. Until such a call, this view sets no listener on the icon.
            callImg.setOnClickListener {
                // ACTION_DIAL only fills in the driver's virtual number; it needs no call permission.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driver.driverVirtualMobile)))
            }
        }
    }
}
