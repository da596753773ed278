/*
 * Implements the mobile-entry model on top of LoginService. getVerificationCodeAndJudgeMobile
 * passes its map straight through. sendMsgByBindThirdId also parses the response's data field as a
 * String. getWxAccessToken chains two requests: it reads the openid from the JSON the token call
 * returns, and if one is present it logs in by that third-party id, parses data as a User and
 * writes the openid onto it. If no openid is found, it turns the failure Result into the same
 * User-typed stream.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.model;

import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.InputMobileContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginService;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class InputMobileModel extends BaseModel implements InputMobileContract.Model {
    private static final String TAG = "InputMobileModel";

    @Inject
    public InputMobileModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> getVerificationCodeAndJudgeMobile(Map<String, Object> parames) {
        return mRepositoryManager.obtainRetrofitService(LoginService.class).getVerificationCodeAndJudgeMobile(parames);
    }


    @Override
    public Observable<Result<User>> getWxAccessToken(Map<String, Object> parames) {
        return mRepositoryManager
                .obtainRetrofitService(LoginService.class)
                .getWxAccessToken(parames)
                .map(new Function<Result<String>, Result<String>>() {
                    @Override
                    public Result<String> apply(Result<String> stringResult) throws JSONException {
                        // If this data is not valid JSON, the JSONObject constructor throws
                        // JSONException. RxJava then delivers that to the subscriber's onError
                        // instead of a Result.
                        String authInfo = stringResult.getData();
                        JSONObject object = new JSONObject(authInfo);
                        // optString returns an empty string when the key is absent, so a missing
                        // openid falls into the failure branch below.
                        String openId = object.optString("openid");

                        // A new Result is built, so only the openid or the failure goes forward.
                        // The other fields of the token response are dropped.
                        Result<String> result = new Result<>();
                        if (TextUtils.isEmpty(openId)) {
                            // The code is set to -1000 here and to 0 on success. The following
                            // flatMap picks its branch from isSuccess on this Result.
                            result.setCode(-1000);
                            result.setMessage("授权失败!");
                        } else {
                            result.setCode(0);
                            result.setData(openId);
                        }

                        return result;
                    }
                }).flatMap(new Function<Result<String>, ObservableSource<Result<User>>>() {
                    @Override
                    public ObservableSource<Result<User>> apply(Result<String> stringResult) {
                        if (stringResult.isSuccess()) {
                            // Captured as final so the inner map can write it onto the User once
                            // the login response arrives.
                            final String third_id = stringResult.getData();
                            RequestParams.Builder builder = new RequestParams.Builder();

                            builder.put("third_id", stringResult.getData());
                            builder.put("third_type", "wx");
                            Map<String, Object> map = builder
                                    .needSign(true)
                                    .build();

                            return mRepositoryManager
                                    .obtainRetrofitService(LoginService.class)
                                    .loginByThirdId(map)
                                    .compose(ResultTransformer.parse("data", new TypeToken<User>() {
                                    }))
                                    .map(new Function<Result<User>, Result<User>>() {
                                        @Override
                                        public Result<User> apply(Result<User> baseDataResult) {
                                            User user = baseDataResult.getData();
                                            // If the login response carries no user, an empty User
                                            // is created so that the third_id still reaches the
                                            // caller.
                                            if (user == null) {
                                                user = new User();
                                            }
                                            user.setThird_id(third_id);
                                            baseDataResult.setData(user);
                                            return baseDataResult;
                                        }
                                    });
                        } else {
                            // The failure Result goes through the same parser so that both
                            // branches produce the Result<User> type that flatMap requires.
                            return Observable.just(stringResult).compose(ResultTransformer.parse("data", new TypeToken<User>() {}));
                        }
                    }
                });

    }

    @Override
    public Observable<Result<String>> sendMsgByBindThirdId(Map<String, Object> parames) {
        // Unlike getVerificationCodeAndJudgeMobile, this call parses the response's data field
        // into a String.
        return mRepositoryManager.obtainRetrofitService(LoginService.class).sendMsgByBindThirdId(parames).compose(ResultTransformer.parse("data", new TypeToken<String>() {}));
    }
}
