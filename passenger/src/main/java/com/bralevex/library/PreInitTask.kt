package com.bralevex.library

import com.bralevex.library.baselibrary.init.task.Task

/**
 * The step that AppInitTask and InitTask wait for when it is added; MarsApplication adds none.
 */
class PreInitTask : Task() {
    override fun run() {
    }
}
