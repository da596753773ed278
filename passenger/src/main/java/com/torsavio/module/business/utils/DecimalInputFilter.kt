package com.torsavio.module.business.utils

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

/**
 * Limits digits after the dot to decimalDigits. Returning "" drops the typed text, and null keeps
 * it.
 */
class DecimalInputFilter : InputFilter {
    private var decimalDigits = 0

    constructor(decimalNumber: Int) {
        this.decimalDigits = decimalNumber
    }

    /**
     * @param source    新输入的字符串
     * @param start     新输入的字符串起始下标
     * @param end       新输入的字符串终点下标
     * @param dest      输入之前文本框内容
     * @param dstart    原内容起始坐标
     * @param dend      原内容终点坐标
     * @return          输入内容
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val sourceText = source.toString()
        val destText = dest.toString()

        // Deletions arrive with an empty source; returning "" lets them through unchanged.
        if (TextUtils.isEmpty(sourceText)) return ""

        // 小数位数为0且内容为空时，不允许以0开头
        if (decimalDigits == 0 && sourceText == "0" && destText.isNullOrEmpty()) return ""

        // if decimal number is 0 and input the dot --> skip dot
        if (decimalDigits == 0 && sourceText == ".") return ""

        // 检测到第一个字符是小数点，则在它之前加上零
        if (sourceText == "." && destText.isEmpty() && decimalDigits > 0) return "0."

        // if contains ".", then check the decimal number length
        // 检测当前输入的内容是否有小数点，如果有则保留小数点后decimalDigits位，然后对源数进行筛选。
        if (destText.contains(".") && dend - destText.indexOf(".") >= decimalDigits + 1) {
            return ""
        }

        // accept the input as is
        return null
    }
}
