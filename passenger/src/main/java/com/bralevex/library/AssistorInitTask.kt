/*
 * A startup task built on MainTask whose run body is empty.
 */
package com.bralevex.library

import com.bralevex.library.baselibrary.init.task.MainTask

class AssistorInitTask : MainTask() {
    override fun run() {
    }
}
