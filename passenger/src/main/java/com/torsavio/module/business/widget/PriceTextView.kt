/*
 * Re-renders any text set on this view so that a leading ¥ and a tail are drawn smaller, scaled by
 * start_ratio and end_ratio (default 0.8). The tail is the last character when 折 appears,
 * otherwise everything from the first dot.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torsavio.module.business.R
import com.bralevex.library.SpanTextBuilder

/**
 * 价格显示
 */
class PriceTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    private var startRatio = 0.8f
    private var endRatio = 0.8f

    /**
     * Stays false while the superclass constructor calls setText, before the ratios are read, so
     * that early text is set plain. init then sets it and re-applies the current text.
     */
    private var ready = false

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.PriceTextView, defStyleAttr, 0)
        startRatio = array.getFloat(R.styleable.PriceTextView_start_ratio, startRatio)
        endRatio = array.getFloat(R.styleable.PriceTextView_end_ratio, endRatio)
        array.recycle()
        ready = true
        setText(text)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        val builder = SpanTextBuilder()
        if(text.isNullOrEmpty() || !ready){
            super.setText(text, type)
            return
        }
        var start = 0
        // Only checks that ¥ appears, then skips exactly one character. For "¥12.50" at 40px with
        // both ratios at 0.8, this gives "¥ " at 32px, "12" at 40px and ".50" at 32px. A ratio of
        // 1 or more drops the space after ¥.
        if(text.contains("¥")) {
            start = 1
            builder.appendSpan(
                if(startRatio < 1f) "¥ " else "¥",
                AbsoluteSizeSpan((textSize * startRatio).toInt()))
        }
        // Checked before the dot, so "8.5折" keeps "8.5" at full size and shrinks only the 折.
        if(text.contains("折")){
            builder.append(text.subSequence(start, text.length - 1).toString())
            builder.appendSpan(
                    text.subSequence(text.length - 1, text.length).toString(),
                    AbsoluteSizeSpan((textSize * endRatio).toInt()))
        }else if(text.contains(".")){
            builder.append(text.subSequence(start, text.indexOf(".")).toString())
            builder.appendSpan(
                    text.subSequence(text.indexOf("."), text.length).toString(),
                    AbsoluteSizeSpan((textSize * endRatio).toInt()))
        }else{
            builder.append(text.subSequence(start, text.length).toString())
        }
        super.setText(builder, type)
    }
}
