/*
 * An init task whose run method does nothing at all.
 */
package com.bralevex.library

import com.bralevex.library.baselibrary.init.task.MainTask

class ScreenAdaptTask : MainTask() {
    override fun run() {
    }
}
