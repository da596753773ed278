/*
 * Renders the invoice list from one flat list of mixed items: init maps item type 1 to the
 * month-header layout and type 2 to the trip-card layout, and convert picks what to bind by the
 * item's class. The adapter starts with an empty list, so its owner supplies the items later.
 */
package com.bralevex.library

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.response.order.InvoiceRes
import com.torsavio.module.basecommon.response.order.OrderStatusBean
import com.torsavio.module.business.R
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The trips to invoice, grouped by month: type 1 is a month header (OrderStatusBean), type 2 a
 * trip (InvoiceRes). Only trips not invoiced yet (status 0) show the selection mark.
 */
class InvoiceAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()) {

    init {
        addItemType(1, R.layout.item_invoice_order)
        addItemType(2, R.layout.item_invoice_order_card)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // A trip with status 0 shows the selection mark and hides status_tv; any other status does
        // the reverse, e.g. status 1 hides select_img and shows status_tv. The mark's drawable
        // follows isSelect either way. The amount goes through formatCents before the 元 suffix,
        // and an item of neither class is left unbound.
        when (item) {
            is OrderStatusBean -> holder.setText(R.id.month_title, item.statusText)
            is InvoiceRes -> holder.setText(R.id.time_tv, item.getCallTime_2())
                .setText(R.id.start_tv, item.startAddress)
                .setText(R.id.end_tv, item.endAddress)
                .setText(R.id.price_tv, "${formatCents(item.amount)}元")
                .setGone(R.id.select_img, item.status != 0)
                .setGone(R.id.status_tv, item.status == 0)
                .setImageResource(R.id.select_img, if (item.isSelect) R.drawable.ic_select_car1 else R.drawable.ic_select_car2)
        }
    }
}
