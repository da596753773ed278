/*
 * Names a log store for each level through its string value.
 */
package com.torsavio.module.basecommon.config

enum class LogStore(val value: String){
    PRO("pro-lx-app-log"),
    PRE("pre-lx-app-log"),
    QA("sat-lx-app-log"),
    DEV("dev-lx-app-log"),
}
