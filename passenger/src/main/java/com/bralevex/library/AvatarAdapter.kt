package com.bralevex.library

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.widget.glide.ImageLoader
import com.torsavio.module.business.R

/** The avatars to choose from (image urls); the one at [selectedPosition] shows the check mark. */
class AvatarAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_avatar) {

    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImageCenterCrop(holder.getView<ImageView>(R.id.avatar_img), item, R.drawable.ic_def_avatar)
        holder.setVisible(R.id.select_img, holder.layoutPosition - headerLayoutCount == selectedPosition)
    }
}
