/*
 * Sets a password in one of two ways: for the logged-in user by id, or for an account identified
 * by mobile number. Both send a signed parameter map through the model and parse the "data" field
 * as a User. When the server returns a user, it is stored in UserSession. Each path then signals
 * the view with its own callback. On failure only the server's message is shown.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordSetContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;
import com.google.gson.reflect.TypeToken;

public class PasswordSetPresenter extends BasePresenter<PasswordSetContract.Model, PasswordSetContract.View> {
    /**
     * Handed to each subscriber in this class as its error handler.
     */
    @Inject
    public RxErrorHandler rxErrorHandler;

    @Inject
    public PasswordSetPresenter(PasswordSetContract.Model model, PasswordSetContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sends the session's user id, converted to a string, with the new password under "pwd".
     */
    public void setPwdById(String pwd) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("id", String.valueOf(UserSession.getInstance().getUserId()))
                .add("pwd", pwd)
                .sign(true).build();
        mModel.setPwdById(params)
                .compose(ResultTransformer.<User>parseData("data", new TypeToken<User>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<User> result) {
                        if (result.isSuccess()) {
                            // Both the session user and the password-set flag change only when
                            // data comes back, yet the view is told about success even without
                            // data.
                            if (result.getData() != null) {
                                UserSession.getInstance().saveUser(result.getData());
                                UserSession.getInstance().setPasswordSet(true);
                            }
                            mRootView.onSetPwdByIdResultResultSuccessful();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Needs no logged-in session. The number passed in is handed back to the view on success, and
     * the password goes out under "newpwd".
     */
    public void setPwdByMobile(final String mobile, String newPassword) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("mobile", mobile)
                .add("newpwd", newPassword)
                .sign(true).build();
        mModel.setPwdByMobile(params)
                .compose(ResultTransformer.<User>parseData("data", new TypeToken<User>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<User> result) {
                        if (result.isSuccess()) {
                            // Unlike setPwdById, this path never raises the password-set flag. It
                            // only replaces the session user when one is returned.
                            if (result.getData() != null) {
                                UserSession.getInstance().saveUser(result.getData());
                            }
                            mRootView.onSetPwdByMobileResultSuccessful(mobile);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
