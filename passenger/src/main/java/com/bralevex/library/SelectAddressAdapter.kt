/*
 * Binds each GeoPoiItem into an item_select_address row with its name, address and distance. The
 * distance view is hidden when that text starts with "0.0".
 */
package com.bralevex.library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.module.business.R

class SelectAddressAdapter:BaseQuickAdapter<GeoPoiItem,BaseViewHolder>(R.layout.item_select_address) {
    override fun convert(holder: BaseViewHolder, item: GeoPoiItem) {
        holder.setText(R.id.name_tv,item.name).setText(R.id.address_tv,item.address)
            .setText(R.id.distance_tv,"${item.distance}")
            .setGone(R.id.distance_tv,item.distance!!.startsWith("0.0"))
    }
}
