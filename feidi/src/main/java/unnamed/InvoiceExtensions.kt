package unnamed

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import java.math.BigDecimal

/** Money added without the float's rounding: 0.1f add 0.2f is 0.3f. */
infix fun Float.add(other: Float): Float = BigDecimal(toString()).add(BigDecimal(other.toString())).toFloat()

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("write-only")
    set(value) = setBackgroundResource(value)

/** An e-mail field: no spaces, no characters beyond ASCII, at most 50 characters. */
fun EditText.applyFilter() {
    filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
        val typed = source.subSequence(start, end).toString()
        val kept = typed.replace(Regex("[^\\x21-\\x7e]"), "")
        if (kept == typed) null else kept
    }, InputFilter.LengthFilter(50))
}
