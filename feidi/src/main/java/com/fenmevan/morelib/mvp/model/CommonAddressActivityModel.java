/*
 * Activity-scoped model that defines no requests; its injected constructor only passes the
 * repository manager to BaseModel, so Dagger can supply it to the matching presenter.
 */
package com.fenmevan.morelib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.morelib.mvp.contract.CommonAddressActivityContract;

import javax.inject.Inject;

@ActivityScope
public class CommonAddressActivityModel extends BaseModel implements CommonAddressActivityContract.Model {

    @Inject
    public CommonAddressActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
