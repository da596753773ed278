/*
 * Declares an empty class with no fields; only its type distinguishes instances.
 */
package com.torsavio.module.basecommon.event

class TcpBindSuccessEvent
