package com.torsavio.module.basecommon.config

/** The coordinate system that a navigation position is given in. */
enum class Coordinate { GCJ02 }
