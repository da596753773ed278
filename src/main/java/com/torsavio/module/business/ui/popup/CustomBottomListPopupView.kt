/*
 * Bottom popup that lists the rows of data through a BottomListAdapter, with a cancel text and the
 * title hidden. ᕳ finds the views, builds the adapter from data and wires clicks, then calls
 * applyTheme, which picks Ꭷ or ى by popupInfo.㝃. Each of these overrides sets the divider mode,
 * the cancel text colour, the divider colours and the background. data must be assigned before ᕳ
 * runs, since it is read only there.
 */
package com.torsavio.module.business.ui.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.lxj.xpopup.widget.VerticalRecyclerView
import com.torsavio.module.business.R
import com.bralevex.library.BottomListAdapter
import com.bralevex.library.OnSelectListener

class CustomBottomListPopupView(context: Context) : BottomPopupView(context) {
    var recyclerView: RecyclerView? = null
    var tv_cancel: TextView? = null
    var adapter: BottomListAdapter? = null
    private var listener: OnSelectListener? = null
    var data: List<List<String>>? = null
    var checkedPosition = -1
    var vv_divider: View? = null

    init {
        Ꮚ()
    }

    override fun getImplLayoutId(): Int {
        return R.layout._xpopup_bottom_impl_list
    }

    /**
     * Turns the list divider off and uses the light-named colours; Ꭷ mirrors this with the divider
     * on and the dark-named colours.
     */
    override fun ى() {
        super.ى()
        (recyclerView as VerticalRecyclerView?)!!.setupDivider(false)
        if (tv_cancel != null) {
            tv_cancel!!.setTextColor(resources.getColor(R.color._xpopup_dark_color))
        }
        findViewById<View>(R.id.xpopup_divider).setBackgroundColor(
            resources.getColor(R.color._xpopup_list_divider)
        )
        if (vv_divider != null) {
            vv_divider!!.setBackgroundColor(resources.getColor(R.color._xpopup_white_color))
        }
        // popupInfo.㜒 is passed for the first two values and 0f for the last two.
        popupImplView.background =
            XPopupUtils.createDrawable(
                resources.getColor(R.color._xpopup_light_color),
                popupInfo.㜒, popupInfo.㜒,
                0f,
                0f
            )
    }

    protected fun applyTheme() {
        if (popupInfo.㝃) Ꭷ()
        else ى()
    }

    override fun Ꭷ() {
        super.Ꭷ()
        (recyclerView as VerticalRecyclerView?)!!.setupDivider(true)
        if (tv_cancel != null) {
            tv_cancel!!.setTextColor(resources.getColor(R.color._xpopup_white_color))
        }
        findViewById<View>(R.id.xpopup_divider).setBackgroundColor(
            resources.getColor(R.color._xpopup_list_dark_divider)
        )
        if (vv_divider != null) {
            vv_divider!!.setBackgroundColor(Color.parseColor("#1B1B1B"))
        }
        popupImplView.background =
            XPopupUtils.createDrawable(
                resources.getColor(R.color._xpopup_dark_color),
                popupInfo.㜒, popupInfo.㜒,
                0f,
                0f
            )
    }

    override fun ᕳ() {
        super.ᕳ()
        // Rows stack vertically through a LinearLayoutManager.
        recyclerView = findViewById(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(context)
        }
        tv_cancel = findViewById(R.id.tv_cancel)
        findViewById<View>(R.id.tv_title).visibility = GONE
        vv_divider = findViewById(R.id.vv_divider)
        // The cancel text calls 㭞(), which the delayed row-click step can also call.
        tv_cancel?.setOnClickListener { v ->
            㭞()
        }
        adapter = BottomListAdapter()
        adapter!!.setList(data)
        // Reports the tapped position to listener when one is set.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            listener?.onSelect(position, "")
            // After 100 ms, 㭞() runs only if popupInfo.autoDismiss is true.
            postDelayed({
                if (popupInfo.autoDismiss) 㭞()
            }, 100)
        }
        if (recyclerView != null) {
            recyclerView!!.adapter = adapter
        }
        // Comes last because both theme overrides cast and dereference recyclerView, which is only
        // assigned above.
        applyTheme()
    }
}
