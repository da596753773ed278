/*
 * Listener that PayDialog notifies after an Alipay payment returns the success status.
 */
package com.torsavio.module.business.ui.dialog

interface PayCallback {
    fun onPaySuccess()
}
