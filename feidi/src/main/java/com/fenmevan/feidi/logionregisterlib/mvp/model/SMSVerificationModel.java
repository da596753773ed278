/*
 * Implements the SMS-verification model over LoginService. Checking the number and validating a
 * code pass the service's Result through unparsed. The two code-sending calls and changeMobile run
 * the response through ResultTransformer.parse on its data field, producing a String or a User.
 * Each method only builds the Observable; the caller subscribes and handles the outcome.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.SMSVerificationContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.LoginService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class SMSVerificationModel extends BaseModel implements SMSVerificationContract.Model {


    @Inject
    public SMSVerificationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> getVerificationCodeAndJudgeMobile(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).getVerificationCodeAndJudgeMobile(parames);
    }

    @Override
    public Observable<Result<String>> validate(Map<String, Object> parames) {
        // No parsing happens here, so the caller receives the service's Result<String> unchanged.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).validate(parames);
    }

    /**
     * The data is parsed into a String. If the type ever changes, the TypeToken and the
     * SMSVerificationContract signature must change together.
     */
    @Override
    public Observable<Result<String>> sendMsgByBindThirdId(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).sendMsgByBindThirdId(parames).compose(ResultTransformer.parse("data", new TypeToken<String>() {}));
    }

    @Override
    public Observable<Result<String>> sendMsgByChangeMobile(Map<String, Object> parames) {
        // Parsed the same way as sendMsgByBindThirdId. The two methods differ only in which
        // LoginService endpoint they call.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).sendMsgByChangeMobile(parames).compose(ResultTransformer.parse("data", new TypeToken<String>() {}));
    }

    @Override
    public Observable<Result<User>> changeMobile(Map<String, Object> parames) {
        // The data field is parsed into a User to match the Result<User> in
        // SMSVerificationContract. The anonymous TypeToken subclass keeps that generic type
        // available at runtime for the parser.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).changeMobile(parames).compose(ResultTransformer.parse("data", new TypeToken<User>() {}));
    }
}
