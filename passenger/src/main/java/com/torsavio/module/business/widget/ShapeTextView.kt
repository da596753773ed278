package com.torsavio.module.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.torsavio.module.business.R
import com.torsavio.module.business.utils.GradientUtils

/**
 * ShapeTextView 是一个自定义的 TextView 组件，支持通过 XML 属性设置背景颜色和圆角半径。
 * 主要特点：
 * 1. 支持通过 XML 属性设置背景颜色（shape_color）
 * 2. 支持通过 XML 属性设置圆角半径（shape_radius）
 * 3. 使用 GradientUtils 创建渐变背景
 * 4. 继承自 AppCompatTextView，保持原有 TextView 的功能
 */
class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 构造函数，用于初始化 ShapeTextView。
     * @param context 上下文对象。
     * @param attrs 属性集（可选），用于从 XML 中解析自定义属性。
     * @param defStyleAttr 默认样式属性（默认值为 android.R.attr.textViewStyle）。
     *
     * 功能描述：
     * - 从 XML 属性中获取自定义属性（如颜色和圆角半径）。
     * - 使用这些属性创建渐变背景，并设置到视图中。
     * - 如果属性未设置，则不会显示背景。
     *
     * 使用注意：
     * - 确保 XML 中定义了 `shape_color` 和 `shape_radius` 属性。
     *
     * 使用示例：
     *
     * 在 XML 中定义属性：
     * ```xml
     * <com.torsavio.module.business.widget.ShapeTextView
     *    android:layout_width="wrap_content"
     *    android:layout_height="wrap_content"
     *    android:text="带圆角背景的文本"
     *    app:shape_color="#FF0000"
     *    app:shape_radius="16dp" />
     * ```
     *
     * 在 Kotlin 中使用：
     * ```kotlin
     * val shapeTextView = ShapeTextView(this)
     * shapeTextView.text = "动态设置文本"
     * ```
     */
    init {
        // 从 XML 属性中获取自定义属性
        val typeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ShapeTextView, defStyleAttr, 0)
        // An unset shape_color reads as 0, so a colour whose int value is 0 counts as unset and
        // gets no background.
        val color = typeArray.getColor(R.styleable.ShapeTextView_shape_color, 0)
        // Both values must be non-zero for the background to be built; a radius of 0 leaves the
        // default background in place.
        val radius = typeArray.getDimensionPixelSize(R.styleable.ShapeTextView_shape_radius, 0)
        typeArray.recycle()

        // 如果颜色和圆角半径都已设置，则创建渐变背景
        if (color != 0 && radius > 0) {
            // This replaces any background given in XML, because it is assigned after the
            // superclass has applied its attributes.
            background = GradientUtils.createSimpleGradient(color, radius)
        }
    }

    val localViews: MutableMap<Int, View> = mutableMapOf()
}
