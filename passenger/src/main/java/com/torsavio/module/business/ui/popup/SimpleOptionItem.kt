/*
 * Option whose row text is the content passed at construction.
 */
package com.torsavio.module.business.ui.popup

class SimpleOptionItem(private val id: Long?, private val content: String) : OptionItem {
    override fun getText(): String {
        return content
    }

}
