/*
 * Builds a toolbar as a RelativeLayout that inflates its own layout and exposes properties whose
 * setters store the value and push it to the matching child view, found by id. Construction reads
 * the CustomToolbar styleable attributes into those same properties, so XML and code share one
 * path. The order of writes matters because the colour mode, the gradient and the text colours all
 * write to the same TextViews, and the last write wins. darkMode drives toolbarColorMode, which
 * sets the text colours and the background together. Most properties store a null without changing
 * any view, and click listeners are only ever attached, never detached.
 */
package com.dorrenor.widget.toolbar

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorrenor.widget.R
import com.bralevex.library.DateTimeUtils

/**
 * 自定义TopBar控件
 * @param title String 标题
 * @param titleColor Int 标题字体颜色（默认为 R.color.white）
 * @param titleSize Float 标题字号（默认为 18）
 * @param menuText String 右侧按钮文字
 * @param menuTextColor Int 右侧按钮文字颜色（默认为 R.color.white）
 * @param menuTextSize Float 右侧按钮文字字号（默认为 14）
 * @param menuIcon Int 按钮图标
 * @param darkMode Boolean 暗黑模式，打开该属性，文字为白色
 * @param toolbarColorMode Int 顶部背景模式：
 * 1. 主题色模式（toolbarColorMode = 0）
 * 2. 纯色模式（toolbarColorMode = 1）
 * 3. 渐变色模式（toolbarColorMode = 2）
 * @param gradientColor Int 渐变色，toolbarColorMode 为 2 时生效
 */
