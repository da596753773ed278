/*
 * Slide-to-confirm control. A drag helper on root_layout lets the user drag a child rightward. On
 * release, a drag past moveRatio of the width settles the child at endPoint and notifies the
 * listener, unless the last notification was under 2000 ms earlier. In that case, or after a
 * shorter drag, the child settles back at originPoint. onLayout records both points, computeScroll
 * drives the settle, and onDraw paints a gradient behind the dragged area.
 */
package com.dorrenor.widget.slide

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorrenor.widget.R
import com.bralevex.library.DragHelper
import kotlin.math.max

class SlideRightView : LinearLayout {

    private var contentView: View? = null
    private var onReleasedListener: OnReleasedListener? = null
    private var rightTextView: TextView? = null
    private var optionView: TextView? = null
    private var originPoint: Point = Point()
    private var endPoint: Point = Point()
    /**
     * Fraction of the view width that a drag must pass to count as a completed slide; it changes
     * only through setMoveRatio.
     */
    private var moveRatio: Float = 0.7f
    var mActionDown: Boolean = false
    /**
     * Raw left position proposed by the latest drag step, before clamping, so it can be negative;
     * onViewReleased compares it.
     */
    private var dragLeft = 0
    private var gradientStartColor = 0
    private var gradientEndColor = 0
    var paint: Paint = Paint()
    private var viewDragHelper: DragHelper? = null
    private var lastReleaseTime: Long = 0

    /**
     * Inflates nothing and leaves viewDragHelper null, so dragging does nothing.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.slide_right_child, this)
        gradientStartColor = ContextCompat.getColor(context, R.color.color_slide_start)
        gradientEndColor = ContextCompat.getColor(context, R.color.color_slide_end)

        // Any child may be captured, and the horizontal clamp keeps its left position at 0 or
        // more.
        viewDragHelper = DragHelper.create(
            findCachedView(R.id.root_layout) as RelativeLayout,
            1.0f,
            object : DragHelper.Callback() {
                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    return true
                }

                override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                    dragLeft = left
                    return max(0, left)
                }

                override fun onViewPositionChanged(
                    changedView: View, left: Int, top: Int, dx: Int, dy: Int
                ) {
                    super.onViewPositionChanged(changedView, left, top, dx, dy)
                    invalidate()
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    // Example: a width of 1000 and a moveRatio of 0.7 need dragLeft above 700; a
                    // release at 650 settles back and leaves dragLeft unchanged.
                    if (dragLeft > width * moveRatio) {
                        viewDragHelper?.settleCapturedViewAt(endPoint.x, endPoint.y)
                        invalidate()
                        val nowReleaseTime = SystemClock.uptimeMillis()
                        // Example: after a notification at uptime 4000, a completed slide at 5000
                        // is only 1000 ms later, so the child returns to originPoint and the
                        // listener is not called.
                        if (nowReleaseTime - lastReleaseTime > 2000L) {
                            onReleasedListener?.onReleased()
                            lastReleaseTime = nowReleaseTime
                            dragLeft = 0
                        } else {
                            println("滑动控件不允许快速操作")
                            viewDragHelper?.settleCapturedViewAt(originPoint.x, originPoint.y)
                            invalidate()
                            dragLeft = 0
                        }
                    } else {
                        viewDragHelper?.settleCapturedViewAt(originPoint.x, originPoint.y)
                        invalidate()
                    }
                    super.onViewReleased(releasedChild, xvel, yvel)
                }
            }
        )
    }

    override fun computeScroll() {
        super.computeScroll()
        // Each frame invalidates again while continueSettling(true) returns true, which advances
        // the settle started in onViewReleased.
        if (viewDragHelper?.continueSettling(true) == true) {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn only while first_child sits right of its parent's left edge. Example: a left
        // position of 120 and an icon 80 wide give a full-height rect 200 wide, shading from the
        // start colour at x 0 to the end colour at x 200.
        if ((findCachedView(R.id.first_child) as RelativeLayout).getLeft() > 0) {
            val shadowWidth =
                ((findCachedView(R.id.first_child) as RelativeLayout).getLeft() + (findCachedView(R.id.slide_icon) as ImageView).measuredWidth).toFloat()
            paint.setShader(
                LinearGradient(
                    0f, 0f, shadowWidth, 0f,
                    gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP
                )
            )
            val shadowRect = RectF(0f, 0f, shadowWidth, measuredHeight.toFloat())
            canvas.drawRect(shadowRect, paint)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        contentView = getChildAt(0)
        rightTextView = findViewById(R.id.tv_right_msg)
        optionView = findViewById(R.id.tv_option)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Without a helper, as with the one-argument constructor, events are never intercepted.
        return viewDragHelper?.shouldInterceptTouchEvent(ev) ?: false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // originPoint is the content's top-left corner; endPoint places the child's left edge at
        // the content's right edge, at the same top.
        val content = contentView ?: return
        originPoint.x = content.left
        originPoint.y = content.top
        endPoint.x = content.right
        endPoint.y = content.top
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mActionDown = true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mActionDown = false
                }
            }
            viewDragHelper?.processTouchEvent(event)
        } catch (ignored: Exception) {
        }

        // Returning true for every event keeps the rest of the gesture coming here; any exception
        // raised while forwarding is discarded.
        return true
    }

    /**
     * 设置选项文字，并中止当前的拖动
     */
    fun setContentText(option: String?) {
        // A null option keeps the current text, but the drag is still cancelled.
        option?.let { optionView?.text = it }
        cancelDrag()
    }

    /**
     * 比例值范围 （0~1）
     */
    fun setMoveRatio(ratio: Float) {
        // Both bounds are exclusive, so 0, 1 and anything outside keep the previous ratio.
        if (ratio > 0 && ratio < 1) {
            moveRatio = ratio
        }
    }

    fun setOnReleasedListener(listener: OnReleasedListener?) {
        onReleasedListener = listener
    }

    fun setRightText(txt: CharSequence?) {
        // Null or empty text clears the view and hides it with GONE.
        if (!TextUtils.isEmpty(txt)) {
            rightTextView?.text = txt
            rightTextView?.visibility = VISIBLE
        } else {
            rightTextView?.text = ""
            rightTextView?.visibility = GONE
        }
    }

    private fun cancelDrag() {
        viewDragHelper?.cancel()
    }

    interface OnReleasedListener {
        fun onReleased()
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Found views are cached by id; a failed lookup returns null without caching, so a later call
     * searches again.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }

    companion object
}
