/*
 * Draws a vertical list of steps, each with a title, an optional description and a status icon,
 * joined by connector lines. setStep stores the list, estimates the total height into mHeight and
 * requests layout, and onMeasure reports that height. onDraw resets the vertical cursor
 * staticLayoutHeight and walks the steps from top to bottom. For each step it draws the title,
 * then the icon, then the description, and records the icon's position in markInfos. Connectors
 * are drawn last from those recorded positions, so every step must be drawn before any line.
 */
package com.dorrenor.widget.progress.step

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.dorrenor.widget.R
import com.bralevex.library.ViewUtils
import com.bralevex.library.coerceAtMost

class StepTrackingView : View {
    /**
     * Estimated content height that setStep builds and onMeasure uses; it stays 0 until setStep is
     * called, so wrap_content measures to zero height.
     */
    var mHeight: Int=0
    constructor(context: Context):this(context,null)
    constructor(context: Context,attributeSet: AttributeSet?): this(context,attributeSet,0)
    constructor(context: Context,attributeSet: AttributeSet?,defStyleAttr:Int):super(context,attributeSet,defStyleAttr){
        initPaints()
    }

    /**
     * Top of the text block laid out last; drawStepIcon adds half the title height to it to find
     * the icon's vertical center.
     */
    private var currentY: Float=0.0f
    /**
     * Running vertical cursor for the current draw pass; onDraw zeroes it, and each gap or text
     * block adds to it.
     */
    var staticLayoutHeight: Int=0
    /**
     * Height of the most recent title layout, kept so the icon can be centered on its title.
     */
    private var lastLayoutHeight:Int=0
    private var steps = ArrayList<StepItem>()
    private lateinit var titlePaint: TextPaint
    private lateinit var descPaint: TextPaint
    private lateinit var linePaint: Paint
    /**
     * One entry per step, rebuilt on every draw, giving the connectors each icon's center x, a y
     * anchor, its width and its status.
     */
    private val markInfos: MutableList<MarkInfo> = ArrayList()

    private fun initPaints() {
        titlePaint = TextPaint()
        titlePaint.setAntiAlias(true)
        titlePaint.setDither(true)
        titlePaint.textSize= ViewUtils.dp(this,16f)
        titlePaint.style = Paint.Style.FILL
        descPaint = TextPaint()
        descPaint.setAntiAlias(true)
        descPaint.setDither(true)
        descPaint.textSize= ViewUtils.dp(this,14f)
        descPaint.style = Paint.Style.FILL
        linePaint = Paint()
        linePaint.setAntiAlias(true)
        linePaint.setDither(true)
        linePaint.style = Paint.Style.FILL
        linePaint.strokeWidth = ViewUtils.dp(this,1f)
    }

    /**
     * Stretches the decoded bitmap to exactly targetWidth by targetHeight, ignoring aspect ratio;
     * for example, a 28×28 source with a target of 14 scales by 0.5 on both axes.
     */
    private fun loadScaledBitmap(resId: Int, targetWidth: Int, targetHeight: Int): Bitmap {
        val originalBitmap = BitmapFactory.decodeResource(resources, resId)
        val width = originalBitmap.width
        val height = originalBitmap.height
        val scaleWidth = targetWidth.toFloat() / width
        val scaleHeight = targetHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Restarts the cursor so each draw lays the steps out from the top instead of continuing
        // below the previous pass.
        staticLayoutHeight=0
        drawSteps(canvas)
    }

    private fun drawSteps(canvas: Canvas) {
        if (steps.size == 0) return
        markInfos.clear()
        for ((index,step) in steps.withIndex()) {
            // The 25f gap goes only between steps, matching the gap setStep adds to mHeight.
            if (index != 0) staticLayoutHeight += ViewUtils.dp(this,25f).toInt()
            // Order matters: the icon reads currentY and lastLayoutHeight left by the title, and
            // the description then moves the cursor below both.
            drawStepTitle(canvas,step.title, step.status)
            drawStepIcon(index,canvas, step.status)
            drawDescription(canvas,step.description?:"", step.status == StepStatus.UNDERWAY)
        }
        canvas.save()
        canvas.restore()
        // Connectors run last because each needs the next step's MarkInfo; n marks give n−1 lines,
        // since the last mark has no successor.
        for ((idx,markInfo) in markInfos.withIndex()) {
            if (idx+1<=markInfos.size-1){
                val connectInfo = markInfos[idx + 1]
                drawConnector(idx,canvas, markInfo, connectInfo)
            }
        }
    }

