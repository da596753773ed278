/*
 * Implements the password-reset model. Each parameter map goes straight to the LoginService
 * Retrofit call of the same name, and the Result comes back without any parsing.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.ForgetPasswordSMSVerificationContract;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.LoginService;

@ActivityScope
public class ForgetPasswordSMSVerificationModel extends BaseModel implements ForgetPasswordSMSVerificationContract.Model {

    @Inject
    public ForgetPasswordSMSVerificationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> getUserVerificationCode(Map<String, Object> parames) {
        // Only the Observable is built here. The caller picks the scheduler and subscribes.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).getUserVerificationCode(parames);
    }

    @Override
    public Observable<Result<String>> verifyUserVerificationCode(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).verifyUserVerificationCode(parames);
    }
}
