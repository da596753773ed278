/*
 * Rejects the whole insertion unless every character is a digit or X/x and the resulting text
 * stays within 18 characters.
 */
package com.torsavio.module.business.utils

import android.text.InputFilter
import android.text.Spanned

class IdCardInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        for (i in start until end) {
            if (!"0123456789Xx".contains(source?.get(i)?.toString() ?: return "")) {
                return ""
            }
        }

        // 输入后超过18位则拒绝
        if ((dest?.length.takeIf { it != null } ?: 0) - (dend - dstart) + (end - start) > 18) {
            return ""
        }

        return null
    }
}
