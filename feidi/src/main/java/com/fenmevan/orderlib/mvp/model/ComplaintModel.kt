package com.fenmevan.orderlib.mvp.model

import com.fenmevan.orderlib.mvp.contract.complaintContract
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

/** The complaint types come from the app's resources, so this model asks the server nothing. */
@ActivityScope
class ComplaintModel @Inject constructor(repositoryManager: IRepositoryManager) :
        BaseModel(repositoryManager), complaintContract.Model
