/*
 * Binds each ProtocolBean into an item_protocol row, setting only its title in title_tv; the items
 * are supplied by whoever uses the adapter.
 */
package com.bralevex.library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavio.module.basecommon.entity.ProtocolBean
import com.torsavio.module.business.R

/** One row per protocol, showing its title. */
class ProtocolAdapter : BaseQuickAdapter<ProtocolBean, BaseViewHolder>(R.layout.item_protocol) {

    override fun convert(holder: BaseViewHolder, item: ProtocolBean) {
        holder.setText(R.id.title_tv, item.title)
    }
}
