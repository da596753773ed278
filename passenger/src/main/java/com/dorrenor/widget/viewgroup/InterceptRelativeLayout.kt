/*
 * A RelativeLayout that can keep touch events from its children: while setIntercept(true) is in
 * effect it takes every event itself, and otherwise RelativeLayout decides.
 */
package com.dorrenor.widget.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class InterceptRelativeLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet?=null, defStyle:Int=-1): RelativeLayout(context, attrs, defStyle) {

    private var intercepting=false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (intercepting) return true
        return super.onInterceptTouchEvent(ev)
    }

    fun setIntercept(intercept:Boolean){
        this.intercepting=intercept
    }
}
