/*
 * Activity-scoped model with no requests; the injected constructor only hands the repository
 * manager to BaseModel, letting Dagger provide it as the contract's Model.
 */
package com.fenmevan.morelib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.morelib.mvp.contract.MoreActivityContract;

import javax.inject.Inject;

@ActivityScope
public class MoreActivityModel extends BaseModel implements MoreActivityContract.Model {

    @Inject
    public MoreActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);


    }


}
