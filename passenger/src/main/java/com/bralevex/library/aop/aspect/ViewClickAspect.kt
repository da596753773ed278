package com.bralevex.library.aop.aspect

import android.os.SystemClock
import android.view.View
import org.aspectj.lang.ProceedingJoinPoint
import java.util.WeakHashMap

/**
 * Click throttle: a click handler woven through this aspect runs only when the last click on the
 * same view was at least [MIN_INTERVAL_MS] ago, so a double tap does not act twice.
 */
class ViewClickAspect private constructor() {

    private val lastClickTimes = WeakHashMap<View, Long>()

    /** Proceeds with the click on the view among the join point's arguments, unless it follows the last one too closely. */
    fun checkDelay(joinPoint: ProceedingJoinPoint) {
        val view = joinPoint.args.firstOrNull { it is View } as View?
        if (view != null) {
            val now = SystemClock.elapsedRealtime()
            val last = lastClickTimes[view]
            if (last != null && now - last < MIN_INTERVAL_MS) return
            lastClickTimes[view] = now
        }
        joinPoint.proceed()
    }

    companion object {
        private const val MIN_INTERVAL_MS = 500L
        private val instance = ViewClickAspect()

        @JvmStatic
        fun aspectOf(): ViewClickAspect = instance
    }
}
