/*
 * Lays out a row of single-character EditText boxes for entering a code, reading the box count,
 * sizes, spacing, backgrounds, text style and input type from XML attributes. The boxes are built
 * on a posted pass after construction, and each box's id equals its index, which the focus helpers
 * use to find neighbours. Typing a character moves focus to the next empty box and rechecks the
 * code. Delete on an empty box steps back and clears the previous box. Results go out through
 * OnInputListener, and onMeasure may overwrite horizontalPadding to spread the boxes, which
 * onLayout then uses to place them.
 */
package com.dorrenor.widget.viewgroup

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dorrenor.widget.R
import com.bralevex.library.DensityUtil

class VerificationCodeInputView(context: Context, attrs: AttributeSet) : ViewGroup(context, attrs) {
    /**
     * Callbacks for the host: onFilledChanged gets true only when every box holds a character, and
     * onCodeCompleted gets the characters joined in order, called just before
     * onFilledChanged(true).
     */
    interface OnInputListener {
        fun onFilledChanged(filled: Boolean)
        fun onCodeCompleted(code: String)
    }

    companion object

    var listener: OnInputListener? = null
    /**
     * Number of boxes createBoxes builds; notifyCodeChanged reads this many children.
     */
    private var boxCount: Int = 4
    /**
     * Box size in pixels, kept when the child_width or child_height attribute is absent.
     */
    private  var childWidth = 120
    private  var childHeight = 120
    /**
     * Expected as "number", "text", "phone" or "password"; createBoxes maps it to each box's input
     * handling.
     */
    private var inputType: String = "number"
    /**
     * Used as each box's margin at creation and as the gap between boxes in onLayout; onMeasure
     * replaces it unless this view's width is WRAP_CONTENT.
     */
    private var horizontalPadding: Int = 0
    private var verticalPadding: Int = 0
    /**
     * When the drawable for a state is null, setBoxBackground leaves the box's current background
     * in place.
     */
    private var focusBackground: Drawable? = null
    private var normalBackground: Drawable? = null
    private var errorBackground: Drawable? = null
    private var textColor: Int?=null

    private var textSize: Float?=null

    /**
     * Attributes are copied into fields before the TypedArray is recycled; a missing attribute
     * keeps the field's default, and a missing inputType falls back to "number".
     */
    init {
        val array: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInputView)
        with(array) {
            boxCount = getInt(R.styleable.VerificationCodeInputView_box, boxCount)
            horizontalPadding =
                getDimension(R.styleable.VerificationCodeInputView_child_h_padding, 0f).toInt()
            verticalPadding =
                getDimension(R.styleable.VerificationCodeInputView_child_v_padding, 0f).toInt()
            focusBackground = getDrawable(R.styleable.VerificationCodeInputView_box_bg_focus)
            normalBackground = getDrawable(R.styleable.VerificationCodeInputView_box_bg_normal)
            errorBackground = getDrawable(R.styleable.VerificationCodeInputView_box_bg_error)
            inputType = getString(R.styleable.VerificationCodeInputView_inputType) ?: "number"
            childWidth =
                getDimension(R.styleable.VerificationCodeInputView_child_width, childWidth.toFloat()).toInt()
            childHeight =
                getDimension(R.styleable.VerificationCodeInputView_child_height, childHeight.toFloat()).toInt()
            textColor=getColor(R.styleable.VerificationCodeInputView_text_color,
                ContextCompat.getColor(context, R.color.text_black))
            textSize=getDimension(R.styleable.VerificationCodeInputView_text_size, DensityUtil.spToPx(context,23f))
            recycle()
        }

