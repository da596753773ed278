/*
 * Resolves ViewModel instances for activities, fragments or any Context through ViewModelProvider.
 */
package com.torsavio.module.basecommon.extens

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bralevex.library.ModelManager
import com.bralevex.library.baselibrary.base.mApplication

fun <P: ViewModel> AppCompatActivity.getViewModel(clazz: Class<P>):P{
    return ViewModelProvider(this).get(clazz)
}

fun <P: ViewModel> Fragment.getViewModel(clazz: Class<P>):P{
    return ViewModelProvider(this).get(clazz)
}

fun <P: ViewModel> Context.getViewModel(clazz: Class<P>):P{
    // A Context that owns a ViewModelStore, such as an activity, scopes the ViewModel to itself.
    // Any other Context gets one from ModelManager's provider built on mApplication.
    return if(this is ViewModelStoreOwner){
        ViewModelProvider(this).get(clazz)
    }else{
        ModelManager.getInstance().getViewModelProvider(mApplication).get(clazz)
    }
}

/**
 * The same as [Context.getViewModel], for callers that pass the context as the first argument.
 */
@JvmName("getViewModelOf")
fun <P: ViewModel> getViewModel(context: Context, clazz: Class<P>): P = context.getViewModel(clazz)
