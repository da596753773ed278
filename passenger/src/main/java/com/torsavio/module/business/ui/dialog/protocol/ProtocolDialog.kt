/*
 * A non-cancellable dialog that shows a ProtocolInfo's spanned content with agree and disagree
 * buttons. show2 displays it only when the info has a key and no true flag is stored under that
 * key. Agreeing stores true under the key, dismisses the dialog and then runs onAgree. Disagreeing
 * finishes the owner activity, which is taken from the constructor's context when that context is
 * an Activity.
 */
package com.torsavio.module.business.ui.dialog.protocol

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torsavio.module.business.R
import com.dorrenor.widget.dialog.base.BaseDialog
import com.bralevex.library.util.storage.SPUtil

class ProtocolDialog(
    context: Context,
    private val protocol: ProtocolInfo,
    private val onAgree: (() -> Unit)?
) : BaseDialog(context) {
    companion object {
        fun show2(context: Activity, protocol: ProtocolInfo, onAgree: (() -> Unit)?) {
            // A null key makes this comparison null == false, which is false, so nothing is shown.
            if (protocol.key?.let { SPUtil.getBoolean(it, false) } == false) {
                ProtocolDialog(context, protocol, onAgree).show()
            }
        }
    }

    override fun getLayoutId() = R.layout.dialog_protocol

    init {
        if (context is Activity) {
            ownerActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val display = window!!.windowManager.defaultDisplay
        val layoutParams = window.attributes
        // The width is 75% of the display width; for example, a 1080 px display gives 810 px.
        layoutParams.width = (display.width * 0.75).toInt()
        window.attributes = layoutParams
        setCancelable(false)
    }

    override fun initView() {
        initContent()
        findViewById<TextView>(R.id.tv_disagree)?.setOnClickListener { v -> onDisagreeClick(v) }
        findViewById<TextView>(R.id.tv_agree)?.setOnClickListener { v -> onAgreeClick(v) }
    }

    private fun onAgreeClick(v: View) {
        protocol.key?.let { SPUtil.putBoolean(it, true) }
        dismiss()
        onAgree?.invoke()
    }

    private fun initContent() {
        // LinkMovementMethod lets the ClickableSpans in the content receive taps, and the
        // transparent highlight hides the tap highlight.
        findViewById<TextView>(R.id.tv_content)?.movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_content)?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        findViewById<TextView>(R.id.tv_content)?.text = protocol.content
    }

    private fun onDisagreeClick(v: View) {
        // When no owner activity was set, the call is skipped, and the dialog stays open because
        // it cannot be cancelled.
        ownerActivity?.finish()
    }

}
