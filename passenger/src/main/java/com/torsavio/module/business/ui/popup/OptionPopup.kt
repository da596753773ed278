/*
 * Attached popup that lists OptionItems through an OptionAdapter at a chosen width. A row tap
 * stores its position in the adapter, redraws the rows and dismisses; onDismiss then hands the
 * adapter's selected item, or null, to callBack. Options and width are read in onCreate, so the
 * Builder or the properties must set them before the popup is created, while setData also pushes a
 * new list straight into the adapter.
 */
package com.torsavio.module.business.ui.popup

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.torsavio.module.business.R
import com.bralevex.library.baselibrary.utils.SizeUtils

open class OptionPopup(context: Context) : AttachPopupView(context) {

    private val adapterDelegate = lazy {
        OptionAdapter().apply {
            // By the time a click arrives the lazy value exists, so adapter here is this same
            // instance.
            setOnItemClickListener { _, _, position ->
                adapter.setSelectedPosition(position)
                adapter.notifyDataSetChanged()
                dismiss()
            }
        }
    }

    private val adapter: OptionAdapter by adapterDelegate

    // 展示的data
    var options: MutableList<OptionItem> = ArrayList()
    /**
     * Width in dp, read only in onCreate: 95 becomes SizeUtils.dp2px(95f) pixels.
     */
    var layoutwidth = 95

    var callBack: OptionCallback? = null

    fun setData(options: List<OptionItem>) {
        // The cast needs a list that is a MutableList at runtime.
        this.options = options as MutableList<OptionItem>
        adapter.setList(options)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_pop_layout
    }

    /**
     * Runs on every dismissal, so closing without a tap reports the earlier selection or null.
     */
    override fun onDismiss() {
        callBack?.onSelected(adapter.getSelectedItem())
    }

    override fun onCreate() {
        super.onCreate()

        adapter.setList(options)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val recycler_view = findViewById<RecyclerView>(R.id.recycler_view)
        val layoutParams = recycler_view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = SizeUtils.dp2px(layoutwidth.toFloat())
        recycler_view.layoutParams = layoutParams

        applyTheme()
    }

    private fun applyTheme() {
        if (popupInfo.isDarkTheme) applyDarkTheme() else applyLightTheme()
        // The background uses the same dark flag as the theme call above, with corner radius
        // popupInfo.borderRadius.
        attachPopupContainer.background =
            XPopupUtils.createDrawable(
                resources.getColor(if (popupInfo.isDarkTheme) R.color._xpopup_dark_color else R.color._xpopup_light_color),
                popupInfo.borderRadius
            )
    }

    class Builder(private val context: Context) {
        private var options: MutableList<OptionItem> = ArrayList()
        private var layoutWidth: Int = 95


        fun setOptions2(optionsList: MutableList<OptionItem>) = apply {
            options = optionsList
        }

        fun setLayoutWidth(width: Int) = apply {
            layoutWidth = width
        }

        fun build() =
            OptionPopup(context).apply {
                options = this@Builder.options
                layoutwidth = this@Builder.layoutWidth
            }
    }

}