      // Boxes are built on a later main-thread pass, so until then the group has no children and
      // onMeasure keeps the size from super.onMeasure.
      post {
            createBoxes()

        }
    }

    /**
     * Returns the focused box, or null when none has focus; every child is cast to EditText, so
     * the group must hold only the boxes.
     */
    private fun getCurrentEditText(): EditText? {
        for (i in 0 until childCount) {
            val editText = getChildAt(i) as EditText
            if (editText.isFocused) {
                return editText
            }
        }
        return null
    }

    private fun createBoxes() {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Only added text drives focus and notification; a box emptied by clear or delete
            // reports nothing here, and the delete key handler reports the unfilled state instead.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    focusNextEmptyBox()
                    notifyCodeChanged()
                }
            }
        }

        // Returning false lets the EditText still handle the delete, so a box with text loses its
        // character as usual, while an empty box hands focus to the previous box and clears it.
        val onKeyListener = OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val editText = v as EditText
                if (editText.text.toString().isEmpty()) {
                    focusPreviousBox(editText)
                }
                // Every delete press reports the code as incomplete, even when no character was
                // removed.
                listener?.onFilledChanged(false)
            }
            false
        }


        for (i in 0 until boxCount) {
            val editText = EditText(context)

            val layoutParams = LinearLayout.LayoutParams(childWidth, childHeight).apply {
                setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                gravity = Gravity.CENTER
            }
            // Autofill is turned off per box on API 26 and above, where that setting exists.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                editText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
            }

            editText.apply {
                setOnKeyListener(onKeyListener)
                addTextChangedListener(textWatcher)
                // A box shows the focus background while it is focused or holds a character, and
                // the normal background otherwise.
                onFocusChangeListener =
                    View.OnFocusChangeListener { v, hasFocus ->
                        val editText = v as EditText
                        val isFilled = !editText.text.isNullOrEmpty()
                        setBoxBackground(editText, hasFocus || isFilled)
                    }
                setBoxBackground(this, false)
                setTextColor(textColor ?: ContextCompat.getColor(context, R.color.text_dark))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@VerificationCodeInputView.textSize ?: DensityUtil.spToPx(context, 45f)
                )
                setLayoutParams(layoutParams)
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, DensityUtil.dpToPx(context,1f))
                // Caps each box at one character, so a complete code has exactly boxCount
                // characters.
                setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(1)))
                // Any other string keeps the EditText default input type; "password" only masks
                // the text and leaves the input type unchanged.
                when (this@VerificationCodeInputView.inputType) {
                    "number" -> {
                        setInputType(InputType.TYPE_CLASS_NUMBER)
                    }

                    "text" -> {
                        setInputType(InputType.TYPE_CLASS_TEXT)
                    }

                    "phone" -> {
                        setInputType(InputType.TYPE_CLASS_PHONE)
                    }

                    "password" -> {
                        setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                }
                // Using the index as id lets focusNextEmptyBox and focusPreviousBox reach
                // neighbours through getChildAt.
                id = i
                setEms(1)
            }
            addView(editText, i)
            if (i == 0) {
                // Posted so the focus request runs after this pass has added the boxes.
                editText.post(Runnable {
                    editText.setFocusable(true)
                    editText.setFocusableInTouchMode(true)
                    editText.requestFocus()
                })
            }
        }
    }

    /**
     * Joins the boxes left to right and stops at the first empty one. With 4 boxes holding 1, 2,
     * empty, 4 it sends only onFilledChanged(false); with 1, 2, 3, 4 it sends
     * onCodeCompleted("1234"), then onFilledChanged(true).
     */
    private fun notifyCodeChanged() {
        val code = StringBuilder()
        var filled = true
        for (i in 0 until boxCount) {
            val editText = getChildAt(i) as EditText
            val text = editText.text.toString()
            if (text.isEmpty()) {
                filled = false
                break
            }
            code.append(text)
        }
        if (filled) {
            listener?.onCodeCompleted(code.toString())
        }
        listener?.onFilledChanged(filled)
    }

    /**
     * Scans forward from the focused box's own index, so the just-filled box is passed over, and
     * focuses the first empty box. With boxes 0 and 2 filled, typing into 0 moves focus to 1.
     * Focus stays put when the focused box is last or every later box is filled.
     */
    private fun focusNextEmptyBox() {
        val currentEditText: EditText? = getCurrentEditText()
        if (currentEditText != null && currentEditText.id < childCount - 1) {
            val count = childCount
            for (i in currentEditText.id until count) {
                val editText = getChildAt(i) as EditText
                if (editText.text.length == 0) {
                    editText.requestFocus()
                    break
                }
            }
        }
    }

    /**
     * Moves focus one box left and clears that box; the first box has no predecessor, so nothing
     * happens there. The clear reaches the text watcher with empty text, which sends no
     * notification.
     */
    private fun focusPreviousBox(editText: EditText) {
        if (editText.id > 0) {
            val previousBox = getChildAt(editText.id - 1) as EditText
            previousBox.requestFocus()
            if (previousBox.text.length == 1) {
                previousBox.text.clear()
            }
        }
    }

    /**
     * isFilled here means highlighted: true picks the focus drawable and false the normal one.
     */
    private fun setBoxBackground(editText: EditText, isFilled: Boolean) {
        if (normalBackground != null && !isFilled) {
            editText.background = normalBackground
        } else if (focusBackground != null && isFilled) {
            editText.background = focusBackground
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return LinearLayout.LayoutParams(context, attrs)
    }

    /**
     * Places boxes left to right from x = 0 with horizontalPadding gaps, each at top
     * verticalPadding, and forces every child visible. With width 120 and gap 173, box 3 gets left
     * 879 and right 999.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        for (i in 0 until childCount) {
            val child: View = getChildAt(i)

            child.visibility = View.VISIBLE

            val width: Int = child.measuredWidth
            val height: Int = child.measuredHeight

            val left = width * i + horizontalPadding * i
            val top = verticalPadding
            val right = left + width
            val bottom = top + height

            child.layout(left, top, right, bottom)
        }
    }


    /**
     * The target width is the parent's current width, less this view's start and end margins when
     * it is MATCH_PARENT; the cast needs the parent to supply MarginLayoutParams.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = (parent as View).width
        val layoutParams:MarginLayoutParams = layoutParams as MarginLayoutParams
        val parentWidth = if (layoutParams.width == LayoutParams.MATCH_PARENT) {
            widthSize - layoutParams.marginStart - layoutParams.marginEnd
        } else {
            widthSize
        }

        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Each box is measured from its own layout params, which gives the childWidth by
            // childHeight set in createBoxes.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)

        }

        if (count > 0) {
            val firstChild = getChildAt(0)
            val childWidth = firstChild.measuredWidth
            // Integer division: a parent width of 1000, box width 120 and 4 boxes give (1000 -
            // 480) / 3 = 173, for a total width of 999.
            if (layoutParams.width != LayoutParams.WRAP_CONTENT) {
               // Spread the boxes evenly across the available width
               horizontalPadding = (parentWidth - childWidth * count) / (count - 1)
            }

            // Height is one box plus verticalPadding above and below; resolveSize then fits both
            // totals to the incoming specs.
            var totalHeight = firstChild.measuredHeight + verticalPadding * 2

            var totleWidth = childWidth * count + horizontalPadding * (count-1)

            setMeasuredDimension(View.resolveSize(totleWidth, widthMeasureSpec),
                View.resolveSize(
                    totalHeight,
                    heightMeasureSpec
                )
            )
        }
    }

    /**
     * Passes the flag to each box; the group's own enabled state is not handed to super.
     */
    override fun setEnabled(enabled: Boolean) {
        for (i in 0 until childCount) {
            getChildAt(i).setEnabled(enabled)
        }
    }
    /**
     * Gives every box the error drawable, loading a built-in drawable once when no box_bg_error
     * attribute was set. A later focus change on a box replaces its background through
     * setBoxBackground when the matching drawable is set.
     */
    fun showErrorBackground() {
        for (i in 0 until childCount) {
            val editText = getChildAt(i) as EditText
            if(errorBackground==null){
                errorBackground= context.getDrawable(R.drawable.shape_bg_edit_eror)

            }
            editText.background =  errorBackground
        }
    }


}
