/*
 * Receives the option chosen in OptionPopup when it closes, or null.
 */
package com.torsavio.module.business.ui.popup

// 选中选项后的回调
interface OptionCallback {
    fun onSelected(item: OptionItem?)
}
