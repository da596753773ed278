/*
 * Binds each UserAddress to a list row: its address text goes into name_tv, and the del_tv delete
 * view, registered for child clicks, shows only when showDel is true.
 */
package com.bralevex.library

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavio.module.basecommon.response.order.UserAddress
import com.torsavio.module.business.R

class AddressAdapter(private var showDel:Boolean = false) : BaseQuickAdapter<UserAddress, BaseViewHolder>(
    R.layout.item_precision_address) {

    init {
        addChildClickViewIds(R.id.del_tv)
    }

    override fun convert(holder: BaseViewHolder, item: UserAddress) {
        holder.setText(R.id.name_tv, item.address)
            .setGone(R.id.del_tv, !showDel)
    }
}
