/*
 * Binds OptionItem rows for OptionPopup and marks at most one row as selected, by its position.
 * The selection is held here and read back through getSelectedItem.
 */
package com.torsavio.module.business.ui.popup

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavio.module.business.R

class OptionAdapter : BaseQuickAdapter<OptionItem, BaseViewHolder>(R.layout.item_pop) {

    /**
     * -1 means nothing is selected; any other value is a row position.
     */
    private var selectedPosition = -1

    /**
     * Row text comes from getText(); view_line is hidden only on the last row, so with 3 rows
     * positions 0 and 1 show it and position 2 hides it.
     */
    override fun convert(holder: BaseViewHolder, item: OptionItem) {
        val tvOptionText = holder.getView<TextView>(R.id.type_tv)
        tvOptionText.text = item.getText()
        tvOptionText.isSelected = selectedPosition == holder.layoutPosition


        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size.
        val drawable = ContextCompat.getDrawable(context, R.drawable.pop_select)!!
        // 最小的宽高
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        // 设置图片右边的绘制位置
        tvOptionText.setCompoundDrawables(
            null,
            null,
            if (selectedPosition != holder.layoutPosition) null else drawable,
            null
        )
        // 是否展示最后一个item的线
        holder.setVisible(
            R.id.view_line,
            data.size - 1 != holder.layoutPosition
        )
    }

    /**
     * Only stores the position; rows redraw once the caller notifies the adapter.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedItem(): OptionItem? {
        return if (selectedPosition > -1)
             data[selectedPosition]
        else
            null
    }


}
