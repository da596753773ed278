/*
 * Implements the password-login model by forwarding each parameter map to the LoginService call of
 * the same name. Nothing is parsed or transformed, so callers receive the service's Result<String>
 * as it is.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordLoginContract;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.LoginService;

@ActivityScope
public class PasswordLoginModel extends BaseModel implements PasswordLoginContract.Model {

    /**
     * The repository manager is the only dependency. Each method asks it for the LoginService and
     * builds an Observable without subscribing to it.
     */
    @Inject
    public PasswordLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> passwordLogin(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).passwordLogin(parames);
    }

    @Override
    public Observable<Result<String>> getUserVerificationCode(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).getUserVerificationCode(parames);
    }

    @Override
    public Observable<Result<String>> getVerificationCodeAndJudgeMobile(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).getVerificationCodeAndJudgeMobile(parames);
    }
}
