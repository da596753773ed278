package com.bralevex.library

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.widget.glide.ImageLoader
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.response.PriceInfoItem
import com.torsavio.module.business.R

/** The car types of an estimate with their prices; a tap on the row toggles its selection. */
class PriceInfoAdapter : BaseQuickAdapter<PriceInfoItem, BaseViewHolder>(R.layout.item_select_car_type) {

    init {
        // The fee-rule link opens the rule page instead of toggling the row.
        addChildClickViewIds(R.id.rule_tv)
    }

    override fun convert(holder: BaseViewHolder, item: PriceInfoItem) {
        ImageLoader.loadImage(holder.getView<ImageView>(R.id.car_img), item.carImgUrl)
        holder.setText(R.id.car_name_tv, item.carName)
            .setText(R.id.car_describe_tv, item.carDescribe)
            .setText(R.id.estimate_price_tv, "${formatCents(item.estimatePrice ?: 0L)}元")
            .setImageResource(R.id.select_img, if (item.isSelect) R.drawable.ic_select_car1 else R.drawable.ic_select_car2)
    }
}
