package com.bralevex.library.baselibrary.base

import android.app.Application

/** The running Application, for code that needs it rather than a plain Context. */
val mApplication: Application
    get() = BaseApplication.appContext as Application
