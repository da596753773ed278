/*
 * Model for the complaint progress screen that makes no requests and only holds an injected Gson
 * and Application beside the repository manager passed to BaseModel.
 */
package com.fenmevan.orderlib.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.orderlib.mvp.contract.ComplaintDetailProgressActivityContract
import javax.inject.Inject

@ActivityScope
class ComplaintDetailProgressActivityModel @Inject constructor(repositoryManager: IRepositoryManager) :
        BaseModel(repositoryManager), ComplaintDetailProgressActivityContract.Model {
    /**
     * This field is injected after construction, so it is unset while the constructor runs.
     */
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
