/*
 * Inflates the cancelled-order layout into this frame on construction and caches its four text
 * views. showCancelOrder then copies the car name, cancellation time and the start and end
 * addresses from the order's orderInfo into them.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.torsavio.module.basecommon.response.order.OrderEntity
import com.torsavio.module.business.R

/**
 * 订单已取消面板：车型、取消时间与起终点
 */
class OrderCancelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val carNameTv: TextView
    private val timeTv: TextView
    private val startTv: TextView
    private val endTv: TextView

    /**
     * Inflation must come before the findViewById calls, because the four views exist only once
     * the layout is attached to this frame with attachToRoot true.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_order_cancel, this, true)
        carNameTv = findViewById(R.id.car_name_tv)
        timeTv = findViewById(R.id.time_tv)
        startTv = findViewById(R.id.start_tv)
        endTv = findViewById(R.id.end_tv)
    }

    /**
     * orderInfo 为空时面板保持原样
     */
    fun showCancelOrder(order: OrderEntity) {
        order.orderInfo?.let {
            carNameTv.text = it.carName
            timeTv.text = it.cancellationTime
            startTv.text = it.startAddr
            endTv.text = it.endAddr
        }
    }
}
