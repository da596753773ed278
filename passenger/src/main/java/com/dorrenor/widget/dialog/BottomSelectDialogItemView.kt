/*
 * Renders one row of the select dialog. The constructor inflates the row layout into this view,
 * and bind sets the label and shows or removes the divider, finding both children through a
 * per-instance cache of views keyed by id.
 */
package com.dorrenor.widget.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrenor.widget.R

class BottomSelectDialogItemView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(mContext, attrs, defStyleAttr) {
    val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(mContext, R.layout.bottom_select_dialog_item_view, this)
        orientation = VERTICAL
    }

    fun bind(name: String, isShowLine: Boolean) {
        (findCachedView(R.id.bottomSelectDialogItemName) as TextView).text = name
        if (isShowLine) {
            findCachedView(R.id.bottomSelectDialogItemLine)!!.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.bottomSelectDialogItemLine)!!.visibility = View.GONE
        }

    }

    /**
     * Only hits are stored, so an id that finds no view is searched for again on every call.
     */
    fun findCachedView(resId: Int): View? =
        if (viewCache.containsKey(resId)) {
            viewCache[resId]
        } else {
            findViewById<View>(resId)?.also { viewCache[resId] = it }
        }


}
