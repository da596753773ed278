/*
 * Holds one read-only Boolean, verifyRes, fixed when the instance is built.
 */
package com.torsavio.module.basecommon.event

class VerifyResult(val verifyRes: Boolean)
