/*
 * Click listener that only dismisses its dialog; it serves the contact dialog's cancel button.
 */
package com.fenmevan.orderlib.mvp.ui.activity

import android.view.View

import unnamed.AddressEditDialog

internal class DialogDismissListener(private val dialog: AddressEditDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
