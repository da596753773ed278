package com.bralevex.library

import android.app.Application
import com.bralevex.library.baselibrary.init.task.MainTask
import com.torsavio.module.basecommon.utils.result.ActivityResultInstaller

/**
 * Gives each screen the activity-result launcher that findLauncher() hands out.
 */
class ModuleInitTask : MainTask() {
    override fun run() {
        ActivityResultInstaller.register(mContext as Application)
    }
}
