/*
 * Pairs an optional source with a non-null value and implements u428c.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.load.java.structure.u428c

class ValueArgument(source: ArgumentSource?, override val value: Any) :
    ArgumentBase(source), u428c
