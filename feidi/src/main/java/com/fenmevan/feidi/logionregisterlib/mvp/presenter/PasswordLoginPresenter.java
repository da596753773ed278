/*
 * Handles the login screen: logging in with mobile and password, and two ways of asking for an SMS
 * code. Every request is a signed parameter map sent through the model, with the "data" field
 * parsed and the view hooked in for progress. Both code requests first look up the number in the
 * shared OperationPersonManager cache. A live record whose code is still valid goes straight to
 * the success callback without a second SMS. A successful network request writes a new record so
 * that later calls, from this or another presenter, can take that shortcut.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.feidi.logionregisterlib.mvp.bean.OperationPerson;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordLoginContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OperationPersonManager;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;
import com.google.gson.reflect.TypeToken;

public class PasswordLoginPresenter extends BasePresenter<PasswordLoginContract.Model, PasswordLoginContract.View> {
    /**
     * Handed to each subscriber in this class as its error handler.
     */
    @Inject
    public RxErrorHandler rxErrorHandler;

    @Inject
    public PasswordLoginPresenter(PasswordLoginContract.Model model, PasswordLoginContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sends the mobile number and the password as "pwd".
     */
    public void passwordLogin(String mobile, String loginPassword) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("mobile", mobile)
                .add("pwd", loginPassword)
                .sign(true).build();
        mModel.passwordLogin(params)
                .compose(ResultTransformer.<User>parseData("data", new TypeToken<User>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<User> result) {
                        if (result.isSuccess()) {
                            // A successful login without a user payload still reaches
                            // onPasswordLoginResultSuccessful, but the session is left as it was.
                            if (result.getData() != null) {
                                UserSession.getInstance().saveUser(result.getData());
                            }
                            mRootView.onPasswordLoginResultSuccessful();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests a plain code for the number, using the cached shortcut when it applies.
     */
    public void sendUserVerificationCode(final String mobile) {
        //1.1、如果该操作人员已存在且没有过期
        OperationPerson person = OperationPersonManager.getInstance().getPerson(mobile);
        // The cached shortcut skips the "code sent" message as well as the request.
        if (person.isOperationPersonEffective() && !person.isVerificationCodeInvalid()) {
            mRootView.onGetUserVerificationCodeResultSuccessful(mobile);
            return;
        }

        //1.2、否则,请求网络数据
        Map<String, Object> params = new RequestParams.Builder()
                .add("mobile", mobile)
                .sign(true).build();
        mModel.getUserVerificationCode(params)
                .compose(ResultTransformer.<String>parseData("data", new TypeToken<String>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            mRootView.showMessage("验证码已发送手机");
                            mRootView.onGetUserVerificationCodeResultSuccessful(mobile);

                            // Caches the number with the register flag false and the has-password
                            // flag true, the same record that
                            // ForgetPasswordSMSVerificationPresenter writes after sending.
                            OperationPerson person = new OperationPerson(mobile, false, true);
                            OperationPersonManager.getInstance().save(person);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests a code that also reports the number's account state. Only the cache record uses
     * that state. The view receives the same callback whatever the state is.
     */
    public void getVerificationCodeAndJudgeMobile(final String mobile) {
        //1.1、如果该操作人员已存在且没有过期
        OperationPerson person = OperationPersonManager.getInstance().getPerson(mobile);
        if (person.isOperationPersonEffective() && !person.isVerificationCodeInvalid()) {
            mRootView.onGetVerificationCodeAndJudgeMobileResultSuccessful(mobile);
            return;
        }

        //1.2、否则,请求网络数据
        Map<String, Object> params = new RequestParams.Builder()
                .add("mobile", mobile)
                .sign(true).build();
        mModel.getVerificationCodeAndJudgeMobile(params)
                .compose(ResultTransformer.<String>parseData("data", new TypeToken<String>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                // The view is told before parsing, so it proceeds even if the JSON
                                // below is malformed. In that case only the cache write is lost.
                                mRootView.onGetVerificationCodeAndJudgeMobileResultSuccessful(mobile);

                                try {
                                    JSONObject obj = new JSONObject(result.getData());
                                    // Parsed the same way as in InputMobilePresenter: a missing or
                                    // 0 "is_regist" gives isRegister true, and "has_pwd" counts
                                    // only when it is exactly 1.
                                    boolean isRegister = obj.optInt("is_regist", 0) == 0;
                                    boolean isHadPwd = obj.optInt("has_pwd", 0) == 1;

                                    //记录操作人员的数据
                                    OperationPerson person = new OperationPerson(mobile, isRegister, isHadPwd);
                                    OperationPersonManager.getInstance().save(person);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A success that carries no data is treated like a failure and
                                // only shows the server message.
                                mRootView.showMessage(result.getMessage());
                            }
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
