/*
 * Extension helpers that return a Kotlin class's Java simple or canonical name.
 */
package com.bralevex.library

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.simpleNameOf(): String = this.java.simpleName

fun <T : Any> KClass<T>.className(): String = this.java.canonicalName
