/*
 * Draws a fixed-size orange trapezium, wider at the top than at the bottom, with a bold white
 * label centered on it. onMeasure sets the size and the center point that onDraw uses.
 * parseAttributes creates the Paint, and onDraw dereferences it with !!, so parseAttributes must
 * run before the first draw.
 */
package com.dorrenor.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.dorrenor.widget.R
import com.bralevex.library.DensityUtil

class TrapeziumView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0):BaseSubView(mContext, attrs, defStyleAttr) {

    private var paint:Paint?=null
    /**
     * How far each bottom corner is pulled inward. onMeasure sets it again to the same 5 dp.
     */
    private var inset=DensityUtil.dpToPx(mContext, 5f)

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val path=Path()
        path.moveTo(0f,0f)
        path.lineTo(mWidth.toFloat(),0f)
        path.lineTo((mWidth-inset).toFloat(),mHeight.toFloat())
        path.lineTo(inset.toFloat(),mHeight.toFloat())
        path.lineTo(0f,0f)
        paint?.color= ContextCompat.getColor(context, R.color.orange)
        canvas?.drawPath(path,paint!!)
        paint?.color= ContextCompat.getColor(context, R.color.white)
        paint!!.textAlign=Paint.Align.CENTER
        val fontMetrics=paint!!.fontMetrics
        // Puts the baseline so the text's vertical middle sits on centerY; top is negative, so
        // with top -11, bottom 3 and centerY 10 the baseline is 10 + 5.5 - 1.5 = 14.
        val baseX=centerY-fontMetrics.top/2f-fontMetrics.bottom/2f
        canvas?.drawText("置顶",centerX,baseX,paint!!)
    }

    /**
     * Ignores both measure specs and always reports 86 x 20 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w=DensityUtil.dpToPx(mContext, 86f)
        val h=DensityUtil.dpToPx(mContext, 20f)
        inset=DensityUtil.dpToPx(mContext, 5f)
        setMeasuredDimension(w, h)
        this.centerX= w/2f
        this.centerY= h/2f
    }

    override fun parseAttributes(context: Context, attrs: AttributeSet?) {
        paint= Paint()
        paint?.isAntiAlias=true
        paint?.textSize= DensityUtil.spToPx(context, 12f)
        paint?.textAlign=Paint.Align.CENTER
        paint?.isFakeBoldText=true
    }
}
