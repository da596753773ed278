/*
 * Supplies a fixed list of fragments to a ViewPager by index, and the list's size is the page
 * count.
 */
package com.fenmevan.orderlib.mvp.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ComplaintPagerAdapter(fragmentManager: FragmentManager,private val list :List<Fragment>): FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return list.get(position)
    }

    override fun getCount(): Int {
        return list.size
    }

}
