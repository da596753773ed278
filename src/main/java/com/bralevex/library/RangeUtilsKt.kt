/*
 * Declares internal Int and Long extensions for progressions and clamping, with the same names as
 * standard-library helpers. Within this package they take precedence over the default imports.
 * Each one forwards its receiver and arguments unchanged to RangeUtilsBase.
 */
package com.bralevex.library

internal fun IntProgression.step(step: Int): IntProgression {
  return RangeUtilsBase.step(this,step)
}

/**
 * Declared infix so that call sites keep the a downTo b form.
 */
internal infix fun Int.downTo(to: Int): IntProgression {
  return RangeUtilsBase.downTo(this,to)
}

internal fun Long.coerceAtLeast(minimumValue: Long): Long {
  return RangeUtilsBase.coerceAtLeast(this,minimumValue)
}

internal fun Int.coerceAtLeast(minimumValue: Int):Int {
  return RangeUtilsBase.coerceAtLeast(this,minimumValue)
}

internal fun Long.coerceAtMost(maximumValue: Long): Long {
  return RangeUtilsBase.coerceAtMost(this,maximumValue)
}

internal fun Int.coerceAtMost(maximumValue: Int): Int {
  return RangeUtilsBase.coerceAtMost(this,maximumValue)
}

internal fun Int.coerceIn(minimumValue: Int,maximumValue: Int):Int {
  return RangeUtilsBase.coerceIn(this,minimumValue,maximumValue)
}

internal infix fun Int.until(to: Int):IntRange {
  return RangeUtilsBase.until(this,to)
}
