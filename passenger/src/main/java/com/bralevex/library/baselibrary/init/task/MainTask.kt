package com.bralevex.library.baselibrary.init.task

/**
 * A start-up step that runs on the thread that starts the dispatcher.
 */
abstract class MainTask : Task() {
    override fun runOnMainThread(): Boolean = true
}
