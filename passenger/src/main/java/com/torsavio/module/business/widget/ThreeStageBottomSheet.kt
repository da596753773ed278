/*
 * A FrameLayout that slides vertically through translationY and rests at one of three offsets. The
 * offsets are 0 when expanded, height*(1-halfExpandedHeightRatio) when half expanded, and
 * height*(1-collapsedHeightRatio) when collapsed. onInterceptTouchEvent starts tracking at
 * ACTION_DOWN and takes over the gesture once the finger moves past touchSlop in a direction the
 * current state allows. onTouchEvent then moves the sheet with the finger, and on release
 * settleView picks a target state from the position and the fling velocity. animateToState starts
 * an OverScroller, and computeScroll reads it each frame to write translationY and currentOffset.
 * onLayout snaps to the current state's offset whenever the bounds change.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller
import androidx.core.view.ViewCompat

/**
 * ThreeStageBottomSheet 是一个支持三档滑动模式的自定义 BottomSheet 组件，支持以下状态：
 * 1. 折叠（COLLAPSED）
 * 2. 半展开（HALF_EXPANDED）
 * 3. 展开（EXPANDED）
 *
 * 功能特点：
 * 1. 支持手势拖动和松手后吸附到最近的状态
 * 2. 支持状态变化动画
 * 3. 提供状态变化监听器
 * 4. 支持快速滑动速度判断
 */
class ThreeStageBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Any other int passed to setState animates to offset 0, like STATE_EXPANDED, but it is stored
     * and reported exactly as given.
     */
    companion object {
        // BottomSheet 状态常量
        const val STATE_COLLAPSED = 1   // 折叠
        const val STATE_HALF_EXPANDED = 2  // 半展开
        const val STATE_EXPANDED = 3  // 展开
    }

    // 状态变化监听器
    var stateChangeListener: ((Int) -> Unit)? = null

    // 当前状态
    private var currentState: Int = STATE_COLLAPSED

    // 手势检测相关变量
    private var tracking = false
    /**
     * Raw screen coordinates are used because the view moves itself with translationY, so
     * view-local y would shift under a finger that stays still.
     */
    private var lastRawY = 0f
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop: Int
    private val minFlingVelocity: Int
    private val maxFlingVelocity: Int
    private val scroller = OverScroller(context)

    // 滑动相关变量
    private var currentOffset = 0
    /**
     * These ratios are the fraction of the height left visible. With height 1000, collapsed rests
     * at offset 800 and half expanded at 500. They are read at each layout, animation and settle,
     * and they are not clamped.
     */
    var collapsedHeightRatio = 0.2f  // 折叠状态（底部保留 20%）
    var halfExpandedHeightRatio = 0.5f  // 半展开状态（底部保留 50%）

    init {

        // 初始化滑动配置
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity

    }

    /**
     * 切换到指定状态，状态未变化时不做处理
     * @param state 目标状态
     */
    fun setState(state: Int) {
        // When the state is unchanged, nothing animates and the listener is not called.
        if (state == currentState) return
        currentState = state
        animateToState(state)
    }

    /**
     * 滑动到计算的目标状态
     * @param yVelocityFloat Y轴滑动速度
     */
    private fun settleView(yVelocityFloat: Float) {
        val targetState = computeTargetState(yVelocityFloat)
        // This always animates and notifies the listener, even when the target equals the current
        // state.
        animateToState(targetState) // 即使状态未变化也吸附回对应位置
    }


    /**
     * 判断是否允许拖动视图
     * @param dy 手指移动距离
     * @return 是否允许拖动
     */
    private fun shouldStartDrag(dy: Float): Boolean {
        // A positive dy (finger moving down) collapses, so it is allowed unless the state is
        // STATE_COLLAPSED. A negative dy expands, so it is allowed unless the state is
        // STATE_EXPANDED.
        if (Math.abs(dy) < touchSlop) return false  // 滑动距离不足
        return if (dy > 0) {
            // 手指向下滑动
            canCollapse()
        } else if (dy < 0) {
            // 手指向上滑动
            canExpand()
        } else {
            false
        }
    }

    /**
     * 根据当前状态和滑动速度计算目标状态
     * @param velocityY 滑动速度
     * @return 目标状态
     */
    private fun computeTargetState(velocityY: Float): Int {
        // During a drag, translationY and currentOffset are kept equal.
        val currentOffset = translationY
        val collapsedOffset = height * (1 - collapsedHeightRatio)  // 折叠状态偏移量
        val halfExpandedOffset = height * (1 - halfExpandedHeightRatio)  // 半展开状态偏移量

        // Velocity is in pixels per second. Example with height 1000 and the default ratios, so
        // collapsed is 800 and half is 500. A fast downward fling at offset 600 goes to COLLAPSED,
        // at 300 to HALF_EXPANDED, and at 0 to EXPANDED. A fast upward fling at 400 goes to
        // EXPANDED, at 600 to HALF_EXPANDED, and at 800 to COLLAPSED.
        return if (velocityY > minFlingVelocity) {
            // 快速向下滑动
            if (currentOffset > halfExpandedOffset) {
                STATE_COLLAPSED  // 折叠状态
            } else if (currentOffset > 0) {
                STATE_HALF_EXPANDED  // 半展开状态
            } else {
                STATE_EXPANDED  // 保持展开状态
            }
        } else if (velocityY < -minFlingVelocity) {
            // 快速向上滑动
            if (currentOffset < halfExpandedOffset) {
                STATE_EXPANDED  // 展开状态
            } else if (currentOffset < collapsedOffset) {
                STATE_HALF_EXPANDED  // 半展开状态
            } else {
                STATE_COLLAPSED  // 保持折叠状态
            }
        } else {
            // 根据位置判断
            if (currentOffset < halfExpandedOffset / 2) {
                STATE_EXPANDED
            } else if (currentOffset < (collapsedOffset + halfExpandedOffset) / 2) {
                STATE_HALF_EXPANDED
            } else {
                STATE_COLLAPSED
            }
        }
    }

    /**
     * 判断是否允许展开（从非展开状态转换）
     */
    private fun canExpand(): Boolean {
        return currentState != STATE_EXPANDED
    }

    /**
     * 判断是否允许折叠（从半展开或展开状态转换）
     */
    private fun canCollapse(): Boolean {
        return currentState != STATE_COLLAPSED
    }

    /**
     * 执行状态动画
     * @param state 目标状态
     */
    private fun animateToState(state: Int) {
        val offset =
            when (state) {
                // toInt truncates, so height 1001 with ratio 0.2 gives 800.
                STATE_COLLAPSED -> (height * (1 - collapsedHeightRatio)).toInt()  // 折叠动画
                STATE_HALF_EXPANDED -> (height * (1 - halfExpandedHeightRatio)).toInt()  // 半展开动画
                STATE_EXPANDED -> 0  // 展开动画
                else -> 0
            }

        // 启动动画
        scroller.startScroll(0, currentOffset, 0, offset - currentOffset, 300)
        // startScroll only records the animation: 300 ms from currentOffset to the target. This
        // post makes computeScroll run on the next frame to apply it.
        ViewCompat.postInvalidateOnAnimation(this)

        // The state and the listener change at the start of the animation, before the sheet has
        // arrived.
        currentState = state

        // 通知状态变化
        stateChangeListener?.invoke(state)
    }

    /**
     * 处理动画偏移
     */
    override fun computeScroll() {
        // computeScrollOffset returns false once the 300 ms have passed, which stops the chain of
        // re-posted frames.
        if (scroller.computeScrollOffset()) {
            translationY = scroller.currY.toFloat()
            currentOffset = scroller.currY
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * 拦截触摸事件，判断是否需要处理拖动操作
     * - 当检测到超过触摸阈值且允许拖动的滑动时，拦截事件交给自己的 onTouchEvent 处理
     *
     * @param ev 触摸事件
     * @return 是否拦截事件
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false  // 如果未启用，不拦截事件

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始触摸点的 Y 坐标
                lastRawY = ev.rawY
                tracking = true
                // A new tracker is created for each gesture. The moves it needs for the release
                // velocity are added in onTouchEvent.
                velocityTracker = VelocityTracker.obtain()  // 初始化速度追踪器
                velocityTracker?.addMovement(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算手指移动的距离
                val dy: Float = ev.rawY - lastRawY
                // 如果移动的距离大于触摸阈值且允许拖动，则拦截事件
                if (Math.abs(dy) > touchSlop && shouldStartDrag(dy)) {
                    // Returning true makes the framework send CANCEL to the child and route later
                    // events to onTouchEvent. lastRawY still holds the DOWN position, so the first
                    // drag move includes the distance covered inside the slop.
                    return true
                }
            }

            // This releases the tracker when the gesture ends before any interception.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 松手或取消时，释放资源
                tracking = false
                velocityTracker?.recycle()
                velocityTracker = null
            }

            else -> {}
        }
        // Otherwise FrameLayout's default decides, which normally lets the children keep receiving
        // the gesture.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 当布局发生变化时调用
     * - 根据当前状态重新设置视图的偏移量
     *
     * @param changed 布局是否发生变化
     * @param l 左边界
     * @param t 上边界
     * @param r 右边界
     * @param b 下边界
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Only a bounds change repositions the sheet. It jumps straight to the state's offset
        // without animation.
        if (changed) {
            // 根据当前状态计算偏移量
            currentOffset =
                when (currentState) {
                    STATE_COLLAPSED -> (height * (1 - collapsedHeightRatio)).toInt()  // 折叠状态偏移量
                    STATE_HALF_EXPANDED -> (height * (1 - halfExpandedHeightRatio)).toInt()  // 半展开状态偏移量
                    STATE_EXPANDED -> 0                                               // 展开状态偏移量
                    else -> 0
                }
            translationY = currentOffset.toFloat()  // 更新视图的位移
        }
    }

    /**
     * 处理触摸事件，包括拖动逻辑和松手后的吸附逻辑
     * - 在拖动过程中，根据手指的移动更新视图的偏移量
     * - 在松手或取消时，计算目标状态并执行吸附动画
     *
     * @param event 触摸事件
     * @return 是否消费事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 更新速度追踪器
        velocityTracker?.addMovement(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val currentY = event.rawY
                // lastRawY is updated on every move, so dy is the step since the previous event.
                val dy = currentY - lastRawY  // 计算Y轴移动距离
                lastRawY = currentY

                var newOffset = translationY + dy
                // 限制偏移量范围
                newOffset = newOffset.toInt().coerceAtLeast(0).coerceAtMost(height).toFloat()

                // 只有当位置确实发生变化时才更新
                if (newOffset.toInt() != translationY.toInt()) {
                    translationY = newOffset
                    currentOffset = newOffset.toInt()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 重置状态
                tracking = false
                // An argument of 1000 gives pixels per second, and the velocity is capped at
                // maxFlingVelocity.
                velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())  // 计算速度
                val yVelocityFloat = velocityTracker?.yVelocity ?: 0f  // 获取Y轴速度
                // CANCEL also settles, so an interrupted drag still snaps to a state.
                settleView(yVelocityFloat)  // 处理吸附到合适状态
                velocityTracker?.recycle()
                velocityTracker = null
            }
            else -> {}
        }
        // Every event is consumed, including a DOWN that no child handled, so the sheet keeps
        // receiving the rest of that gesture.
        return true
    }

    val localViews: MutableMap<Int, View> = mutableMapOf()
}
