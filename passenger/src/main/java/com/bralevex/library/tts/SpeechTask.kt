/*
 * Holds one announcement as a list node: message, priority, scene and state, with next linking to
 * the following task.
 */
package com.bralevex.library.tts

import com.bralevex.library.tts.config.Scene

/**
 * 播报信息bean
 */
class SpeechTask(var message: String) {
    var priority = 0 // 优先级
    var scene: Scene? = null
    var next: SpeechTask? = null
    var state = 0 // 状态

    override fun toString(): String {
        return "Task{" +
                "priority=" + priority +
                ", state=" + state +
                ", message='" + message + '\'' +
                '}'
    }

    companion object {
        const val STATE_PENDING = 0
        const val STATE_RUNNING = 1
        const val STATE_IDLE = 2
        /**
         * speak uses LEVEL_NORMAL as its default priority.
         */
        const val LEVEL_NORMAL = 1 // 普通模式
        const val LEVEL_HIGH = 3 // 高优先级模式
        const val LEVEL_SYSTEM = 5 // 系统播报
    }
}