    private fun drawDescription(canvas: Canvas, description: String, isUnderway: Boolean) {
        // Empty descriptions, including null ones passed in as "", add no 10f gap, matching
        // setStep's skip of empty descriptions.
        if (TextUtils.isEmpty(description)) return
        descPaint.color = ViewUtils.getColor(this,if (isUnderway) R.color.color_FE8D17 else R.color.color_999999)
        canvas.save()
        staticLayoutHeight += ViewUtils.dp(this,10f).toInt()
        // The 26f indent leaves the left column for icons and connectors; drawLayout wraps at the
        // canvas width minus the same 26f.
        canvas.translate(ViewUtils.dp(this,26f), staticLayoutHeight.toFloat())
        drawLayout(canvas, descPaint, description, false)
        canvas.restore()
    }

    private fun drawStepTitle(canvas: Canvas, title: String, status: StepStatus) {
        // SELECTED and UNDERWAY get their own colours; every other status uses color_999999.
        titlePaint.color = when (status) {
            StepStatus.SELECTED -> ViewUtils.getColor(this,R.color.color_222222)
            StepStatus.UNDERWAY -> ViewUtils.getColor(this,R.color.color_FE8D17)
            else -> ViewUtils.getColor(this,R.color.color_999999)
        }
        canvas.save()
        currentY += staticLayoutHeight
        canvas.translate(ViewUtils.dp(this,26f), staticLayoutHeight.toFloat())
        drawLayout(canvas, titlePaint, title,true)
        canvas.restore()
    }

    // Draws the text at the translated origin; currentY keeps the text's top, staticLayoutHeight moves below it
    private fun drawLayout(
        canvas: Canvas,
        paint: TextPaint,
        text: String,
        isTitle:Boolean
    ) {
        // Wraps the text to the canvas width minus the 26f indent and draws it at the caller's
        // translated origin.
        val staticLayout = StaticLayout(
                text,
                paint,
                canvas.width- ViewUtils.dp(this,26f).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                false
        )
        staticLayout.draw(canvas)
        // Only title heights are kept, because the icon is centered on the title and not on the
        // description.
        if (isTitle) lastLayoutHeight=staticLayout.height
        currentY = staticLayoutHeight.toFloat()
        staticLayoutHeight+=staticLayout.height
    }

    private fun drawStepIcon(
            index: Int,
            canvas: Canvas,
            status: StepStatus
    ) {
        canvas.save()
        // The 14f UNDERWAY icon sits at x 0 and the 8f icons sit at 3f, so 0+14/2 and 3+8/2 both
        // give 7 and all icon centers line up, keeping the connectors vertical.
        val offset = if (status == StepStatus.UNDERWAY) 0f else ViewUtils.dp(this,3f)
        val resID = when (status) {
            StepStatus.SELECTED -> R.drawable.ic_step_selected
            StepStatus.UNDERWAY -> R.drawable.ic_step_underway
            else -> R.drawable.ic_step_unselected
        }
        val left = 0f
        val top = 0f
        canvas.translate(left, top)
        val awidth = ViewUtils.dp(this,if (status == StepStatus.UNDERWAY) 14f else 8f).toInt()

        // A bitmap is decoded and scaled again for every step on every draw.
        val bitmap: Bitmap = loadScaledBitmap(resID, awidth, awidth)
        // currentY holds the title's top here, so adding half the title height gives its vertical
        // center, where the icon is centered.
        currentY += lastLayoutHeight/2.0f
        canvas.drawBitmap(bitmap, offset, currentY-(awidth/2).toFloat(), Paint())
        canvas.restore()
        val fWidth = awidth.toFloat()
        // The first mark stores the icon's bottom edge (center plus half its width) as y, while
        // later marks store the center; drawConnector adjusts for this by index.
        if (index==0){
            markInfos.add(MarkInfo(offset + fWidth / 2, currentY+(awidth/2), fWidth, status))
        }else{
            markInfos.add(MarkInfo(offset + fWidth / 2, currentY, fWidth, status))
        }

    }

