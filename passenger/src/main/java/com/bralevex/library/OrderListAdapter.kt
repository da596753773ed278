/*
 * Binds a list that mixes order-status headers and order rows, with load-more paging. The base
 * multi-item adapter picks each row's layout from the types registered in init, then calls
 * convert, which routes on the holder's view type to one of two binders. Each binder checks the
 * item's concrete class before setting text, backgrounds and colors. Load-more support comes from
 * the module built in addLoadMoreModule.
 */
package com.bralevex.library

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavio.module.basecommon.response.order.OrderListRes
import com.torsavio.module.basecommon.response.order.OrderStatusBean
import com.torsavio.module.business.R
import java.util.ArrayList

/**
 * The backing list starts empty, so rows appear only after data is handed to the base adapter.
 */
class OrderListAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(ArrayList()), LoadMoreModule {

    // Item type 1: status header, item type 2: order entry
    init {
        // These ids must match the type each MultiItemEntity reports, because the base adapter picks the
        // layout from that type.
        addItemType(1, R.layout.item_itinerary_status)
        addItemType(2, R.layout.item_itinerary)
    }

    private fun convertStatus(item: MultiItemEntity, holder: BaseViewHolder) {
        // When the item's class does not match its view type, the row is left unbound.
        if (item is OrderStatusBean) {
            holder.setText(R.id.status_tv, item.statusText)
        }
    }

    private fun convertOrder(item: MultiItemEntity, holder: BaseViewHolder) {
        if (item is OrderListRes) {
            // The calls chain because each setter returns the holder. A priceType of 0 gets the
            // fe8522 background and any other value gets the 3cb851 one. The status text is
            // colored 3cb851 for orderStatus 5 or lower and 999999 for 6 or higher.
            holder.setText(R.id.car_name_tv, item.carName)
                .setText(R.id.car_type_tv, item.getTypeText())
                .setBackgroundResource(R.id.car_type_tv, if (item.priceType == 0) R.drawable.shape_fe8522_radius4 else R.drawable.shape_3cb851_radius4)
                .setText(R.id.time_tv, item.getFormattedCallTime())
                .setText(R.id.start_tv, item.startAddress)
                .setText(R.id.end_tv, item.endAddress)
                .setTextColor(
                    R.id.order_status_tv, ContextCompat.getColor(
                        context,
                        if (item.orderStatus <= 5) R.color.color_3cb851 else R.color.color_999999
                    )
                )
                .setText(R.id.order_status_tv, item.getStatusText())
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Any other view type binds nothing.
        when (holder.itemViewType) {
            1 -> convertStatus(item, holder)
            2 -> convertOrder(item, holder)
        }
    }

    /**
     * Builds a new load-more module tied to this adapter.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }
}
