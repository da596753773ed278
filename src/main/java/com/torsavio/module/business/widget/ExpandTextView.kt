/*
 * A header row with a title and an arrow icon that shows or hides a caller-supplied view. The
 * expanded flag starts true, and the init block inflates the row, reads the XML attributes and
 * applies text, colour, size, arrows and padding. setExpandView registers the target view and
 * makes the whole row clickable; each click flips the state through setExpand. setExpand swaps the
 * arrow icon, the title text and the title's selected state together. Every setter touches the
 * lateinit views, so none of them may run before initViews.
 */
package com.torsavio.module.business.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torsavio.module.business.R

class ExpandTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.layout
) : LinearLayout(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()
    private var animator: ValueAnimator? = null
    private lateinit var ivArrow: ImageView
    private lateinit var tvTitle: TextView
    private var expandView: View? = null
    private var collapsedArrowRes: Int = 0
    private var expandedArrowRes: Int = 0
    private var titleColor = ContextCompat.getColor(context, R.color.color_222222)
    private var textSize = 14f
    private var drawablePadding = 5f
    private var collapsedText: String? = null
    private var expandedText: String? = null
    private var expanded: Boolean = true
    /**
     * This hides the arrow and puts the drawable at the start of the title instead. The bounds
     * must be set by hand because setCompoundDrawables uses the drawable's current bounds. A null
     * drawable clears the start slot.
     */
    private fun setDrawableStart(drawableStart: Int) {
        ivArrow.visibility = View.GONE
        val drawable = ContextCompat.getDrawable(
            context, drawableStart
        )
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        tvTitle.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Both resources are stored so that setExpand can swap between them later, and only the one
     * matching the current state is shown now.
     */
    private fun setArrowIcons(collapsedRes: Int, expandedRes: Int) {
        collapsedArrowRes = collapsedRes
        expandedArrowRes = expandedRes
        ivArrow.setImageDrawable(
            context.resources.getDrawable(
                if (expanded) expandedArrowRes else collapsedArrowRes
            )
        )
    }

    /**
     * Listeners are removed before cancel so that cancelling delivers no end callbacks, and the
     * field is cleared afterwards so a second call does nothing.
     */
    private fun releaseAnimator() {
        if (animator != null) {
            animator!!.removeAllUpdateListeners()
            animator!!.removeAllListeners()
            animator!!.cancel()
        }
        animator = null
    }

    private val shrinkRatio: Float = 0.9f
    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.expand_text_view, this)
        tvTitle = findViewById(R.id.tvTitle)
        ivArrow = findViewById(R.id.ivArrow)
        // The title's selected state mirrors expanded, so state-list colours or drawables on the
        // title follow the toggle.
        tvTitle.isSelected = expanded
    }

    fun getTextView(): TextView {
        return tvTitle
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimator()
    }

    fun setDrawablePadding(padding: Float) {
        drawablePadding = padding
        // The padding, in pixels, becomes the arrow's start margin. The cast assumes the arrow's
        // parent is a LinearLayout and throws ClassCastException otherwise.
        val params: LayoutParams = ivArrow.layoutParams as LayoutParams
        params.marginStart = padding.toInt()
        ivArrow.layoutParams = params
    }

    fun setExpand(expand: Boolean) {
        // Passing the current state does nothing. When expanding, the title uses the expanded
        // text, then falls back to the collapsed text, then to an empty string.
        if (expanded != expand) {
            expanded = expand
            if (expand) {
                expandView?.visibility = VISIBLE
                ivArrow.setImageDrawable(
                    context.resources.getDrawable(
                        expandedArrowRes
                    )
                )
                tvTitle.text = expandedText ?: collapsedText ?: ""
                tvTitle.isSelected = true
            } else {
                expandView?.visibility = GONE
                ivArrow.setImageDrawable(
                    context.resources.getDrawable(
                        collapsedArrowRes
                    )
                )
                tvTitle.text = collapsedText ?: ""
                tvTitle.isSelected = false
            }
        }
    }

    /**
     * Property initializers above run before this block, so titleColor, textSize and
     * drawablePadding already hold their defaults when they are used as attribute fallbacks.
     */
    init {
        setGravity(Gravity.CENTER)
        initViews(context)
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ExpandTextView
        )
        val text = typedArray.getString(R.styleable.ExpandTextView_text)
        val bold = typedArray.getBoolean(R.styleable.ExpandTextView_text_bold, true)
        val expandText = typedArray.getString(R.styleable.ExpandTextView_text_expand)
        val textColor = typedArray.getColor(
            R.styleable.ExpandTextView_text_title_color, titleColor
        )
        val drawableStart = typedArray.getResourceId(
            R.styleable.ExpandTextView_drawable_start_img, 0
        )
        // getDimension returns pixels and setTextSize applies pixels, so the fallback of 14 means
        // 14 px, not 14 sp.
        val textSize = typedArray.getDimension(
            R.styleable.ExpandTextView_text_size, this.textSize
        )
        val drawablePadding = typedArray.getDimension(
            R.styleable.ExpandTextView_drawable_padding, this.drawablePadding
        )
        val arrowUp = typedArray.getResourceId(
            R.styleable.ExpandTextView_arrow_up, R.drawable.ic_arrow_top48_1
        )
        val arrowDown = typedArray.getResourceId(
            R.styleable.ExpandTextView_arrow_down, R.drawable.ic_arrow_bottom48_1
        )
        typedArray.recycle()
        // getResourceId returns the fallback 0 when the attribute is absent, so 0 means no start
        // drawable.
        if (drawableStart > 0) {
            setDrawableStart(drawableStart)
        }
        setTexts(text, expandText, bold)
        setTextColor(textColor)
        setTextSize(textSize)
        // arrow_down is the collapsed icon and arrow_up the expanded one, matching the (collapsed,
        // expanded) parameter order.
        setArrowIcons(arrowDown, arrowUp)
        setDrawablePadding(drawablePadding)
    }

    fun setTextColor(textColor: Int) {
        titleColor = textColor
        tvTitle.setTextColor(textColor)
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * The view is hidden at once only if the row is already collapsed. Each call replaces the
     * row's click listener with the toggle.
     */
    fun setExpandView(view: View) {
        expandView = view
        if (!expanded) {
            view.visibility = GONE
        }
        setOnClickListener {
            setExpand(!expanded)
        }
    }

    fun setTexts(collapsed: String?, expanded: String?, bold: Boolean?) {
        collapsedText = collapsed
        // A null expanded text falls back to the collapsed text, and a null bold flag means
        // fake-bold stays on.
        expandedText = expanded ?: collapsed
        if (this.expanded) {
            tvTitle.text = expandedText
        } else {
            tvTitle.text = collapsed
        }
        tvTitle.paint.isFakeBoldText = bold ?: true
    }
}
