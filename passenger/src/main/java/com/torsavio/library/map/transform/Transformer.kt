/*
 * Maps a list item by item through a converter into a new list.
 */
package com.torsavio.library.map.transform

object Transformer {

    fun <To, From> convertList(list: List<From>?, function: Convert<From, To>): List<To>? {
        // Null and empty input both yield null rather than an empty list, so callers must handle
        // null.
        if (list.isNullOrEmpty()) return null
        val resultArray = ArrayList<To>(list.size)
        for (item in list) {
            val type = function.convert(item)
            resultArray.add(type)
        }
        return resultArray
    }
}
