/*
 * Shows a dialog anchored to the bottom of the window and stretched to the full display width,
 * with a caller's view placed inside the inflated frame. setCustomView only stores the view, and
 * onCreate attaches it when the dialog is first shown, so the view must be given before the first
 * show.
 */
package com.dorrenor.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenor.widget.R

open class BottomDialog(ctx: Context) : Dialog(ctx, R.style.BottomDialog) {
    val hostContext: Context = ctx
    private var customView: View? = null
    private var backgroundResId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = LayoutInflater.from(hostContext).inflate(R.layout.layout_bottom_dialog, null)

        val dialogView = contentView.findViewById<ViewGroup>(R.id.dialog_parent)
        customView?.let {
            // A view may have only one parent, so it is taken out of any earlier container before
            // being added here; otherwise addView throws.
            if (null != it.parent) {
                val parent = it.parent as ViewGroup
                parent.removeView(it)
            }
            dialogView.addView(it)
        }

        backgroundResId?.let {
            dialogView.setBackgroundResource(it)
        }

        setContentView(contentView)

        // The layout was inflated without a parent, so its layout params are read only after
        // setContentView has attached it to the window.
        val layoutParams = contentView.layoutParams
        layoutParams.width = hostContext.resources.displayMetrics.widthPixels
        contentView.layoutParams = layoutParams

        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
    }

    open fun setCustomView(contentView: View): Dialog {
        this.customView =  contentView
        return this
    }

}
