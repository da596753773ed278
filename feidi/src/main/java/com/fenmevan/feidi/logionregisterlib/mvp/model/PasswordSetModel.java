/*
 * Implements the set-password model. Both methods forward their parameter maps to LoginService and
 * return the string Result unparsed.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordSetContract;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.LoginService;

/**
 * 设置密码
 */
@ActivityScope
public class PasswordSetModel extends BaseModel implements PasswordSetContract.Model {

    @Inject
    public PasswordSetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> setPwdById(Map<String, Object> parames) {
        // Returns the service Result unparsed. PasswordChangeModel runs the same service call
        // through a parser that produces a User.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).setPwdById(parames);
    }

    @Override
    public Observable<Result<String>> setPwdByMobile(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).setPwdByMobile(parames);
    }
}