class CustomToolbar @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(mContext, attrs, defStyleAttr) {
    /**
     * Assigning null stores it but leaves the text already shown.
     */
    var title:String? = null
        set(value) {
            field = value
            value?.let {
                findViewById<TextView>(R.id.tv_title)?.text = it
            }
        }
    var titleColor:Int? = null
        set(value) {
            field = value
            value?.let {
                findViewById<TextView>(R.id.tv_title)?.setTextColor(it)
            }
        }
    /**
     * The Kotlin textSize setter on TextView takes the value in sp.
     */
    var titleSize:Float? = null
        set(value) {
            field = value
            value?.let {
                findViewById<TextView>(R.id.tv_title)?.textSize = it
            }
        }
    /**
     * Used as a drawable resource id. It takes effect here only when it is positive and
     * toolbarColorMode is already 2, and then it also forces both texts to white. In any other
     * mode the value is just stored, for the mode-2 branch to use later.
     */
    var gradientColor:Int? = null
        set(value) {
            field = value
            value?.let {
                if(toolbarColorMode != null && toolbarColorMode == 2 && it > 0){
                    findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_menu)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<RelativeLayout>(R.id.rl_toolbar)?.background = ContextCompat.getDrawable(context, it)
                }
            }
        }
    /**
     * Both true and null map to mode 0 (colorPrimary background, white text), and only false maps
     * to mode 1 (white background, dark text). The initial false is a direct field assignment and
     * does not run this setter, so the mode stays as init left it until darkMode is assigned.
     */
    var darkMode:Boolean? = false
        set(value) {
            field = value
            toolbarColorMode = if(value != false){
                0
            }else{
                1
            }
        }

    /**
     * Null, or any value outside 0..2, is stored without touching any view.
     */
    var toolbarColorMode:Int? = null
        set(value) {
            field = value
            when (value) {
                0 -> {
                    findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_menu)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<RelativeLayout>(R.id.rl_toolbar)?.background = ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary))
                }
                1 -> {
                    findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(context, R.color.text_black2))
                    findViewById<TextView>(R.id.tv_menu)?.setTextColor(ContextCompat.getColor(context, R.color.text_indigo2))
                    findViewById<RelativeLayout>(R.id.rl_toolbar)?.background = ColorDrawable(ContextCompat.getColor(context, R.color.white))
                }
                // This branch needs gradientColor to be set already. In init the mode is assigned
                // while gradientColor is still null, so nothing happens here, and the
                // gradientColor assignment that follows applies the drawable.
                2 -> {
                    gradientColor?.let {
                        if (it != -1) {
                            findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            findViewById<TextView>(R.id.tv_menu)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                            findViewById<RelativeLayout>(R.id.rl_toolbar)?.background = ContextCompat.getDrawable(context, it)
                        }
                    }
                }
            }
        }
    var menuText:String? = null
        set(value) {
            field = value
            value?.let {
                findViewById<TextView>(R.id.tv_menu)?.text = it
            }
        }
    var menuTextColor:Int? = null
        set(value) {
            field = value
            value?.let {
                findViewById<TextView>(R.id.tv_menu)?.setTextColor(it)
            }
        }
    var menuTextSize:Float? = null
        set(value) {
            field = value
            value?.let {
                findViewById<TextView>(R.id.tv_menu)?.textSize = it
            }
        }
    /**
     * -1 is the "no icon" value that init uses as the getResourceId default, and it leaves the
     * layout's icon unchanged.
     */
    var navigationIcon:Int? = null
        set(value) {
            field = value
            value?.let {
                if (it != -1){
                    findViewById<ImageView>(R.id.iv_navigation_icon)?.setImageResource(it)
                }
            }
        }
    /**
     * This setter can only make the icon VISIBLE; nothing in this class hides it again.
     */
    var menuIcon:Int? = null
        set(value) {
            field = value
            value?.let {
                if (it != -1){
                    findViewById<ImageView>(R.id.iv_menu_icon)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_menu_icon)?.setImageResource(it)
                }
            }
        }
    /**
     * Only false hides the tip, so null shows it.
     */
    var redTipVisible:Boolean? = false
        set(value) {
            field = value
            if(value != false){
                findViewById<ImageView>(R.id.iv_menu_icon_red_tip)?.visibility = View.VISIBLE
            }
            else{
                findViewById<ImageView>(R.id.iv_menu_icon_red_tip)?.visibility = View.GONE
            }
        }
    var navRedTipVisible:Boolean? = false
        set(value) {
            field = value
            if(value != false){
                findViewById<ImageView>(R.id.iv_navigation_icon_red_tip)?.visibility = View.VISIBLE
            }
            else{
                findViewById<ImageView>(R.id.iv_navigation_icon_red_tip)?.visibility = View.GONE
            }
        }


    /**
     * A non-null listener is handed to DateTimeUtils.setOnClick for the navigation icon. Assigning
     * null clears only the stored field, not anything registered on the view earlier.
     */
    var navigationListener:(() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.iv_navigation_icon)?.let { view ->
                    DateTimeUtils.setOnClick(view, value)
                }
            }
        }
    /**
     * Same wiring as navigationListener, applied to the menu icon.
     */
    var menuIconListener:(() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<ImageView>(R.id.iv_menu_icon)?.let { view ->
                    DateTimeUtils.setOnClick(view, value)
                }
            }
        }
    /**
     * Same wiring, applied to the menu text view.
     */
    var menuListener:(() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                findViewById<TextView>(R.id.tv_menu)?.let { view ->
                    DateTimeUtils.setOnClick(view, value)
                }
            }
        }

    init {
        // Must run first, because every setter below finds its views among these inflated
        // children; before this, findViewById returns null and the setters would only store
        // values.
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this)
        // When attrs is null (the view is built in code), each read below returns its default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar)
        // The default 0 selects the theme-colour mode.
        toolbarColorMode = typedArray.getInt(R.styleable.CustomToolbar_toolbarColorMode, 0)
        // -1 means no gradient was given; with mode 2 and no gradient, the background stays as the
        // layout defines it.
        gradientColor = typedArray.getInt(R.styleable.CustomToolbar_gradientColor, -1)
        title = typedArray.getString(R.styleable.CustomToolbar_title)
        menuText = typedArray.getString(R.styleable.CustomToolbar_menuText)
        // Runs after the mode setter, so a given attribute colour replaces the mode's text colour.
        // Without one, the default matches the mode: text_black2 and text_indigo2 for mode 1,
        // white otherwise.
        titleColor = typedArray.getColor(R.styleable.CustomToolbar_titleColor, ContextCompat.getColor(context, if (toolbarColorMode == 1) R.color.text_black2 else R.color.white))
        menuTextColor = typedArray.getColor(R.styleable.CustomToolbar_menuTextColor, ContextCompat.getColor(context, if (toolbarColorMode == 1) R.color.text_indigo2 else R.color.white))
        // The defaults are 18 sp for the title and 14 sp for the menu text.
        titleSize = typedArray.getFloat(R.styleable.CustomToolbar_titleTextSize, 18f)
        menuTextSize = typedArray.getFloat(R.styleable.CustomToolbar_menuTextSize, 14f)
        navigationIcon = typedArray.getResourceId(R.styleable.CustomToolbar_navigationIcon,-1)
        // Recycled after the last read; typedArray must not be read after this.
        typedArray.recycle()
        // Re-applies the values that the setters above have already pushed to the views.
        title?.let {
            findViewById<TextView>(R.id.tv_title)?.text = it
        }
        menuText?.let {
            findViewById<TextView>(R.id.tv_menu)?.text = it
        }
        titleColor?.let {
            findViewById<TextView>(R.id.tv_title)?.setTextColor(it)
        }
        menuTextColor?.let {
            findViewById<TextView>(R.id.tv_menu)?.setTextColor(it)
        }
        titleSize?.let {
            findViewById<TextView>(R.id.tv_title)?.textSize = it
        }
        menuTextSize?.let {
            findViewById<TextView>(R.id.tv_menu)?.textSize = it
        }
        // The -1 check skips the default from getResourceId, so the layout's own navigation icon
        // is kept.
        navigationIcon?.let {
            if (it != -1){
                findViewById<ImageView>(R.id.iv_navigation_icon)?.setImageResource(it)
            }
        }
        // Runs last, so in gradient mode it overrides the attribute text colours. For example,
        // with mode 2, a valid gradientColor and a red titleColor, the titleColor assignment first
        // turns the title red, and this block then sets both texts back to white and reapplies the
        // drawable.
        gradientColor?.let {
            if (it != -1){
                if(toolbarColorMode != null && toolbarColorMode == 2){
                    findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<TextView>(R.id.tv_menu)?.setTextColor(ContextCompat.getColor(context, R.color.white))
                    findViewById<RelativeLayout>(R.id.rl_toolbar)?.background = ContextCompat.getDrawable(context, it)
                }
            }
        }

    }


}
