package com.bralevex.library

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** Holds the view models that belong to the whole app rather than to one screen. */
class ModelManager private constructor() {

    private val store = ViewModelStore()

    fun getViewModelProvider(application: Application): ViewModelProvider =
        ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(application))

    companion object {
        private val holder by lazy { ModelManager() }

        @JvmStatic
        fun getInstance(): ModelManager = holder
    }
}
