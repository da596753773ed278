/*
 * Full-screen activity base that declares an LxApi injected by Koin and resolved lazily on first
 * access.
 */
package com.torsavio.module.basecommon.base

import com.torsavio.module.basecommon.LxApi
import com.bralevex.library.baselibrary.base.BaseFullScreenActivity
import org.koin.android.ext.android.inject

abstract class BaseKoinActivity : BaseFullScreenActivity() {

    private val api: LxApi by inject()

}
