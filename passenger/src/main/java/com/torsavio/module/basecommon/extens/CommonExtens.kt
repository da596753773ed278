/*
 * Android helpers: a pass that enlarges a page's TextViews, number formatting for money, distance
 * and time, dp conversion, a text-change hook and lazy reads of extras. The font pass enlarges the
 * TextViews on screen now, then hooks RecyclerView adapters. After a full data change it waits for
 * layout, enlarges the attached rows once and tags the RecyclerView "font_updated".
 */
package com.torsavio.module.basecommon.extens

import android.app.Activity
import android.content.res.Resources
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorrenor.widget.text.TextWatcherAdapter
import com.bralevex.library.DateTimeUtils
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat

/**
 * 递归获取所有子View
 */
private fun View.childrenRecursive(): Sequence<View> {
    // The walk is depth-first pre-order, each child before its descendants. The receiver itself is
    // not yielded, and the lazy sequence reads the tree as it is consumed.
    return sequence {
        if (this@childrenRecursive is ViewGroup) {
            for (i in 0 until this@childrenRecursive.childCount) {
                yield(this@childrenRecursive.getChildAt(i))
                yieldAll(this@childrenRecursive.getChildAt(i).childrenRecursive())
            }
        }
    }
}

fun Activity.updateAllTextViewFontSize() {
    // 获取到整个页面的TextView并
    val rootView = this.window.decorView.findViewById(android.R.id.content) as ViewGroup

    // 更新静态TextView
    rootView.childrenRecursive()
        .filterIsInstance<TextView>()
        .forEach { enlargeTextSize(it) }

    // 更新动态生成的TextView (如果是RecyclerView)
    rootView.childrenRecursive().filterIsInstance<RecyclerView>().forEach { recyclerView ->
        val adapter = recyclerView.adapter
        if (adapter != null) {
            // The tag is set only after a scheduled update has run, so until then each call
            // registers one more observer.
            if (recyclerView.tag != "font_updated") {
                adapter.registerAdapterDataObserver(createAdapterDataObserver(recyclerView))
            }
        }
    }
}

@JvmName("updateAllTextViewFontSizeOf")
fun updateAllTextViewFontSize(activity: Activity) = activity.updateAllTextViewFontSize()

private fun RecyclerView.scheduleRecyclerViewFontUpdate() {
    // Declared first so the listener can remove itself from inside its own callback.
    lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener
     if (tag == "font_updated") return

    listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // While a layout pass is still running, the listener stays registered and retries on
            // the next global layout.
            if (!isComputingLayout) { // 确保RecyclerView的布局已经完成
                viewTreeObserver.removeOnGlobalLayoutListener(listener) // 移除监听器
                // The listener is removed first and the update runs 100 ms later. Only then is the
                // tag set that makes later calls return early.
                postDelayed({
                    updateFontAndTag(this@scheduleRecyclerViewFontUpdate)
                }, 100) // 延迟100ms
            }
        }

        private fun updateFontAndTag(recyclerView: RecyclerView) {
            recyclerView.updateRecyclerViewFontSize()
            recyclerView.tag = "font_updated"
        }
    }

    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

private fun createAdapterDataObserver(recyclerView: RecyclerView): RecyclerView.AdapterDataObserver {
    return object : RecyclerView.AdapterDataObserver() {
        /**
         * Only full data changes are handled, so item range notifications trigger nothing.
         */
        override fun onChanged() {
            super.onChanged()
            recyclerView.scheduleRecyclerViewFontUpdate()
        }
    }
}

private fun RecyclerView.updateRecyclerViewFontSize() {
    val childCount = this.childCount
    for (i in 0 until childCount) {
        val child = this.getChildAt(i)
        if (child != null) {
            child.childrenRecursive().filterIsInstance<TextView>().forEach { enlargeTextSize(it) }
        }
    }
}

private fun enlargeTextSize(textView: TextView) {
    val scaledDensity = textView.resources.displayMetrics.scaledDensity
    // textSize is in px, and dividing by scaledDensity gives sp, which the setter takes. Example:
    // 42 px at scaledDensity 3 is 14 sp, set to 21 sp (63 px). Calls compound, so two calls give
    // 2.25 times the start size.
    val currentTextSize = textView.textSize / scaledDensity
    val newTextSize = currentTextSize * 1.5f
    textView.textSize = newTextSize
}

fun formatCents(cents: Long, withDecimal: Boolean = true): String {
    return if (withDecimal) {
        // Example: 123456 gives "1,234.56". The other branch divides as a Long, so 199 gives "1"
        // with no grouping.
        DecimalFormat("#,##0.00").format(cents / 100.0)
    } else {
        DecimalFormat("0").format(cents/100)
    }
}

@JvmName("formatCentsOf")
fun Long.formatCents(withDecimal: Boolean = true): String = formatCents(this, withDecimal)

fun Long?.formatKilometers(withDecimal: Boolean = true): String {
    // Null counts as 0. The whole-number branch truncates, so 1999 m gives "1".
    val actual = this ?: 0
    return if (withDecimal) {
        DecimalFormat("#,##0.00").format(actual / 1000.0)
    } else {
        "${actual / 1000}"
    }
}

fun Long?.formatMinutes(withDecimal: Boolean = true): String {
    val actual = this ?: 0
    return if (withDecimal) {
        DecimalFormat("#,##0.00").format(actual / 60.0)
    } else {
        "${(actual / 60)}"
    }
}

fun formatDistance(meters: Double): String {
    // Below 1000, whole metres are rounded, so 999.6 gives "1000m"; 1500 gives "1.50km".
    return if (meters >= 1000) String.format("%.2fkm", meters / 1000) else String.format(
        "%.0fm",
        meters
    )
}

fun Activity.callSupportPhone() { //平台联系电话
    CommonCacheModel.instance.commonConfig.supportPhone.also {
        DateTimeUtils.callPhone(this, it)
    }
}

fun Float.dpToPx(): Int {
    // Uses the system density, and adding 0.5 rounds positive results: 10 dp at density 2.75 gives
    // 28.
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Int = dp.dpToPx()

fun EditText.addAfterTextChangedListener(afterTextChange: (Editable?) -> Unit) {
    this.addTextChangedListener(object : TextWatcherAdapter() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            afterTextChange(s)
        }
    })
}

/**
 * The extra is read on first access of the delegate, not at declaration. A missing extra, or one
 * of another type, yields defaultValue.
 */
inline fun <reified T> Activity.getValue(key: String, defaultValue: T) = lazy {
    val value = intent?.extras?.get(key)
    if (value is T) value else defaultValue
}

inline fun <reified T> Fragment.getValue(key: String, defaultValue: T) = lazy {
    val value = arguments?.get(key)
    if (value is T) value else defaultValue
}

private val yearMonthDayTimeFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

private val monthDayTimeFormat: DateFormat = SimpleDateFormat("MM/dd HH:mm")

private val timeFormat: DateFormat = SimpleDateFormat("HH:mm")
