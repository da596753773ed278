/*
 * Lists strings as tappable rows in a bottom dialog. setItems stores the items and the listener,
 * builds the vertical row list right away and passes it to setCustomView, so it must run before
 * the dialog is first shown. Tapping a row dismisses the dialog and then reports the item and its
 * index.
 */
package com.dorrenor.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout

class BottomSelectDialog(ctx: Context) : BottomDialog(ctx) {
    interface OnItemClickListener {
        fun itemClick(item: String, index: Int)
    }

    private var items: List<String>? = null
    private var listener: OnItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun createContentView(): ViewGroup {
        val contentView = LinearLayout(hostContext)
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentView.removeAllViews()

        contentView.orientation = LinearLayout.VERTICAL
        // A null list leaves the layout with no rows.
        items?.forEachIndexed { index, item ->
            contentView.addView(createItemView(item, index, items?.size ?: 0))
        }

        return contentView
    }

    private fun createItemView(item: String, index: Int, count: Int): BottomSelectDialogItemView {
        val itemView = BottomSelectDialogItemView(hostContext)
        // Every row but the last shows its divider: with three items, indices 0 and 1 show it and
        // index 2 hides it.
        itemView.bind(item, index != count - 1)
        itemView.setOnClickListener {
            dismiss()
            listener?.itemClick(item, index)
        }
        return itemView
    }

    fun setItems(items: List<String>?, listener: OnItemClickListener?): Dialog {
        this.items = items
        this.listener = listener
        this.setCustomView(createContentView())
        return this
    }
}
