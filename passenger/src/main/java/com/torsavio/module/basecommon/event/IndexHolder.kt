/*
 * Wraps a single nullable, read-only Int index fixed at construction.
 */
package com.torsavio.module.basecommon.event

class IndexHolder(val index: Int?)
