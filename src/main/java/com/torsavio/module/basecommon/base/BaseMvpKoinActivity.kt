/*
 * MVP full-screen activity base, generic over its view and presenter types, that is itself an
 * MvpView and declares a Koin-injected LxApi resolved lazily on first access.
 */
package com.torsavio.module.basecommon.base

import com.torsavio.module.basecommon.LxApi
import com.bralevex.arch.mvp.BasePresenter
import com.bralevex.arch.mvp.MvpView
import com.bralevex.library.baselibrary.base.mvp.MvpBaseFullScreenActivity
import org.koin.android.ext.android.inject

abstract class BaseMvpKoinActivity<V : MvpView, P : BasePresenter<V>> :
    MvpBaseFullScreenActivity<V, P>(), MvpView {

    private val api: LxApi by inject()

}
