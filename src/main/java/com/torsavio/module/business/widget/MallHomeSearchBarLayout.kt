/*
 * A search-bar frame whose rounded background shrinks from the right as a collapse fraction grows,
 * while the camera icon slides left by the same distance. onFinishInflate takes the maximum offset
 * from the end margin of end_ad_layout. setCollapsingFraction maps the fraction to a pixel offset,
 * and onDraw paints the background shortened by that offset. At fractions of 0.2 and above the bar
 * stops being clickable.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.torsavio.module.business.R

class MallHomeSearchBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var collapsingOffset = 0
    private var maxCollapsingOffset = 0
    private var background: Drawable = resources.getDrawable(
        R.drawable.shape_f2_radius12
    )
    private var collapsingFraction = 0f
    private var clickListener: OnClickListener? = null

    init {
        // FrameLayout skips onDraw by default, so this flag is needed for the custom background to
        // be painted.
        setWillNotDraw(false)
    }

    private fun setCollapsingOffset(i: Int) {
        val z = collapsingOffset != i
        collapsingOffset = i
        // The icon's translation redraws the child by itself, so the bar invalidates only when the
        // offset actually changed and the background must be repainted.
        findViewById<ImageView>(R.id.cameraIcon).translationX = -i.toFloat()
        if (z) {
            this.invalidate()
        }
    }

    fun getMaxCollapsingOffset(): Int {
        return maxCollapsingOffset
    }

    override fun onDraw(canvas: Canvas) {
        // For example, a width of 1000 and an offset of 120 give a background spanning 0 to 880.
        // Children are drawn after onDraw, so they appear on top of it.
        background.setBounds(0, 0, width - collapsingOffset, height)
        background.draw(canvas)
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val adBtn = findViewById<View>(R.id.end_ad_layout)
        // This requires the layout to contain end_ad_layout with FrameLayout params.
        val layoutParams = adBtn.layoutParams as LayoutParams

        setMaxCollapsingOffset(layoutParams.marginEnd)
    }

    fun setCollapsingFraction(f: Float) {
        // For example, a fraction of 0.5 with a maximum of 120 gives an offset of 60 and turns
        // clicks off, because 0.5 is at least 0.2.
        this.isClickable = !(f >= 0.2f)
        collapsingFraction = f
        setCollapsingOffset((f * maxCollapsingOffset).toInt())
    }

    fun setMaxCollapsingOffset(i: Int) {
        Integer.valueOf(i)
        maxCollapsingOffset = i
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        super.setOnClickListener(onClickListener)
        clickListener = onClickListener
        findViewById<View>(R.id.end_ad_layout).setOnClickListener(onClickListener)
        // super.setOnClickListener makes the view clickable, so clickability is recomputed from
        // the current fraction. The same listener also goes to end_ad_layout.
        this.isClickable = !(collapsingFraction >= 0.2f)
    }
}
