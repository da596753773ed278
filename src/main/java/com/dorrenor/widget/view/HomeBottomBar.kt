/*
 * Bottom bar with a left button, a right button and a middle work-operate area, styled from XML
 * attributes and switched between an idle state and a working state. Construction inflates the
 * layout, reads the attributes once, applies them to the children and forwards clicks to
 * BottomViewListener, with the right and middle clicks gated by inWork. setWorkStatus either
 * applies the new state at once when the middle view is detached, or animates its width and alpha
 * together while touches to the children are blocked. The bar always measures itself to the full
 * display width and a fixed height.
 */
package com.dorrenor.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.dorrenor.widget.R
import com.bralevex.library.bindClick
import com.bralevex.library.toPixels

class HomeBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0,
    defStyleRes:Int = 0
):FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private var textLeft : String? = null
    private var textRight : String? = null
    private var textMiddleIdle : String? = null
    private var textMiddleListening : String? = null
    private var textSizeLeft : Float? = null
    private var textSizeRight : Float? = null
    private var textSizeMiddle : Float? = null
    private var textColorLeft : Int? = null
    private var textColorRight : Int? = null
    private var textColorMiddle : Int? = null
    private var bgLeft : Drawable? = null
    private var bgRight : Drawable? = null
    private var bgMiddle : Drawable? = null
    /**
     * This stays true unless the showLeft attribute is explicitly present.
     */
    private var showLeft : Boolean = true
    private var animationFileName : String? = null
    private var lottieView : LottieAnimationView? = null
    private var workOperateView : View? = null
    private var workOperateText : TextView? = null
    private var rightButton : Button? = null
    private var leftButton : Button? = null
    /**
     * When true, onInterceptTouchEvent takes every touch from the children, which blocks clicks
     * while a state change is animating.
     */
    private var interceptTouch : Boolean = false
    /**
     * This is the current state, compared in updateWorkStatus so that repeated calls with the same
     * value do nothing.
     */
    private var inWork: Boolean = false

    var mBottomViewListener: BottomViewListener? = null

    init {
        // Because this bar is passed as the root, the inflated children are attached directly to
        // this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottom_bar, this)

        lottieView = findViewById(R.id.lottieView)
        workOperateView = findViewById(R.id.fl_work_operate)
        workOperateText = findViewById(R.id.tv_work_operate)
        rightButton = findViewById(R.id.btn_right)
        leftButton = findViewById(R.id.btn_left)

        // readAttributes must run before applyContent, which only copies the fields that
        // readAttributes fills.
        readAttributes(attrs)

        applyContent()

        findViewById<View>(R.id.btn_left).bindClick {
            mBottomViewListener?.onLeftClick()
        }

        findViewById<View>(R.id.btn_right).bindClick {
            // Right-button clicks are forwarded only while working.
            if(!inWork) return@bindClick
            mBottomViewListener?.onRightClick()
        }

        workOperateView?.bindClick {
            // Middle-area clicks are forwarded only while idle, so the two callbacks never fire in
            // the same state.
            if(inWork) return@bindClick
            mBottomViewListener?.onWorkOperateClick()
        }
    }

    private fun readAttributes(attrs: AttributeSet?){
        // These are the fallbacks used when a size or color attribute is missing: toPixels(14f)
        // for sizes and white for colors.
        val defaultSize = toPixels(this.context, 14f).toFloat()
        val defaultColor = ContextCompat.getColor(context, android.R.color.white)

        val typeArray = this.context?.obtainStyledAttributes(attrs, R.styleable.HomeBottomBar)
        textLeft = typeArray?.getString(R.styleable.HomeBottomBar_text_left)
        textRight = typeArray?.getString(R.styleable.HomeBottomBar_text_right)
        textMiddleIdle = typeArray?.getString(R.styleable.HomeBottomBar_text_middle_idle)
        textMiddleListening = typeArray?.getString(R.styleable.HomeBottomBar_text_middle_listening)

        textSizeLeft = typeArray?.getDimension(R.styleable.HomeBottomBar_textSizeLeft, defaultSize)
        textSizeRight = typeArray?.getDimension(R.styleable.HomeBottomBar_textSizeRight, defaultSize)
        textSizeMiddle = typeArray?.getDimension(R.styleable.HomeBottomBar_textSizeMiddle, defaultSize)

        textColorLeft = typeArray?.getColor(R.styleable.HomeBottomBar_textColorLeft, defaultColor)
        textColorRight = typeArray?.getColor(R.styleable.HomeBottomBar_textColorRight, defaultColor)
        textColorMiddle = typeArray?.getColor(R.styleable.HomeBottomBar_textColorMiddle, defaultColor)

        bgLeft = typeArray?.getDrawable(R.styleable.HomeBottomBar_bg_left)
        bgRight = typeArray?.getDrawable(R.styleable.HomeBottomBar_bg_right)
        bgMiddle = typeArray?.getDrawable(R.styleable.HomeBottomBar_bg_middle)

        // Checking hasValue first keeps the default of true when the attribute is absent.
        if(typeArray?.hasValue(R.styleable.HomeBottomBar_showLeft) == true){
            showLeft = typeArray.getBoolean(R.styleable.HomeBottomBar_showLeft, true)
        }
        animationFileName = typeArray?.getString(R.styleable.HomeBottomBar_animationFileName)

        // The array is recycled only after every read has finished.
        typeArray?.recycle()
    }

    private fun applyContent(){
        // isEmpty treats both null and "" as no animation, so the Lottie view keeps whatever the
        // layout gave it.
        if(!TextUtils.isEmpty(animationFileName)){
            lottieView?.setAnimation(animationFileName)
        }

        // GONE removes the left button from layout entirely rather than only hiding it.
        leftButton?.visibility = if(showLeft) View.VISIBLE else View.GONE
        leftButton?.text = textLeft
        leftButton?.background = bgLeft
        // getDimension already returns pixels, so the size is applied in PX units to avoid scaling
        // it twice.
        textSizeLeft?.let { leftButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        textColorLeft?.let { leftButton?.setTextColor(it) }
        rightButton?.text = textRight
        rightButton?.background = bgRight
        textSizeRight?.let { rightButton?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        textColorRight?.let { rightButton?.setTextColor(it) }

        // The idle text is shown first, matching inWork starting as false.
        workOperateText?.text = textMiddleIdle
        textSizeMiddle?.let { workOperateText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        textColorMiddle?.let { workOperateText?.setTextColor(it) }
        workOperateView?.background = bgMiddle
    }

    fun setWorkStatus(inWork: Boolean){
        updateWorkStatus(inWork)
    }

    private fun updateWorkStatus(inWork: Boolean){
        // A repeated state returns here, so a running animation is not restarted.
        if(inWork == this.inWork){
            return
        }

        this.inWork = inWork
        interceptTouch = true

        // When detached, the new state is stored, no animation runs and the children take the new
        // content directly.
        if(workOperateView?.isAttachedToWindow == false){
            interceptTouch = false
            workOperateView?.alpha = 1f
            workOperateView?.background = if(!inWork) bgMiddle else ContextCompat.getDrawable(context, android.R.color.transparent)
            rightButton?.visibility = if(inWork) View.VISIBLE else View.INVISIBLE
            workOperateText?.text = if(inWork) textMiddleListening else textMiddleIdle
            lottieView?.visibility = if(inWork) View.VISIBLE else View.INVISIBLE
            if(inWork){
                // Capping playback at frame 90 limits how much of the animation plays in the
                // working state.
                lottieView?.maxFrame = 90
                lottieView?.playAnimation()
            }else{
                lottieView?.cancelAnimation()
            }
            return
        }

        workOperateView?.layoutParams ?:return

        val layoutParams = workOperateView?.layoutParams
        // left and right are the two middle widths, built from the system display width. Example:
        // width 1080, left button 200, toPixels(10f) = 30 gives left = 1080 − 200 − 90 = 790 and
        // right = 1080 − 200 − 200 − 120 = 560. The 80f fallback applies only when leftButton is
        // null; a GONE button contributes its width of 0.
        val left = getDeviceWidth() - (leftButton?.width ?: toPixels(context, 80f)) - toPixels(context, 10f) * 3
        val right = getDeviceWidth() - (leftButton?.width ?: toPixels(context, 80f)) -
                (leftButton?.width ?: toPixels(context, 80f)) - toPixels(context, 10f) * 4
        val finalWidth = if(inWork) left else right
        // This takes the larger of the right button's laid-out and measured widths, plus one gap.
        // With a 200 px button and a 30 px gap, space is 230, so entering work animates from 790
        // to 560 and leaving animates from 560 to 790.
        val space = maxOf(rightButton?.width ?: 0, rightButton?.measuredWidth ?: 0)+ toPixels(context, 10f)
        val targetWidth = if(this.inWork){
            finalWidth - space
        }else{
            finalWidth + space
        }
        // The alpha runs from 1 to 0 when entering work and from 0 to 1 when leaving.
        val alphaValueAnimator = ValueAnimator.ofFloat(if(this.inWork) 1f else 0f,
            if(this.inWork) 0f else 1f).setDuration(500)
        alphaValueAnimator.addUpdateListener { animation ->
            workOperateView?.alpha = animation?.animatedValue as Float
        }

        alphaValueAnimator.addListener(object: AnimatorListenerAdapter(){
            override fun onAnimationStart(animation: Animator) {
                // On leaving work, the middle background is restored at the start so that it fades
                // in with the view.
                if(!this@HomeBottomBar.inWork) {
                    workOperateView?.background = bgMiddle
                }
            }

            // Only the alpha animator's end listener settles the final state, which works because
            // both animators share the same 500 ms duration.
            override fun onAnimationEnd(animation: Animator) {
                interceptTouch = false
                workOperateView?.alpha = 1f
                val bgTrans = ContextCompat.getDrawable(context, android.R.color.transparent)
                // While working, the middle background is transparent so that the Lottie animation
                // shows behind it.
                workOperateView?.background = if(!this@HomeBottomBar.inWork) bgMiddle else bgTrans
                if(this@HomeBottomBar.inWork){
                    rightButton?.visibility = View.VISIBLE
                    workOperateText?.text = textMiddleListening

                    lottieView?.visibility = View.VISIBLE
                    lottieView?.maxFrame = 90
                    lottieView?.playAnimation()
                }else{
                    rightButton?.visibility = View.INVISIBLE
                    workOperateText?.text = textMiddleIdle

                    lottieView?.visibility = View.INVISIBLE
                    lottieView?.cancelAnimation()
                }
            }
        })

        val widthValueAnimator = ValueAnimator.ofFloat(finalWidth.toFloat(), targetWidth.toFloat())
        widthValueAnimator.setDuration(500)
        widthValueAnimator.addUpdateListener { value ->
            val width = value?.animatedValue as Float
            // Reassigning layoutParams on every frame requests a new layout, which is what makes
            // the width change visible.
            layoutParams?.width = width.toInt()
            workOperateView?.layoutParams = layoutParams
        }

        AnimatorSet().let {
            // The width and alpha animators start together.
            it.playTogether(widthValueAnimator, alphaValueAnimator)
            it.start()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true routes the gesture to this bar, so no child click fires in the middle of
        // an animation.
        if(interceptTouch) return true
        return super.onInterceptTouchEvent(ev)
    }

    private fun getDeviceWidth(): Int{
        // This uses the system display metrics, not the metrics of this view's window.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's measure specs are ignored; the width is always the display width and the
        // height is always toPixels(80f).
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(getDeviceWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(toPixels(this.context, 80f), MeasureSpec.EXACTLY)
        )
    }

    /**
     * Callbacks for the three tap targets, invoked from the click bindings set up in init.
     */
    interface BottomViewListener{
        fun onLeftClick()
        fun onRightClick()
        fun onWorkOperateClick()
    }
}
