/*
 * Marker interface: BaseActivity sets up the status bar in onCreate only for subclasses that
 * implement it.
 */
package com.torsavio.module.basecommon.base

interface ImmersionEnabled
