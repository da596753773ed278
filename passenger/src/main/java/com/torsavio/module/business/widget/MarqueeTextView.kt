/*
 * Text view that scrolls its text as a single-line marquee, switched by the enableMarquee
 * attribute or by setEnableMarquee(). The platform's marquee runs only while the view reports
 * focus, so isFocused() reports focus whenever the marquee is enabled.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torsavio.module.business.R

class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * True only for views built without attrs; inflated views take enableMarquee, which defaults
     * to false there.
     */
    private var marqueeEnabled = true

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView)
            marqueeEnabled =
                typedArray.getBoolean(R.styleable.MarqueeTextView_enableMarquee, false)
            typedArray.recycle()
        }
        if (marqueeEnabled) {
            applyMarquee()
        }
    }

    private fun clearMarquee() {
        ellipsize = null
        marqueeRepeatLimit = 0
        isSingleLine = false
        isFocusable = false
        isFocusableInTouchMode = false
        setHorizontallyScrolling(false)
    }

    private fun applyMarquee() {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee forever
        marqueeRepeatLimit = -1
        isSingleLine = true
        isFocusable = true
        isFocusableInTouchMode = true
        setHorizontallyScrolling(true)
    }

    override fun isFocused(): Boolean {
        // Lets the marquee keep scrolling without the view holding real input focus.
        return marqueeEnabled || super.isFocused()
    }

    fun setEnableMarquee(enable: Boolean) {
        marqueeEnabled = enable
        if (enable) {
            applyMarquee()
        } else {
            clearMarquee()
        }
        invalidate()
    }

}
