/*
 * Generic group holding a key of type K, its list of children and a folded flag.
 */
package com.fenmevan.orderlib.mvp.model.entity

import java.util.ArrayList

class GroupUnit<K, V> @JvmOverloads constructor(
    var group: K,
    var children: ArrayList<V>,
    var folded: Boolean = true
)
