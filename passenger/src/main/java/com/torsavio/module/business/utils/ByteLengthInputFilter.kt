/*
 * Caps text length, counting each character below 128 as 1 and any other as 2. It first measures
 * the existing text minus the range being replaced, then keeps the longest prefix of the new input
 * that still fits.
 */
package com.torsavio.module.business.utils

import android.text.InputFilter
import android.text.Spanned

class ByteLengthInputFilter(maxLen: Int) : InputFilter {
    private val maxLength = maxLen

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        // 获取原始字符串，计算它的长度
        var originLength = 0
        var i = 0
        while (originLength <= maxLength && i < dest.length) {
            val char = dest[i++]
            if (i > dstart && i <= dend) continue
            // 汉字码值大于128
            originLength += if (char < 128.toChar()) {
                1 // 汉字2个长度，英文和数字是1个长度
            } else {
                2 // 小于128是1个字节，大于128是双字节
            }
        }
        // 原内容已超出长度
        if (originLength > maxLength) {
            return dest.subSequence(0, i - 1)
        }

        // 累加新增字符串的长度
        i = start
        while (originLength <= maxLength && i < end) {
            val char = source[i++]
            // 汉字码值大于128
            originLength += if (char < 128.toChar()) {
                1
            } else {
                2
            }
        }
        // 超出了长度，正常截取
        return source.subSequence(start, if (originLength > maxLength) i - 1 else i)
    }
}
