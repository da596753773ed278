/*
 * Shows three image buttons from layout_shortcut. The safety button opens SafeActivity, the police
 * button opens the dialer with 110 filled in, and clicks on the location button go to a callback
 * the caller supplies. Whether the location and police buttons are visible comes from XML
 * attributes at construction, and the two setters can change it later. Every change reruns
 * updateConstraints, which sets both buttons' visibility and anchors the police button to either
 * the safety button or the location button. The view references must be assigned before that first
 * call, because updateConstraints uses all of them.
 */
package com.torsavio.module.business.widget

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.activity.SafeActivity

/**
 * ShortcutLayout 是一个自定义布局组件，用于显示快捷功能按钮。
 * 主要特点：
 * 1. 支持动态显示/隐藏定位按钮和报警按钮
 * 2. 提供跳转到 SafeActivity 的入口
 * 3. 提供一键报警功能
 * 4. 通过 ConstraintLayout 实现灵活的布局
 *
 * 该布局包含以下功能：
 * 1. 安全按钮：跳转到 SafeActivity
 * 2. 定位按钮：支持动态显示/隐藏
 * 3. 一键报警：点击打开拨号界面并填入 110
 */
class ShortcutLayout @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 定位按钮点击回调
    var onLocImgClickListener: (() -> Unit)? = null

    // 是否显示定位按钮
    private var locImgShown: Boolean = true

    // 初始化视图引用
    private val safeImage: ImageView
    private val locImage: ImageView
    private val policeImage: ImageView

    // 是否显示报警按钮
    private var policeImgShown: Boolean = false

    init {
        // 加载布局
        inflate(context, R.layout.layout_shortcut, this)

        // 初始化视图引用
        safeImage = findViewById(R.id.safe_img)
        // These ids must exist in layout_shortcut, because updateConstraints also refers to them
        // directly through R.id when it connects constraints.
        locImage = findViewById(R.id.loc_img)
        policeImage = findViewById(R.id.police_img)

        // 读取属性
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ShortcutLayout, 0, 0)
        // When an attribute is absent, the location button is shown and the police button is
        // hidden. The finally block recycles the TypedArray even if reading fails.
        try {
            locImgShown = typedArray.getBoolean(R.styleable.ShortcutLayout_showLocImg, true)
            policeImgShown = typedArray.getBoolean(R.styleable.ShortcutLayout_showPoliceImg, false)
        } finally {
            typedArray.recycle()
        }

        // 设置点击事件
        safeImage.setOnClickListener { this.startSafeActivity(context, it) }
        policeImage.setOnClickListener { this.callPolice(context, it) }
        // The lambda reads onLocImgClickListener at click time, so a listener assigned after
        // construction still works. With none set, the click does nothing.
        locImage.setOnClickListener { onLocImgClickListener?.invoke() }

        // 动态设置布局约束
        updateConstraints()
    }

    /**
     * 设置是否显示定位按钮
     */
    fun setShowLocImg(show: Boolean) {
        // There is no check for an unchanged value, so each call clones and reapplies the
        // constraint set again.
        locImgShown = show
        updateConstraints()
    }

    /**
     * 设置是否显示报警按钮
     */
    fun setShowPoliceImg(show: Boolean) {
        policeImgShown = show
        updateConstraints()
    }

    /**
     * 启动 SafeActivity
     */
    private fun startSafeActivity(context: Context, view: View) {
        context.startActivity(Intent(context, SafeActivity::class.java))
    }

    /**
     * 拨打报警电话
     */
    private fun callPolice(context: Context, view: View) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        context.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:110")))
    }

    /**
     * 根据定位按钮和报警按钮的显示状态更新布局约束
     */
    private fun updateConstraints() {
        // 根据 locImgShown 控制 locImage 的显示状态
        locImage.visibility = if (locImgShown) View.VISIBLE else View.GONE

        // 根据 policeImgShown 控制 policeImage 的显示状态
        policeImage.visibility = if (policeImgShown) View.VISIBLE else View.GONE

        // 更新 policeImage 的约束
        val constraintSet = ConstraintSet()
        // clone copies the current constraints of every child, so only the police button's anchors
        // set below change before applyTo writes them back.
        constraintSet.clone(this)
        
        // 根据定位按钮是否显示调整报警按钮位置
        if (locImgShown) {
            // 定位按钮显示时，报警按钮位于安全按钮上方，起始边与其对齐
            constraintSet.connect(R.id.police_img, ConstraintSet.BOTTOM, R.id.safe_img, ConstraintSet.TOP)
            constraintSet.connect(R.id.police_img, ConstraintSet.START, R.id.safe_img, ConstraintSet.START)
        } else {
            // 定位按钮隐藏时，报警按钮的底部和结束边与定位按钮对齐
            constraintSet.connect(R.id.police_img, ConstraintSet.BOTTOM, R.id.loc_img, ConstraintSet.BOTTOM)
            // In this branch loc_img is GONE, and ConstraintLayout treats a gone widget as a
            // zero-size point. The police button's bottom-end corner therefore sits where that
            // point resolves.
            constraintSet.connect(R.id.police_img, ConstraintSet.END, R.id.loc_img, ConstraintSet.END)
        }
        constraintSet.applyTo(this)
    }

    val localViews: MutableMap<Int, View> = mutableMapOf()
}
