/*
 * Handles three account-password requests for the logged-in user: checking the old password,
 * changing it, and setting a first password. Each request takes the user id from UserSession, sent
 * as a string, and builds a signed parameter map for the model. A successful change or set saves
 * the returned user back into UserSession. Results reach the view through callbacks, and any
 * failure shows the server's message. verifyOldPassword is separate from changePassword, so the
 * caller decides whether to check the old password first.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.PasswordChangeContract;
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

public class PasswordChangePresenter extends BasePresenter<PasswordChangeContract.Model, PasswordChangeContract.View> {
    /**
     * Handed to each subscriber in this class as its error handler.
     */
    @Inject
    public RxErrorHandler rxErrorHandler;

    @Inject
    public PasswordChangePresenter(PasswordChangeContract.Model model, PasswordChangeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Only checks the old password. The view is told on success so it can go on to ask for the new
     * one.
     */
    public void verifyOldPassword(String oldPassword) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("id", String.valueOf(UserSession.getInstance().getUserId()))
                .add("oldpwd", oldPassword)
                .sign(true).build();
        mModel.verifyOldPassword(params)
                .compose(ResultTransformer.<String>parseData("data", new TypeToken<String>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            mRootView.onVerifyOldPasswordResultSuccessful();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the old password again alongside the new one, so the server receives both together
     * whether or not verifyOldPassword ran first.
     */
    public void changePassword(String oldPassword, String newPassword) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("id", String.valueOf(UserSession.getInstance().getUserId()))
                .add("oldpwd", oldPassword)
                .add("newpwd", newPassword)
                .sign(true).build();
        mModel.changePassword(params)
                .compose(ResultTransformer.<User>parseData("data", new TypeToken<User>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<User> result) {
                        if (result.isSuccess()) {
                            // The session is updated only when the server returns a user, but the
                            // view is told about success either way.
                            if (result.getData() != null) {
                                UserSession.getInstance().saveUser(result.getData());
                            }
                            mRootView.onChangePasswordResultSuccessful();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Unlike the other two requests, this one has no "data" parsing step, so the whole response is
     * taken as a Result of User.
     */
    public void setPwdById(String pwd) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("id", String.valueOf(UserSession.getInstance().getUserId()))
                .add("pwd", pwd)
                .sign(true).build();
        mModel.setPwdById(params)
                .compose(ResultTransformer.<User>withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<User> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                UserSession.getInstance().saveUser(result.getData());
                                // The password-set flag is raised only when a user comes back. A
                                // success without data leaves the flag unchanged.
                                UserSession.getInstance().setPasswordSet(true);
                            }
                            mRootView.showMessage(result.getMessage());
                            // On success the server's message is shown and the view is closed.
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
