/*
 * Sets status- and navigation-bar colors and icon modes for an Activity's window across API
 * levels. Every public setter funnels into setBarStyle, which turns colors into light/dark
 * booleans and "unspecified" markers so that a call touches only the status bar, only the
 * navigation bar, or both. It first adjusts window flags or the insets controller, then writes the
 * decor view's systemUiVisibility and the bar colors, depending on the SDK level. The status color
 * is not drawn by the window: the window's status bar is made transparent, and a tagged View as
 * tall as the status bar is appended to the decor view, replacing the one from any earlier call.
 */
package com.bralevex.library

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

/**
 * 状态栏工具类
 */
object StatusBarUtils {

  /**
   * Marks the overlay view so that addStatusBarView can find and remove the previous one, which
   * makes each call replace the overlay instead of stacking another.
   */
  private const val STATUS_BAR_VIEW_TAG = "status_bar_overlay_view"

  /**
   * 获取状态栏高度
   */
  @JvmStatic
  fun getStatusBarHeight(context: Context): Int {
    // getIdentifier returns 0 when the platform dimen is absent, and getDimensionPixelSize then
    // throws Resources.NotFoundException instead of returning a height.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return context.resources.getDimensionPixelSize(resourceId)
  }

  /**
   * 状态栏纯色
   *
   * @param activity api >= 21
   */
  fun setStatusBarColor(activity: Activity, statusColor: Int) {
    // Only a status color is given, so navigationUnspecified is true and the navigation bar is
    // left as it is.
    setBarStyle(activity, clearTranslucentFlags = false, statusColor = statusColor)
  }

  /**
   * 状态栏背景资源、导航栏颜色
   *
   * @param activity api >= 21
   */
  fun setStatusBarColor(activity: Activity, statusRes: Int, navigationColor: Int) {
    // The fixed statusLight of true makes statusIsLight true, so the light-status flag is cleared,
    // giving light icons; the resource becomes the overlay's background.
    setStatusAndNavigation(activity, statusRes, null, true, navigationColor)
  }

  /**
   * 设置状态栏、导航栏颜色
   *
   * @param activity api >= 21
   */
  fun setStatusBarColorAndMode(activity: Activity, statusColor: Int, navigationColor: Int) {
    // Each bar's icon mode comes from the brightness of its color via isLightColor.
    setStatusAndNavigation(activity, null, statusColor, navigationColor = navigationColor)
  }

  /**
   * 设置状态栏、导航栏
   *
   * @param activity api >= 21
   */
  fun setBarColors(activity: Activity, statusColor: Int, navigationColor: Int) {
    // With clearTranslucentFlags true, setDecorFitsSystemWindows(false) is called above Q, and on
    // API 21–29 FLAG_LAYOUT_NO_LIMITS is added in place of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
    setBarStyle(
      activity,
      clearTranslucentFlags = true,
      statusColor = statusColor,
      navigationColor = navigationColor
    )
  }

  /**
   * 设置导航栏颜色
   *
   * @param activity api >= 21
   */
  fun setNavigationBarColor2(activity: Activity, navigationColor: Int) {
    // Only a navigation color is given, so statusUnspecified is true, and below API 26 no bar
    // color or icon mode changes.
    setBarStyle(
      activity,
      clearTranslucentFlags = false,
      navigationColor = navigationColor
    )
  }

  /**
   * 设置状态栏、导航栏深浅样式，导航栏颜色为白色
   *
   * @param activity api >= 21
   */
  fun setLightBars(activity: Activity, statusDark: Boolean, navigationDark: Boolean) {
    // Because Color.WHITE is supplied, resolveDarkFlag returns isLightColor(WHITE), which is
    // false, so on API 26+ the light-navigation flag is set, giving dark navigation icons.
    setBarStyle(
      activity,
      clearTranslucentFlags = true,
      statusLight = statusDark,
      navigationColor = Color.WHITE,
      navigationLight = navigationDark
    )
  }

  /**
   * 设置状态栏与导航栏颜色
   */
  private fun setStatusAndNavigation(
    activity: Activity,
    statusRes: Int? = null,
    statusColor: Int? = null,
    statusLight: Boolean? = null,
    navigationColor: Int
  ) {
    setBarStyle(
      activity,
      clearTranslucentFlags = false,
      statusRes = statusRes,
      statusColor = statusColor,
      statusLight = statusLight,
      navigationColor = navigationColor
    )
  }

