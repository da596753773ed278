/*
 * Model for the break-rule screen in this MVP structure; it declares no requests of its own and
 * only hands the repository manager to BaseModel.
 */
package com.fenmevan.orderlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.orderlib.mvp.contract.BreakRuleContract;

import javax.inject.Inject;

@ActivityScope
public class BreakRuleModel extends BaseModel implements BreakRuleContract.Model {

    @Inject
    public BreakRuleModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
