package com.bralevex.library

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan

/**
 * A SpannableStringBuilder whose appends chain and can carry one span over the appended text.
 * A null text appends nothing.
 */
class SpanTextBuilder : SpannableStringBuilder() {

    override fun append(text: CharSequence?): SpanTextBuilder {
        if (text != null) super.append(text)
        return this
    }

    /** Appends [text] with [span] (a style, a ClickableSpan, ...) covering exactly that text. */
    fun append(text: CharSequence?, span: Any): SpanTextBuilder {
        if (text != null) super.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun appendSpan(text: CharSequence?, span: Any): SpanTextBuilder = append(text, span)

    /** Appends [span]'s image in place of [text]; an empty text still gets one placeholder character to draw on. */
    fun appendImage(text: CharSequence, span: ImageSpan): SpanTextBuilder =
        append(if (text.isEmpty()) OBJECT_REPLACEMENT else text, span)

    private companion object {
        const val OBJECT_REPLACEMENT = "\uFFFC"
    }
}
