/*
 * Model for the complaint-complete screen that makes no requests and only holds an injected Gson
 * and Application beside the repository manager given to BaseModel.
 */
package com.fenmevan.orderlib.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.fenmevan.orderlib.mvp.contract.ComplaintCompleteContract
import javax.inject.Inject

@ActivityScope
class ComplaintCompleteModel @Inject constructor(repositoryManager: IRepositoryManager) :
        BaseModel(repositoryManager), ComplaintCompleteContract.Model {
    /**
     * These fields are filled by injection after construction, so they cannot be read inside the
     * constructor.
     */
    @Inject
    lateinit var mGson: Gson
    @Inject
    lateinit var mApplication: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
