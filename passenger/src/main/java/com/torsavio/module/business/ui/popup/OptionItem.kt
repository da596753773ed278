/*
 * Gives the text each OptionAdapter row shows for an option.
 */
package com.torsavio.module.business.ui.popup

interface OptionItem {
    fun getText(): String
}
