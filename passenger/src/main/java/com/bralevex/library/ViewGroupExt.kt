/*
 * Inflates a layout using this group's layout params without attaching the view.
 */
package com.bralevex.library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutResId: Int): View {
    return LayoutInflater.from(this.context).inflate(layoutResId, this, false)
}
