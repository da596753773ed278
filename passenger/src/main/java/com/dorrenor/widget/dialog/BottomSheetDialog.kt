/*
 * A bottom-anchored confirmation dialog: callers set the title, message, button labels and click
 * listeners, and onCreate inflates the layout and copies those values into its views. Dialog runs
 * onCreate once, when the dialog is first created, so values changed after that do not reach the
 * views. Each button dismisses the dialog and then reports its button constant to the matching
 * listener. The content is sized to the screen width minus a margin, and the window slides in at
 * the bottom.
 */
package com.dorrenor.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.dorrenor.widget.R
import com.bralevex.library.DensityUtil

class BottomSheetDialog(context: Context) : Dialog(context) {
    /**
     * Used for inflation and the screen width, both read with a non-null assertion in onCreate.
     */
    private var hostContext: Context? = context
    private var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null

    /**
     * Stores the title for the layout's dialog_title view and does not call Dialog.setTitle, so
     * the window title stays unchanged.
     */
    override fun setTitle(title: CharSequence?) {
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView =
            LayoutInflater.from(hostContext!!).inflate(R.layout.layout_bottom_sheet, null)

        val dialogTitle = contentView.findViewById<TextView>(R.id.dialog_title)
        val dialogMsg = contentView.findViewById<TextView>(R.id.dialog_msg)
        val dialogBtnNegative = contentView.findViewById<TextView>(R.id.btn_negative)
        val dialogBtnPositive = contentView.findViewById<TextView>(R.id.btn_positive)

        // A missing title or message shows as empty text; missing button labels fall back to
        // string resources.
        dialogTitle.text = title ?: ""
        dialogMsg.text = message ?: ""
        dialogBtnNegative.text = negativeText ?: context.getString(R.string.str_dialog_negative)
        dialogBtnPositive.text = positiveText ?: context.getString(R.string.str_dialog_positive)

        // Dismiss only while showing, then notify; the listener receives this dialog and
        // BUTTON_NEGATIVE.
        dialogBtnNegative.setOnClickListener {
            if (isShowing) {
                this.dismiss()
            }
            // Called even when the dialog was already hidden, so a listener may run after a
            // dismiss from elsewhere.
            negativeListener?.onClick(
                this,
                DialogInterface.BUTTON_NEGATIVE
            )
        }
        dialogBtnPositive.setOnClickListener {
            if (isShowing) {
                this.dismiss()
            }
            positiveListener?.onClick(
                this,
                DialogInterface.BUTTON_POSITIVE
            )
        }

        setContentView(contentView)

        val layoutParams = contentView.layoutParams
        // Narrower than the screen by DensityUtil.dp2px(context, 20f); read after setContentView,
        // which gives the inflated root its layout params.
        layoutParams.width = hostContext!!.resources.displayMetrics.widthPixels - DensityUtil.dp2px(context, 20.0f)
        contentView.layoutParams = layoutParams

        // When window is null, gravity and animation are skipped and the dialog keeps its default
        // placement.
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.BottomDialog_Animation)
    }
}
