package com.torsavio.module.basecommon.response

/**
 * @Intro 升级结果
 */
data class UpgradeRes(var policy: Int = 0, var upgrade: Int = 0, var title: String? = "", var content: String? = "", var url: String? = "", var lastVersion: String? = "")
