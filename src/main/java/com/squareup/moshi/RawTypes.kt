/*
 * Adds a rawType extension on Type that delegates to Moshi's Types.getRawType.
 */
@file:JvmName("u3e98")
package com.squareup.moshi

import java.lang.reflect.Type

val Type.rawType: Class<*> get() = Types.getRawType(this)
