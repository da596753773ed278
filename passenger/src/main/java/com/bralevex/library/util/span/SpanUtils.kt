package com.bralevex.library.util.span

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan

/**
 * Builds styled text piece by piece: [append] starts a piece, the setters that follow style that
 * piece, [create] returns the whole text.
 */
@Suppress("UNUSED_PARAMETER")
class SpanUtils(context: Context) {

    private val builder = SpannableStringBuilder()
    private var text: CharSequence? = null
    private var clickSpan: ClickableSpan? = null

    fun append(text: CharSequence): SpanUtils {
        flush()
        this.text = text
        return this
    }

    /** Makes the current piece clickable; the TextView needs LinkMovementMethod for it to react. */
    fun setClickSpan(span: ClickableSpan): SpanUtils {
        clickSpan = span
        return this
    }

    fun create(): SpannableStringBuilder {
        flush()
        return builder
    }

    private fun flush() {
        val piece = text ?: return
        val start = builder.length
        builder.append(piece)
        clickSpan?.let { builder.setSpan(it, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        text = null
        clickSpan = null
    }
}
