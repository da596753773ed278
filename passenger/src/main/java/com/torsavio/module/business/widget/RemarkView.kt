/*
 * Shows a titled text box whose input is capped at max_length characters, with an "n/max" counter
 * kept current by a TextWatcher. The title, preset text, hint, background, and whether the hint,
 * title and must marker are visible all come from RemarkView styled attributes read once in init.
 * content and setContent read and write the text afterwards.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.torsavio.module.business.R

/**
 * 备注
 */
class RemarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.layout)
    : LinearLayout(context, attrs, defStyleAttr){

    /**
     * Default 50; this is both the input cap and the denominator of the counter.
     */
    private var maxLength = 50
    private lateinit var titleTv: TextView
    private lateinit var contentEt: EditText
    private lateinit var hintTv: TextView
    private lateinit var numberTv: TextView
    private lateinit var mustTv: TextView

    val content: String get() = contentEt.text.toString()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_remark_layout, this, true)
        titleTv = findViewById(R.id.title_tv)
        contentEt = findViewById(R.id.content_et)
        hintTv = findViewById(R.id.hint_tv)
        numberTv = findViewById(R.id.number_tv)
        mustTv = findViewById(R.id.remark_must_tv)
        // The child views must be found before the attributes are applied, since
        // applyStyledAttributes writes to all of them.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.RemarkView,defStyleAttr, 0)
        applyStyledAttributes(array)
        array.recycle()
    }

    private fun applyStyledAttributes(
            array: TypedArray) {
        maxLength = array.getInteger(R.styleable.RemarkView_max_length, 50)
        var remarkText = array.getString(R.styleable.RemarkView_remark_title_text)
        val remarkContent = array.getString(R.styleable.RemarkView_remark_content_text)
        val remarkHint = array.getString(R.styleable.RemarkView_remark_hint_text)
        val showHint = array.getBoolean(R.styleable.RemarkView_remark_show_hint, true)
        val showTitle = array.getBoolean(R.styleable.RemarkView_remark_show_title, true)
        val showMust = array.getBoolean(R.styleable.RemarkView_remark_show_must,false)
        // An empty or missing title becomes 备注, which the default placeholder below also uses.
        if(TextUtils.isEmpty(remarkText)){
            remarkText = "备注"
        }
        titleTv.text = remarkText
        hintTv.text = "(最多$maxLength" + "字)"
        hintTv.visibility = if(showHint) View.VISIBLE else View.GONE
        titleTv.visibility = if(showTitle) View.VISIBLE else View.GONE
        mustTv.visibility = if(showMust) View.VISIBLE else View.GONE
        // The length filter is set before the preset text, so that text is also cut to maxLength.
        contentEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        contentEt.setText(remarkContent)
        val reId = array.getResourceId(R.styleable.RemarkView_remark_edit_bg, R.drawable.shape_fff_radius8)
        contentEt.setBackgroundResource(reId)
        // Without remark_hint_text, the placeholder is 请输入 followed by the title.
        if(remarkHint.isNullOrEmpty()){
            contentEt.hint = "请输入$remarkText"
        }else{
            contentEt.hint = remarkHint
        }
        // The watcher is attached only afterwards, so the count for the preset text has to be
        // written here. For example, 12 preset characters with the default cap show 12/50.
        numberTv.text = "${contentEt.text.length}/$maxLength"
        contentEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val curLen = s?.length ?: 0
                numberTv.text = "$curLen/$maxLength"
            }
        })
    }

    fun setContent(content: String?){
        // Empty or null input leaves an enabled field unchanged; a disabled field gets a single
        // space instead.
        if(!content.isNullOrEmpty()){
            contentEt.setText(content)
            numberTv.text = "${content.length}/$maxLength"
        }else if(!contentEt.isEnabled){
            contentEt.setText(" ")
        }
    }

    fun getContent_et(): EditText = contentEt

    fun setContent_et(content: EditText) {
        this.contentEt = content
    }
}
