/*
 * Copies text to the system clipboard through the application context, so callers need no Context
 * of their own.
 */
package com.bralevex.library

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.bralevex.library.baselibrary.base.BaseApplication

object ClipboardHelper {

    /** Puts [text] on the system clipboard as plain text. */
    fun copy(text: String) {
        val clipboard = BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The null label means the clip carries no description text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
