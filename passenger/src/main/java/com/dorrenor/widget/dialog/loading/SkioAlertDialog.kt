/*
 * The Builder collects the message, button texts and listeners. create() makes the dialog and
 * binds each button so that its listener gets that button's text and the dialog. The negative
 * button is added only when it is not hidden.
 */
package com.dorrenor.widget.dialog.loading

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The widget library's message dialog: a message with a positive and an optional negative button.
 * Each button listener receives the button's text and the dialog.
 */
class SkioAlertDialog private constructor(activity: Activity) : AlertDialog(activity) {

    class Builder(private val activity: Activity) {
        private var message: CharSequence? = null
        private var positiveText: String = ""
        private var negativeText: String = ""
        private var hideNegative = false
        private var positiveListener: ((String, SkioAlertDialog) -> Unit)? = null
        private var negativeListener: ((String, SkioAlertDialog) -> Unit)? = null

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setPositiveText(text: String) = apply { positiveText = text }

        fun setNegativeText(text: String) = apply { negativeText = text }

        /**
         * When true, create() adds no negative button, so negativeText and negativeListener go
         * unused.
         */
        fun setHideNegative(hide: Boolean) = apply { hideNegative = hide }

        /** Same as setHideNegative(true). */
        fun noNegativeButton() = apply { hideNegative = true }

        fun setPositiveListener(listener: (String, SkioAlertDialog) -> Unit) = apply { positiveListener = listener }

        fun setNegativeListener(listener: (String, SkioAlertDialog) -> Unit) = apply { negativeListener = listener }

        fun create(): SkioAlertDialog {
            val dialog = SkioAlertDialog(activity)
            dialog.setMessage(message)
            // The text and listener are read from the Builder at click time, so setting them again
            // after create() changes what the listener gets, though not the button's label.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText) { _, _ ->
                positiveListener?.invoke(positiveText, dialog)
            }
            if (!hideNegative) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText) { _, _ ->
                    negativeListener?.invoke(negativeText, dialog)
                }
            }
            return dialog
        }
    }
}
