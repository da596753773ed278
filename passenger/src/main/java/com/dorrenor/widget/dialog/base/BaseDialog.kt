package com.dorrenor.widget.dialog.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/** A Dialog that shows [getLayoutId] and then lets the subclass wire its views in [initView]. */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }
}
