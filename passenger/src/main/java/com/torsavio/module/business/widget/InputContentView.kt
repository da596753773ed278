/*
 * A form row that inflates a title, a required-field marker and a single edit box, then configures
 * them once from XML attributes. The constructor must inflate and look up the views before
 * setTypeArray runs, because setTypeArray writes to every one of them. setTypeArray reads the
 * attributes, builds a list of input filters and picks the keyboard type from a numeric code, then
 * applies them to the edit box. After construction, callers read and write the field through
 * content, setContent, setTitle and setEditEnabled.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.business.R
import com.torsavio.module.business.utils.ByteLengthInputFilter
import com.torsavio.module.business.utils.DecimalInputFilter

class InputContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.layout
) : LinearLayout(context, attrs, defStyleAttr) {

    val viewCache = mutableMapOf<Int, View>()
    private var rootLayout: ConstraintLayout
    private var titleView: TextView
    var contentEt: EditText
    private var mustView: TextView

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_input_content_layout, this, true
        )

        rootLayout = findViewById(R.id.root_layout)
        titleView = findViewById(R.id.title_tv)
        contentEt = findViewById(R.id.content_et)
        mustView = findViewById(R.id.must_tv)

        // Attributes resolve against the theme with defStyleAttr as the default style, and the
        // array is recycled right after reading because TypedArray instances are pooled.
        val typeArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.InputContentView, defStyleAttr, 0)
        setTypeArray(typeArray)
        typeArray.recycle()

    }

    private fun setTypeArray(typeArray: TypedArray) {
        val isMust: Boolean = typeArray.getBoolean(R.styleable.InputContentView_is_must, false)
        val titleStr: String? = typeArray.getString(R.styleable.InputContentView_title_text)
        val hintStr: String? = typeArray.getString(R.styleable.InputContentView_hint_text)
        val contentStr: String? = typeArray.getString(R.styleable.InputContentView_content_text)
        // A value of 0 for either limit means no limit, since each filter is added only when its
        // value is positive.
        val maxTextLength: Int = typeArray.getInt(R.styleable.InputContentView_edit_max_length, 0)
        val maxByteLen: Int = typeArray.getInt(R.styleable.InputContentView_edit_max_char, 0)
        val editHeight: Int = typeArray.getDimensionPixelSize(
            R.styleable.InputContentView_edit_height, dpToPx(40f)
        )
        val inputType: Int = typeArray.getInt(R.styleable.InputContentView_input_type, 0)
        val pointLength: Int = typeArray.getInt(R.styleable.InputContentView_point_length, -1)
        val rootBg: Int = typeArray.getResourceId(
            R.styleable.InputContentView_input_root_bg, R.drawable.shape_fff_radius8
        )

        rootLayout.setBackgroundResource(rootBg)
        mustView.visibility = if (isMust) VISIBLE else GONE

        titleView.text = titleStr
        // A height at or below the 40dp default gives a single-line box, and anything taller
        // allows wrapping, e.g. 40dp is single-line and 80dp is multi-line.
        contentEt.isSingleLine = (editHeight <= dpToPx(40f))
        // The filters are collected here and assigned together below, and that assignment replaces
        // any filters declared in the layout.
        val filterList = mutableListOf<InputFilter>()

        if (maxTextLength > 0) {
            filterList.add(InputFilter.LengthFilter(maxTextLength))
        }

        if (maxByteLen > 0) {
            filterList.add(ByteLengthInputFilter(maxByteLen))
        }

        // input_type: 1 decimal amount, 2 phone, 3 e-mail, 4 letters and digits only
        when (inputType) {
            1 -> {
                contentEt.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                val decimalInputFilter = DecimalInputFilter(
                    if (pointLength > -1) pointLength else 2
                )
                filterList.add(decimalInputFilter)
            }
            2 -> {
                contentEt.inputType = InputType.TYPE_CLASS_PHONE
            }
            3 -> {
                contentEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            4 -> {
                contentEt.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // The key listener restricts typed characters to ASCII letters and digits.
                contentEt.keyListener = DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789")
            }
        }
        contentEt.filters = filterList.toTypedArray()


        // The initial text is set after the filters are in place, so TextView.setText runs it
        // through the same length and decimal limits as typed input.
        contentEt.setText(contentStr)
        // The existing params are changed in place without a layout request, which is enough here
        // only because this runs before the first layout pass.
        contentEt.layoutParams?.height = editHeight
        // A missing or empty hint falls back to a fixed default prompt.
        contentEt.hint = if (TextUtils.isEmpty(hintStr)) "请输入" else hintStr
    }

    /**
     * This is read from the edit box on every access, so it always reflects the current text.
     */
    val content: String get() = contentEt.text.toString()

    fun setContent(content: String?) {
        contentEt.setText(content)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setEditEnabled(enable: Boolean) {
        contentEt.isEnabled = enable
    }

}
