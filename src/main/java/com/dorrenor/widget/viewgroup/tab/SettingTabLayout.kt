/*
 * Builds a settings row by inflating a layout with a title, subtitle, navigation icon and divider
 * into this LinearLayout, then styling those views from XML attributes. Each public property
 * stores its value and pushes it straight to the matching child view, so code can restyle the row
 * after construction. The init block runs after all property initializers and calls
 * applyStyledAttributes. That method inflates the layout, reads the attributes through the setters
 * and then applies them to the views again. A null assignment is stored but leaves the view as it
 * was, except for subTitleClickListener, which passes null on.
 */
package com.dorrenor.widget.viewgroup.tab

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dorrenor.widget.R
import com.bralevex.library.setClickListener
import kotlinx.android.synthetic.main.layout_setting_tab.view.*

class SettingTabLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(mContext, attrs, defStyleAttr) {

    // Called from the init block after the property initializers below, so the styled values read
    // here stay in the fields and the getters return them.
    private fun applyStyledAttributes(attrs: AttributeSet?) {
        // Inflation comes first because every setter called below writes into these child views.
        LayoutInflater.from(context).inflate(R.layout.layout_setting_tab, this)

        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SettingTabLayout)
        title = ta.getString(R.styleable.SettingTabLayout_tab_title)
        subTitle = ta.getString(R.styleable.SettingTabLayout_tab_subTitle)

        // Missing color attributes fall back to the text_dark and gray2 color resources, so these
        // two fields are never null after this.
        titleColor = ta.getColor(
            R.styleable.SettingTabLayout_tab_titleColor,
            ContextCompat.getColor(context, R.color.text_dark)
        )
        subTitleColor = ta.getColor(
            R.styleable.SettingTabLayout_tab_subTitleColor,
            ContextCompat.getColor(context, R.color.gray2)
        )
        // Sizes are read as plain floats with a default of 15. Assigning them to textSize treats
        // the number as sp, so 15 gives 15sp.
        titleSize =
            ta.getFloat(R.styleable.SettingTabLayout_tab_titleTextSize, 15F)
        subTitleSize =
            ta.getFloat(R.styleable.SettingTabLayout_tab_subTitleTextSize, 15F)
        // getResourceId returns the -1 default when the attribute is missing, and the
        // navigationIcon setter then skips it.
        navigationIcon =
            ta.getResourceId(R.styleable.SettingTabLayout_tab_navigationIcon, -1)
        iconVisibility =
            ta.getBoolean(R.styleable.SettingTabLayout_tab_iconVisibility, true)
        dividerVisibility =
            ta.getBoolean(R.styleable.SettingTabLayout_tab_dividerVisibility, true)

        // The TypedArray is recycled only after every value has been copied into a field.
        ta.recycle()

        // This re-applies what the setters above already wrote. The fields still hold the read
        // values because the initializers below have already run.
        if (title != null)
            tv_title?.text = title
        if (subTitle != null)
            tv_sub_title?.text = subTitle
        titleColor?.let {
            tv_title?.setTextColor(it)
        }

        subTitleColor?.let {
            tv_sub_title?.setTextColor(it)
        }

        titleSize?.let {
            tv_title?.textSize = it
        }

        subTitleSize?.let {
            tv_sub_title?.textSize = it
        }
        navigationIcon?.let {
            if (it != -1)
                iv_navigation_icon?.setImageResource(it)
        }

        iconVisibility.let {
            if (it != null)
                // A false value hides the icon with GONE rather than INVISIBLE, so it gives up its
                // space in the row.
                iv_navigation_icon?.visibility = if (it) View.VISIBLE else View.GONE
        }

        dividerVisibility.let {
            if (it != null)
                divider?.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    var titleColor: Int? = null
        set(value) {
            field = value
            if (value != null)
                tv_title?.setTextColor(value)
        }
    var subTitleColor: Int? = null
        set(value) {
            field = value
            if (value != null)
                tv_sub_title?.setTextColor(value)
        }
    var iconVisibility: Boolean? = null
        set(value) {
            field = value
            if (value != null)
                iv_navigation_icon?.visibility = if (value) View.VISIBLE else View.GONE
        }
    var dividerVisibility: Boolean? = null
        set(value) {
            field = value
            if (value != null)
                divider?.visibility = if (value) View.VISIBLE else View.GONE
        }
    var titleSize: Float? = null
        set(value) {
            field = value
            if (value != null)
                tv_title?.textSize = value
        }
    var subTitleSize: Float? = null
        set(value) {
            field = value
            if (value != null)
                tv_sub_title?.textSize = value
        }

    // -1 means no icon resource was given
    var navigationIcon: Int? = null
        set(value) {
            field = value
            // Both null and -1 leave the image that was shown before in place.
            if (value != null && value != -1)
                iv_navigation_icon?.setImageResource(value)
        }

    var title: String? = null
        set(value) {
            field = value
            if (value != null)
                tv_title?.text = value
        }

    var subTitle: String? = null
        set(value) {
            field = value
            if (value != null)
                tv_sub_title?.text = value
        }

    var subTitleClickListener: OnClickListener? = null
        set(value) {
            // Unlike the other setters, this one forwards the value even when it is null, and it
            // calls tv_sub_title without a null check.
            field = value
            tv_sub_title.setClickListener(value)
        }

    init {
        applyStyledAttributes(attrs)
    }

}
