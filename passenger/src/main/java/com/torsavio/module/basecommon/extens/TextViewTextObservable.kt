/*
 * Observes a TextView's text. Each subscriber gets a watcher that doubles as its disposable,
 * receives the current text right away, then gets every change until disposal removes the watcher.
 */
package com.torsavio.module.basecommon.extens

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.android.MainThreadDisposable
import io.reactivex.Observer

internal class TextViewTextObservable(private val textView: TextView) : InitialValueObservable<CharSequence>() {
    override fun currentValue(): CharSequence {
        return textView.text
    }

    override fun addListener(observer: Observer<in CharSequence>) {
        val listener = TextChangeDisposable(textView, observer)
        // The observer gets its disposable before the watcher is attached, so it can dispose
        // before any change arrives.
        observer.onSubscribe(listener)
        textView.addTextChangedListener(listener)
    }

    private class TextChangeDisposable(private val view: TextView, private val observer: Observer<in CharSequence>) : MainThreadDisposable(), TextWatcher {
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Emits from onTextChanged with the live text.
            if (!this.isDisposed){
                observer.onNext(s)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
