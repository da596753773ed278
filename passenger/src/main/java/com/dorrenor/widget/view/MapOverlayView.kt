/*
 * Draws a starting-point marker bitmap with a location shape bitmap centred below it, separated by
 * a 5dp gap. parseAttributes decodes the default marker and rasterizes the location drawable,
 * while mBitmapOverlayRes can swap in another marker. onMeasure sizes the view from the marker's
 * width and both bitmaps' heights plus gap and padding. Detaching recycles both bitmaps, and
 * reattaching rebuilds them, reapplying any custom marker.
 */
package com.dorrenor.widget.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.dorrenor.widget.R
import com.bralevex.library.DensityUtil as DensityUtils

import kotlin.math.max

class MapOverlayView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSubView(mContext, attrs, defStyleAttr) {

    private var startingPointBitmap: Bitmap? = null
    private var locationBitmap: Bitmap? = null
    private var paint: Paint? = null
    /**
     * A non-null id decodes that resource as the new marker and redraws. Null only stores the
     * value, leaving the current marker in place.
     */
    var mBitmapOverlayRes: Int? = null
        set(value) {
            field = value
            value?.let {
                startingPointBitmap = BitmapFactory.decodeResource(resources, value)
                invalidate()
            }
        }
    private var gap = DensityUtils.dp2px(context, 5f)

    /**
     * A missing bitmap counts as 0. Example: marker 40px tall, location 12px, gap 10px (5dp at
     * density 2), no padding gives 62.
     */
    private fun getContentHeight(): Int {
        return (startingPointBitmap?.height ?: 0) + gap + (locationBitmap?.height
            ?: 0) + paddingTop + paddingBottom
    }

    /**
     * Only the marker's width counts, because the location bitmap is drawn centred within it.
     */
    private fun getContentWidth(): Int {
        return (startingPointBitmap?.width ?: 0) + paddingStart + paddingEnd
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Translucent drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565, which needs
        // half the bytes per pixel.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888
            else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        // The drawable paints into its bounds, so bounds are set to the full bitmap before
        // drawing.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.isAntiAlias = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach recycled the bitmaps, so a view attached again loads them anew.
        if (locationBitmap?.isRecycled == true) {
            // This resets the marker to the default resource, so the stored id is then reassigned
            // through the setter to decode the custom marker again.
            parseAttributes(context, null)
            mBitmapOverlayRes?.let { mBitmapOverlayRes = it }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Recycled pixels must not be drawn until onAttachedToWindow rebuilds the bitmaps.
        startingPointBitmap?.recycle()
        locationBitmap?.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        startingPointBitmap?.let {
            // Drawn at the canvas origin; padding is not applied here.
            canvas?.drawBitmap(it, 0f, 0f, paint)
        }
        locationBitmap?.let {
            canvas ?: return@let
            // centred horizontally below the starting point bitmap
            val left = (startingPointBitmap!!.width - locationBitmap!!.width) / 2
            // Example: marker 40px wide and tall, location 12px wide, gap 10px gives left 14 and
            // top 50.
            val top = startingPointBitmap!!.height + gap
            canvas.drawBitmap(
                it, left.toFloat(), top.toFloat(), paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        when (widthMode) {
            // AT_MOST is handled like UNSPECIFIED, so the content size is used even when it
            // exceeds the parent's limit.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                mWidth = getContentWidth().toFloat()
            }
            MeasureSpec.EXACTLY -> {
                // An exact size smaller than the content is raised to it; an exact 30px with 40px
                // content measures 40.
                mWidth = max(widthSize, getContentWidth()).toFloat()
            }
        }
        when (heightMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                mHeight = getContentHeight().toFloat()
            }
            MeasureSpec.EXACTLY -> {
                mHeight = max(heightSize, getContentHeight()).toFloat()
            }
        }
        setMeasuredDimension(mWidth.toInt(), mHeight.toInt())
    }

    override fun parseAttributes(context: Context, set: AttributeSet?) {
        initPaint()
        startingPointBitmap =
            BitmapFactory.decodeResource(resources, R.drawable.ic_location_starting_point)
        // The drawable is forced non-null before being rasterized at its intrinsic size.
        val locationOverlayDrawable = ContextCompat.getDrawable(context, R.drawable.shape_blue_location)!!
        locationBitmap = drawableToBitmap(locationOverlayDrawable)
    }

}
