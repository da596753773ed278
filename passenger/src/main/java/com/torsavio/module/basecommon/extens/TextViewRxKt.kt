/*
 * Exposes a TextView's text as an observable that starts with the current text.
 */
package com.torsavio.module.basecommon.extens

import android.widget.TextView

fun TextView.textChanges(): InitialValueObservable<CharSequence> {
    return TextViewTextObservable(this)
}
