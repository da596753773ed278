package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.content.res.TypedArray
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torsavio.module.business.R

/**
 * TabView 是一个自定义的选项卡视图组件，用于在选项卡中显示图标和文本。
 * 主要特点：
 * 1. 支持通过 XML 属性设置图标和文本
 * 2. 默认使用应用图标作为占位图标
 * 3. 使用 LinearLayout 作为基础布局
 */
class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.layout) : LinearLayout(context, attrs, defStyleAttr) {
    // UI 组件
    private val iconView: ImageView
    private val textView: TextView

    /**
     * 构造函数，用于初始化 TabView。
     * @param context 上下文对象。
     * @param attrs 属性配置（可选），用于从 XML 获取样式属性。
     * @param defStyleAttr 默认样式属性（默认为 R.attr.layout）。
     */
    init {
        // 加载自定义布局文件
        LayoutInflater.from(context).inflate(R.layout.tab_view_layout, this, true)

        iconView = findViewById<ImageView>(R.id.tab_img)
        textView = findViewById<TextView>(R.id.tab_text)

        // 从 XML 获取自定义属性
        attrs?.let {
            // With null attrs nothing is read, so the icon and text stay as the inflated layout
            // defines them, without the launcher-icon fallback.
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.TabView, defStyleAttr, 0)
            applyAttributes(typedArray)
            typedArray.recycle()
        }
    }

    /**
     * 应用自定义属性到视图中。
     * @param typedArray 包含自定义属性的 TypedArray。
     */
    private fun applyAttributes(typedArray: TypedArray) {
        // 获取文本内容
        val text = typedArray.getString(R.styleable.TabView_tab_text)

        // 获取图标资源 ID
        val iconResId = typedArray.getResourceId(R.styleable.TabView_tab_icon, R.mipmap.ic_launcher_round)
        iconView.setImageResource(iconResId)

        // 设置文本
        textView.text = text
    }

    val localViews: MutableMap<Int, View> = mutableMapOf()
}
