/*
 * Abstract base view that keeps its current size and center point up to date on each size change,
 * and has each subclass read its own XML attributes while the view is being constructed.
 */
package com.dorrenor.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class BaseSubView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {
    //view size
    internal var mWidth: Float = 0F
    internal var mHeight: Float = 0F
    //view center point
    var centerX : Float = 0F
    var centerY : Float = 0F

    val TAG: String = this::class.java.simpleName

    init {
        // This runs inside the base constructor, before any subclass property initializers run, so
        // an implementation cannot rely on subclass fields already holding their declared values.
        parseAttributes(mContext, attrs) //解析属性
    }

    protected abstract fun parseAttributes(context: Context, attrs: AttributeSet?)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        // For example, a 300×200 px view gets a center of (150, 100).
        centerX = mWidth / 2F
        centerY = mHeight / 2F
    }
}
