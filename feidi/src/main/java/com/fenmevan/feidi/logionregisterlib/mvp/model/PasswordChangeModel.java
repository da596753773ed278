/*
 * Implements the password-change model. verifyOldPassword and changePassword pass their maps
 * straight to LoginService and return its Result unparsed. setPwdById runs the response through
 * ResultTransformer, which parses the data field into a User.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordChangeContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.LoginService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class PasswordChangeModel extends BaseModel implements PasswordChangeContract.Model {

    @Inject
    public PasswordChangeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> verifyOldPassword(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).verifyOldPassword(parames);
    }

    @Override
    public Observable<Result<String>> changePassword(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).changePassword(parames);
    }

    @Override
    public Observable<Result<User>> setPwdById(Map<String, Object> parames) {
        // PasswordSetModel.setPwdById calls the same service method but returns the string Result
        // without parsing. Here the TypeToken must match the Result<User> declared in
        // PasswordChangeContract. The anonymous TypeToken subclass keeps the generic type
        // available at runtime.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).setPwdById(parames).compose(ResultTransformer.parse("data", new TypeToken<User>() {}));
    }
}
