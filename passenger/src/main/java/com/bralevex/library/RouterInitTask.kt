package com.bralevex.library

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.bralevex.library.baselibrary.init.task.MainTask

/**
 * Loads the route tables that arouter-compiler made for the screens.
 */
class RouterInitTask : MainTask() {
    override fun run() {
        ARouter.init(mContext as Application)
    }
}
