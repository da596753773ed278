/*
 * A confirmation dialog fragment with a title, a message and two buttons. Chained setters store
 * each text, and they also push it onto the view when one already exists. initView later copies
 * every non-empty stored value into the inflated layout and wires the buttons. A button click goes
 * to the ConfirmListener when one is set, and that listener's default methods just dismiss;
 * without a listener the click dismisses directly. Each setter returns the same instance, so calls
 * can be chained before the dialog is shown.
 */
package com.torsavio.module.business.ui.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.business.R
import com.bralevex.library.SpanTextBuilder

class ConfirmDialog : BaseDialogFragment() {

    private var positiveText: String? = null
    private var negativeText: String? = null
    private var title: String? = null
    private var message: String? = null
    /**
     * When non-null, initView applies it after the plain message, so it replaces any plain text in
     * tv_msg.
     */
    private var spannedMessage: SpanTextBuilder? = null
    /**
     * The gravity for tv_msg; initView applies it only together with a non-empty plain message.
     */
    private var gravity: Int = Gravity.START
    /**
     * Optional; when it is null, both buttons simply dismiss the dialog.
     */
    private var listener: ConfirmListener? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm
    }

    /**
     * With a listener set, the listener decides what happens, so an implementation that overrides
     * this callback must call dismiss itself if the dialog should close.
     */
    private fun onNegativeClick(view: View?) {
        this.listener.let {
            if (it == null) {
                this.dismiss()
            } else {
                it.onNegativeClick(this)
            }
        }
    }

    private fun onPositiveClick(view: View?) {
        this.listener.let {
            if (it == null) {
                this.dismiss()
            } else {
                it.onPositiveClick(this)
            }
        }
    }

    override fun getStyle(): String {
        return getCenterGreyStyle()
    }


    // The setters may run before the view exists; initView applies the stored values later.
    fun setMessage(content: String, gravity: Int = Gravity.START): ConfirmDialog {
        message = content
        this.gravity = gravity
        view?.findViewById<TextView>(R.id.tv_msg)?.setText(content)
        view?.findViewById<TextView>(R.id.tv_msg)?.setGravity(gravity)
        return this
    }

    fun setNegativeText(cancel: String): ConfirmDialog {
        negativeText = cancel
        view?.findViewById<TextView>(R.id.tv_negative)?.setText(cancel)
        return this
    }

    fun setTitle(title: String): ConfirmDialog {
        this.title = title
        view?.findViewById<TextView>(R.id.tv_title)?.setText(title)
        return this
    }

    fun setPositiveText(confirm: String): ConfirmDialog {
        positiveText = confirm
        view?.findViewById<TextView>(R.id.tv_positive)?.setText(confirm)
        return this
    }

    /**
     * Title and message views are made visible only when their text is non-empty, so otherwise
     * they keep the visibility set in the layout. Empty button texts keep the layout's default
     * labels.
     */
    override fun initView(view: View) {
        if (!TextUtils.isEmpty(title)) {
            requireView().findViewById<TextView>(R.id.tv_title).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_title).setText(title)
        }
        if (!TextUtils.isEmpty(message)) {
            requireView().findViewById<TextView>(R.id.tv_msg)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_msg)?.setText(message)
            requireView().findViewById<TextView>(R.id.tv_msg)?.setGravity(gravity)
        }

        spannedMessage?.let {
            requireView().findViewById<TextView>(R.id.tv_msg)?.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_msg)?.setText(it)
        }
        if (!TextUtils.isEmpty(positiveText)) requireView().findViewById<TextView>(R.id.tv_positive)
            .setText(positiveText)
        if (!TextUtils.isEmpty(negativeText)) requireView().findViewById<TextView>(R.id.tv_negative)
            .setText(negativeText)
        requireView().findViewById<TextView>(R.id.tv_negative)
            .setOnClickListener { view -> this.onNegativeClick(view) }
        requireView().findViewById<TextView>(R.id.tv_positive)
            .setOnClickListener { view -> this.onPositiveClick(view) }
    }

    /**
     * A fixed width of 290dp, converted to pixels for the current screen density.
     */
    override fun getDefaultWidth(): Int {
        return dpToPx(290.0f)
    }

    fun setListener(action: ConfirmListener): ConfirmDialog {
        this.listener = action
        return this
    }

    /**
     * Both methods dismiss by default, so an implementer overrides only the button it cares about.
     */
    interface ConfirmListener {
        fun onPositiveClick(dialog: ConfirmDialog) {
            dialog.dismiss()
        }

        fun onNegativeClick(dialog: ConfirmDialog) {
            dialog.dismiss()
        }
    }


}
