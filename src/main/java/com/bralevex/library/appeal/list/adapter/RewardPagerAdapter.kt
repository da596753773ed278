/*
 * Serves a fixed list of PunishFragment pages to the u8a4 base by position, reporting the list
 * size as the page count.
 */
package com.bralevex.library.appeal.list.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.u8a4
import com.bralevex.library.appeal.list.ui.PunishFragment

//奖惩页面的Adapter
class RewardPagerAdapter(
    private val mList: ArrayList<PunishFragment>,
    fragmentManager: FragmentManager
) : u8a4(fragmentManager) {

    override fun getItem(position: Int): PunishFragment {
        return mList[position]
    }

    override fun getCount(): Int {
        return mList.size
    }
}
