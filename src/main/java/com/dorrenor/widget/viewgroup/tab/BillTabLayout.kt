/*
 * Inflates a title-and-subtitle tab into this LinearLayout and fills both text views from the
 * tab_bill_title and tab_bill_subTitle XML attributes. The title and subTitle setters write
 * through to the same views.
 */
package com.dorrenor.widget.viewgroup.tab

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dorrenor.widget.R
import kotlinx.android.synthetic.main.layout_bill_tab.view.*

class BillTabLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(mContext, attrs, defStyleAttr) {

    init {
        // Inflation must come first, because the setters called next write into the inflated
        // tv_title and tv_sub_title views.
        LayoutInflater.from(context).inflate(R.layout.layout_bill_tab, this)

        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BillTabLayout)
        title = ta.getString(R.styleable.BillTabLayout_tab_bill_title)
        subTitle = ta.getString(R.styleable.BillTabLayout_tab_bill_subTitle)
        ta.recycle()

        if (title != null)
            tv_title?.text = title
        if (subTitle != null)
            tv_sub_title?.text = subTitle
    }


    var title: String? = null
        set(value) {
            // A null value is stored, but the view keeps its current text.
            field = value
            if (value != null)
                tv_title?.text = value
        }

    var subTitle: String? = null
        set(value) {
            field = value
            if (value != null)
                tv_sub_title?.text = value
        }

}
