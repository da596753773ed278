/*
 * Binds each certificate image url into an item_img row, passing the url, the row's img view and
 * R.drawable.ic_empty to ImageLoader.loadImageFit.
 */
package com.bralevex.library

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorrenor.widget.glide.ImageLoader
import com.torsavio.module.business.R

/** The company's certificate images (urls). */
class CertificateAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img) {

    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoader.loadImageFit(holder.getView<ImageView>(R.id.img), item, R.drawable.ic_empty)
    }
}
