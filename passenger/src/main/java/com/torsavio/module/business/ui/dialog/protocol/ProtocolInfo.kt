/*
 * Pairs the storage key for a protocol's agreed flag with the protocol's spanned content.
 */
package com.torsavio.module.business.ui.dialog.protocol

import android.text.SpannableStringBuilder

class ProtocolInfo {
    internal var key: String? = null
    var content: SpannableStringBuilder? = null
}
