/*
 * Builds one row of a bill from an inflated layout. The constructor gives name and amount one
 * shared text colour. setTitleAndPrice then fills both text views with the same typeface and size,
 * bold for a main item. Its only constructor takes a Context and a colour resource, so rows are
 * created in code rather than from XML.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.torsavio.module.business.R

/**
 * 账单明细中的一行：左边费用名称，右边金额
 */
class BillItemLayout(
    context: Context,
    @ColorRes textColorRes: Int = R.color.color_444444
) : LinearLayout(context) {

    private val titleTv: TextView
    private val priceTv: TextView

    init {
        // Inflated with attachToRoot true, so the row's views become children of this LinearLayout
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_bill_item, this, true)
        titleTv = findViewById(R.id.title_tv)
        priceTv = findViewById(R.id.price_tv)
        val color = ContextCompat.getColor(context, textColorRes)
        titleTv.setTextColor(color)
        priceTv.setTextColor(color)
    }

    /**
     * @param isMain 主费用项加粗显示，子费用项用常规字体
     * @param textSizeSp 名称与金额的字号（sp）
     */
    fun setTitleAndPrice(title: String?, price: String?, isMain: Boolean, textSizeSp: Float = 16f) {
        titleTv.text = title
        priceTv.text = price
        val typeface = if (isMain) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        titleTv.typeface = typeface
        priceTv.typeface = typeface
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        priceTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    }
}