  /**
   * 设置状态栏/导航栏
   */
  private fun setBarStyle(
    activity: Activity,
    clearTranslucentFlags: Boolean = false,
    statusRes: Int? = null,
    statusColor: Int? = null,
    statusLight: Boolean? = null,
    navigationColor: Int? = null,
    navigationLight: Boolean? = null
  ) {
    // A given color outranks the explicit flag. Example: statusColor = Color.WHITE makes
    // isLightColor false, so statusIsLight is false, and the status bar later gets dark icons.
    // With no color and no flag, the result is also false.
    val statusIsLight = resolveLightFlag(statusColor, statusLight)
    val navigationIsDark = resolveDarkFlag(navigationColor, navigationLight)
    // These markers pick the branch in applyStatusBarTextMode, applyNavigationFlags and
    // applyBarColors: if navigation is unspecified, only the status bar is handled; if status is
    // unspecified, only the navigation bar is handled; otherwise both are. If both are
    // unspecified, the status branch wins, and on API 26+ it paints a transparent overlay.
    val navigationUnspecified = navigationColor == null && navigationLight == null
    val statusUnspecified = statusRes == null && statusColor == null && statusLight == null

    applyStatusBarTextMode(
      activity,
      clearTranslucentFlags,
      statusIsLight,
      navigationIsDark,
      navigationUnspecified,
      statusUnspecified
    )

    // The two branches above API 25 do the same work; the else-if chain runs at most one path per
    // device.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      applyNavigationFlags(activity, statusIsLight, navigationIsDark, navigationUnspecified, statusUnspecified)
      applyBarColors(activity, statusRes, statusColor, navigationColor, navigationUnspecified, statusUnspecified)
      return
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      applyNavigationFlags(activity, statusIsLight, navigationIsDark, navigationUnspecified, statusUnspecified)
      applyBarColors(activity, statusRes, statusColor, navigationColor, navigationUnspecified, statusUnspecified)
      return
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!statusUnspecified) {
        applyLightStatusBar(activity, statusIsLight)
        applyStatusBarColor(activity, statusRes, statusColor)
      }
      return
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (!statusUnspecified) {
        applyStatusBarColor(activity, statusRes, statusColor)
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun applyNavigationFlags(
    activity: Activity,
    statusIsLight: Boolean,
    navigationIsDark: Boolean,
    navigationUnspecified: Boolean,
    statusUnspecified: Boolean
  ) {
    val decorView = activity.window.decorView
    var vis: Int
    // Flags are read from the current decor visibility and then edited, so unrelated bits survive.
    // Example: navigationIsDark false ORs in the light-navigation flag, giving dark navigation
    // icons; true clears it.
    when {
      navigationUnspecified -> vis = lightStatusBarFlags(activity, statusIsLight)
      statusUnspecified -> vis = lightNavigationBarFlags(activity, navigationIsDark)
      else -> {
        vis = lightStatusBarFlags(activity, statusIsLight)
        vis = if (navigationIsDark) {
          // 清除导航栏浅色标志
          vis and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        } else {
          vis or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
      }
    }
    decorView.systemUiVisibility = vis
  }

  private fun applyStatusBarTextMode(
    activity: Activity,
    clearTranslucentFlags: Boolean,
    statusIsLight: Boolean,
    navigationIsDark: Boolean,
    navigationUnspecified: Boolean,
    statusUnspecified: Boolean
  ) {
    when {
      // The when takes only the first true branch, so above Q the window flags of the API 21
      // branch are not applied. The insets controller sets the icon modes instead, and a null
      // controller leaves them unchanged.
      Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
        if (clearTranslucentFlags) {
          WindowInsetsHelper.setDecorFitsSystemWindows(activity.window, false)
        }
        val controller = WindowInsetsHelper.getInsetsController(activity.window, activity.window.decorView)
        if (controller != null) {
          when {
            navigationUnspecified -> {
              controller.show(SystemInsets.Type.statusBars())
              controller.setLightStatusBars(!statusIsLight)
            }
            statusUnspecified -> {
              controller.show(SystemInsets.Type.navigationBars())
              controller.setLightNavigationBars(!navigationIsDark)
            }
            else -> {
              controller.show(SystemInsets.Type.statusBars())
              controller.setLightStatusBars(!statusIsLight)
              controller.show(SystemInsets.Type.navigationBars())
              controller.setLightNavigationBars(!navigationIsDark)
            }
          }
        }
      }
      // This branch starts at API 21.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
        // FLAG_TRANSLUCENT_STATUS is cleared after either flag is added.
        if (clearTranslucentFlags) {
          activity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
          activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      }
    }
  }

  private fun applyBarColors(
    activity: Activity,
    statusRes: Int?,
    statusColor: Int?,
    navigationColor: Int?,
    navigationUnspecified: Boolean,
    statusUnspecified: Boolean
  ) {
    // This uses the same three-way split as applyNavigationFlags. If only navigationLight was
    // given, the null navigation color that reaches applyNavigationBarColor becomes transparent.
    when {
      navigationUnspecified -> applyStatusBarColor(activity, statusRes, statusColor)
      statusUnspecified -> applyNavigationBarColor(activity, navigationColor)
      else -> {
        applyStatusBarColor(activity, statusRes, statusColor)
        applyNavigationBarColor(activity, navigationColor)
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  private fun applyLightStatusBar(activity: Activity, statusIsLight: Boolean) {
    activity.window.decorView.systemUiVisibility = lightStatusBarFlags(activity, statusIsLight)
  }

  @TargetApi(Build.VERSION_CODES.M)
  private fun lightStatusBarFlags(activity: Activity, isLight: Boolean): Int {
    val decorView = activity.window.decorView
    val vis = decorView.systemUiVisibility
    // When isLight is true, the flag is cleared.
    return if (!isLight) {
      vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
      vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
  }

  @TargetApi(Build.VERSION_CODES.O)
  private fun lightNavigationBarFlags(activity: Activity, isLight: Boolean): Int {
    val decorView = activity.window.decorView
    val vis = decorView.systemUiVisibility
    return if (!isLight) {
      vis or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    } else {
      vis and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
    }
  }

  private fun resolveLightFlag(color: Int?, explicit: Boolean?): Boolean {
    // The order is color first, then the explicit flag, then false. Example: color null with
    // explicit true returns true; Color.BLACK returns true whatever explicit is.
    return color?.let { isLightColor(it) } ?: explicit ?: false
  }

  private fun resolveDarkFlag(color: Int?, explicit: Boolean?): Boolean {
    // The same rule as resolveLightFlag, applied to the navigation inputs.
    return color?.let { isLightColor(it) } ?: explicit ?: false
  }

  /**
   * 颜色是否为深色
   */
  fun isLightColor(color: Int): Boolean {
    // Weights the channels by 0.299/0.587/0.114 and returns true for dark colors. Example:
    // Color.BLACK gives darkness 1.0, so true; Color.WHITE gives 0.0, so false; gray 0x888888
    // gives 1 − 136/255 ≈ 0.47, so false.
    val darkness = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0
    return darkness >= 0.5
  }

  /**
   * 向状态栏添加颜色
   */
  private fun applyStatusBarColor(activity: Activity, statusRes: Int?, statusColor: Int?) {
    val window = activity.window
    // 状态栏设为透明
    window.statusBarColor = Color.TRANSPARENT
    // A background resource outranks any color. The range LOLLIPOP..M−1 covers API 21–22, where
    // the color first goes through toDarkColor.
    when {
      statusRes != null -> addStatusBarView(activity, statusRes, null)
      Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..(Build.VERSION_CODES.M - 1) -> {
        val base = statusColor ?: Color.TRANSPARENT
        addStatusBarView(activity, null, toDarkColor(base))
      }
      else -> addStatusBarView(activity, null, statusColor ?: Color.TRANSPARENT)
    }
  }

  /**
   * 向视图根部添加占位View
   */
  private fun addStatusBarView(activity: Activity, res: Int?, color: Int?) {
    // The overlay is built with the application context and sized to full width by the platform
    // status-bar height.
    val statusBarView = View(activity.applicationContext)
    val params = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      getStatusBarHeight(activity)
    )
    statusBarView.layoutParams = params
    if (res == null) {
      statusBarView.setBackgroundColor(color ?: Color.TRANSPARENT)
    } else {
      statusBarView.setBackgroundResource(res)
    }
    statusBarView.tag = STATUS_BAR_VIEW_TAG
    val rootView = activity.window.decorView as ViewGroup
    // A view added by an earlier call is removed before the new one is appended.
    rootView.findViewWithTag<View>(STATUS_BAR_VIEW_TAG)?.let { rootView.removeView(it) }
    rootView.addView(statusBarView)
  }

  private fun applyNavigationBarColor(activity: Activity, color: Int?) {
    // A null color becomes transparent.
    activity.window.navigationBarColor = color ?: Color.TRANSPARENT
  }

  /**
   * 将颜色转换为深色
   */
  private fun toDarkColor(color: Int): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    hsv[2] *= 0.0F
    return Color.HSVToColor(hsv)
  }

}
