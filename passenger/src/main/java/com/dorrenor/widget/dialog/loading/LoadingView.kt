/*
 * Animates a loading spinner of eight white dots on a 45 px orbit, each filled with a radial fade.
 * The size and opacity of each dot come from counters that persist across frames. onMeasure
 * derives four offsets from the base size and padding, and onDraw shifts the orbit by them. Each
 * frame calls nextColor and nextRadius once per dot, and both counters cycle through nine steps
 * while a frame draws eight dots, so the pattern advances one dot per redraw.
 */
package com.dorrenor.widget.dialog.loading

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class LoadingView : View {
    /**
     * Main-looper handler redraws every 100 ms; the loop starts from init, restarts in
     * onAttachedToWindow, and runs until onDetachedFromWindow clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var offsetLeft: Int = 0
    private var offsetTop: Int = 0
    private var offsetRight: Int = 0
    private var offsetBottom: Int = 0

    private val dotCount = 8
    /**
     * currentDot and radiusStep start at the same value and wrap together, so size and opacity
     * stay paired. A dot with radius 10 + 2k has alpha 95 + 20k, where 95 is 255 - 8 * 20.
     */
    private var currentDot = dotCount - 1
    private var radiusStep = dotCount - 1
    private var alphaBase = 255 - dotCount * 20
    private val orbitRadius = 45f
    private var baseSize = 35

    private lateinit var smallCirclePaint: Paint
    private val colorStart = Color.parseColor("#ffffff")
    private val colorEnd = Color.parseColor("#00FFFFFF")
    private var gradientPositions = FloatArray(2)
    private var gradientColors = IntArray(2)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initPaint()
    }

    private fun tick(view: LoadingView) {
        view.invalidate()
        view.scheduleTick()
    }

    private fun scheduleTick() {
        val view = this
        handler.postDelayed({ tick(view) }, 100)
    }

    private fun nextRadius(): Float {
        // Steps run from 0 to 8, so radii run from 10 to 26 px. Starting from step 7, the first
        // calls return 24, then 26, then 10.
        if (radiusStep > dotCount) {
            radiusStep = 0
        }
        return (10 + radiusStep++ * 2).toFloat()
    }

    private tailrec fun nextColor(): Int {
        // This follows the same nine-step cycle as nextRadius, and the recursion happens at most
        // once, right after the reset to 0.
        return if (currentDot > dotCount) {
            //Do over again
            currentDot = 0
            nextColor()
        } else {
            val alpha = alphaBase + currentDot++ * 20
            Color.argb(alpha, Color.red(colorStart), Color.green(colorStart), Color.blue(colorStart))
        }
    }

    private fun initPaint() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Converts the 35 dp base to pixels with rounding: at density 2.0, 35 * 2 + 0.5 = 70.5
        // becomes 70.
        baseSize = (baseSize * context.resources.displayMetrics.density + 0.5f).toInt()
        smallCirclePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }

        // A dot keeps its own colour out to 40% of its radius and fades to transparent by 60%.
        // Index 0 is filled per dot in onDraw.
        gradientColors[1] = colorEnd
        gradientPositions[0] = 0.4f
        gradientPositions[1] = 0.6f

        scheduleTick()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears the chain started in init before posting a new one, so attaching never leaves two
        // chains each redrawing every 100 ms.
        handler.removeCallbacksAndMessages(null)
        scheduleTick()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        for (i in 0 until dotCount) {
            // Dots sit 45 degrees apart, starting at the top of the orbit and going clockwise. For
            // example, i = 2 gives x = 90 and y = 45 before the offsets are added, which is the
            // right-hand side.
            val angle = 360 * (1.0 / dotCount * i)
            gradientColors[0] = nextColor()
            val radius = nextRadius()
            val radians = abs(angle * Math.PI / 180).toFloat().toDouble()
            val x =
                abs(sin(radians) * orbitRadius + orbitRadius).toFloat() + (offsetLeft + offsetRight) / 2
            val y =
                abs(orbitRadius - cos(radians) * orbitRadius).toFloat() + (offsetTop + offsetBottom) / 2
            val gradient =
                RadialGradient(x, y, radius, gradientColors, gradientPositions, Shader.TileMode.MIRROR)
            smallCirclePaint.shader = gradient
            canvas.drawCircle(x, y, radius, smallCirclePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize: Int

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize: Int

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        heightSize = 0
        // widthSize is reused as scratch for the left, top and right offsets, and heightSize for
        // the bottom one. Each offset is half the base size plus half the matching padding.
        widthSize = heightSize

        widthSize += baseSize / 2

        widthSize += paddingLeft / 2

        offsetLeft = widthSize

        widthSize = heightSize

        widthSize += baseSize / 2

        widthSize += paddingTop / 2

        offsetTop = widthSize

        widthSize = heightSize

        widthSize += baseSize / 2

        widthSize += paddingRight / 2

        offsetRight = widthSize

        heightSize += baseSize / 2

        heightSize += paddingBottom / 2

        offsetBottom = heightSize

        // Unless the parent gives an exact size, the view asks for exactly the orbit diameter plus
        // both offsets. With baseSize 70 and no padding that is 90 + 35 + 35 = 160 px, which fits
        // the largest dot (radius 26) at centers from 35 to 125.
        val widthMeasureSpec =
            if (widthMode == MeasureSpec.EXACTLY) widthMeasureSpec else View.MeasureSpec.makeMeasureSpec(
                ((orbitRadius * 2 + offsetLeft + offsetRight).also { measuredWidth = it.toInt() }).toInt(),
                MeasureSpec.EXACTLY
            )

        val heightMeasureSpec =
            if (heightMode == MeasureSpec.EXACTLY) heightMeasureSpec else View.MeasureSpec.makeMeasureSpec(
                ((orbitRadius * 2 + offsetTop + offsetBottom).also { measuredHeight = it.toInt() }).toInt(),
                MeasureSpec.EXACTLY
            )

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
