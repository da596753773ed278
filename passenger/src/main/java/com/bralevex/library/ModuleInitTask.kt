package com.bralevex.library

import com.bralevex.library.baselibrary.init.task.MainTask

class ModuleInitTask : MainTask() {
    override fun run() {
    }
}