    private fun drawConnector(index:Int,canvas: Canvas, markInfo: MarkInfo, connectInfo: MarkInfo) {
        // A connector takes the selected colour when the step it leads to has any status other
        // than NORMAL.
        val hasSelected = connectInfo.stepStatus != StepStatus.NORMAL
        linePaint.color = ViewUtils.getColor(this,if (hasSelected) R.color.text_selected_blue else R.color.color_DADADA)
        // The first mark's y is already its icon's bottom, so the line starts there; the middle
        // branch adds half a width to reach the bottom from a center, and each line ends at the
        // next icon's top, its center minus half its width.
        if (index==0)//渲染第一个
            canvas.drawLine(markInfo.x, markInfo.y, connectInfo.x, connectInfo.y-connectInfo.markWidth/2, linePaint)
        else
            if (index==markInfos.size-1)//渲染最后一个
                canvas.drawLine(markInfo.x, markInfo.y, connectInfo.x, connectInfo.y-markInfo.markWidth/2, linePaint)
            else//渲染中间
                canvas.drawLine(markInfo.x, markInfo.y+markInfo.markWidth/2, connectInfo.x, connectInfo.y-connectInfo.markWidth/2, linePaint)
    }
    /**
     * Keeps the given list reference and rebuilds mHeight with the same spacing as drawSteps: 25f
     * between steps, 10f before a non-empty description, plus each text block's height. For
     * example, two steps with one-line titles and no descriptions give two title line heights plus
     * one 25f gap.
     */
    fun setStep(steps: ArrayList<StepItem>){
        this.steps=steps
        mHeight=0
        for ((index,step) in steps.withIndex()) {
            if (index != 0) mHeight+= ViewUtils.dp(this,25f).toInt()
            measureTextHeight(titlePaint,step.title)
            if (!TextUtils.isEmpty(step.description)) {
                mHeight+= ViewUtils.dp(this,10f).toInt()
                measureTextHeight(descPaint, step.description!!)
            }
        }
        // mHeight is the measured height, so a view already laid out measures again.
        requestLayout()
        // Redraws with the new steps even if the measured size does not change.
        invalidate()
    }

    private fun measureTextHeight(paint: TextPaint, text: String) {

        // Line count comes from a layout wrapped at the screen width minus 126f, not at the canvas
        // width used when drawing.
        val staticLayout = StaticLayout(
            text,
            paint,
            ViewUtils.screenWidth(this) - ViewUtils.dp(this, 126f).toInt(),
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            0.0f,
            false
        )
        val textLineCount = staticLayout.lineCount
        // Each line counts as descent minus ascent, truncated to Int before multiplying; for
        // example, 3 lines at 18.7 add 3 × 18 = 54.
        val textHeight: Float = paint.fontMetrics.descent - paint.fontMetrics.ascent
        mHeight += textLineCount * textHeight.toInt()
    }

    /**
     * Per-step icon record: x is the icon's center, y is the anchor described in drawStepIcon, and
     * markWidth is the icon's drawn width.
     */
    data class MarkInfo(val x: Float, val y: Float, val markWidth: Float, val stepStatus: StepStatus)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        Log.e("------>onMeasure",mHeight.toString())
        measureDimensions(widthMeasureSpec, heightMeasureSpec,mHeight)
    }

    private fun measureDimensions(widthMeasureSpec: Int, heightMeasureSpec: Int, height:Int) {

        // Width defaults to the screen width and height to the mHeight estimate; UNSPECIFIED specs
        // keep these defaults.
        var defaultWidth = ViewUtils.screenWidth(this)
        var defaultHeight = height

        var finalWidth = defaultWidth
        var finalHeight = defaultHeight

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        when(widthMode){
            MeasureSpec.AT_MOST->{
                // AT_MOST caps the default at the spec size, so a 1080 default under an AT_MOST
                // 600 becomes 600.
                finalWidth=defaultWidth.coerceAtMost(widthSize)
            }
            MeasureSpec.EXACTLY->{
               finalWidth=widthSize
            }
        }
        when(heightMode){
            MeasureSpec.AT_MOST->{
                finalHeight=defaultHeight.coerceAtMost(heightSize)
            }
            MeasureSpec.EXACTLY->{
                // EXACTLY takes the parent's size as it is, even when that is shorter than the
                // drawn steps.
                finalHeight=heightSize
            }
        }
        setMeasuredDimension(finalWidth,finalHeight)
    }
}
