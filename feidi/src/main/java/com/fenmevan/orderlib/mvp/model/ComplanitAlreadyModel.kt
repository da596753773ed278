/*
 * Model for the already-complained screen that makes no requests and only holds an injected Gson
 * and Application beside the repository manager given to BaseModel.
 */
package com.fenmevan.orderlib.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.orderlib.mvp.contract.ComplanitAlreadyContract
import javax.inject.Inject

@ActivityScope
class ComplanitAlreadyModel @Inject constructor(repositoryManager: IRepositoryManager) :
        BaseModel(repositoryManager), ComplanitAlreadyContract.Model {
    /**
     * This field is injected after construction and is not yet set inside the constructor.
     */
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
