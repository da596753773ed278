/*
 * Inflates its placeholder layout into itself once and keeps the hint text view. Both setters only
 * change that text, and one also changes its size.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.torsavio.module.business.R

/**
 * 列表为空时的占位视图：一张图片加一行提示文字
 */
class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val hintTv: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.empty_view, this, true)
        hintTv = findViewById(R.id.tv_empty)
    }

    /**
     * 设置提示文字，字号不变
     */
    fun setHintText(text: String) {
        hintTv.text = text
    }

    /**
     * 设置提示文字及字号（sp）
     */
    fun setTitleAndSize(title: String, sizeSp: Float = 14f) {
        hintTv.text = title
        // The size is in sp, so it follows the user's font scale; 14 applies when no size is
        // passed.
        hintTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    }
}
