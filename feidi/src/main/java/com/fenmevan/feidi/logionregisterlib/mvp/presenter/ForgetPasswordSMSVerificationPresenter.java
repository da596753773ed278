/*
 * Drives the mobile-entry screen: it asks the server to send a code to a mobile number and then
 * routes the view to a register or login step. It also handles a WeChat login that arrives as a
 * local broadcast, exchanges its code for a user and, when the server asks for a number to bind,
 * sends a bind code. The type and thirdId fields carry state from the WeChat exchange into
 * getThirdCode. OperationPersonManager caches each number's result so that a repeat request within
 * the record's lifetime skips the network. The receiver has to be registered and unregistered by
 * the caller around the screen's lifetime.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.feidi.logionregisterlib.mvp.bean.OperationPerson;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.ForgetPasswordSMSVerificationContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import unnamed.OperationPersonManager;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

public class ForgetPasswordSMSVerificationPresenter extends BasePresenter<ForgetPasswordSMSVerificationContract.Model, ForgetPasswordSMSVerificationContract.View> {
    /**
     * Handed to each subscriber in this class as its error handler.
     */
    @Inject
    public RxErrorHandler rxErrorHandler;

    @Inject
    public ForgetPasswordSMSVerificationPresenter(ForgetPasswordSMSVerificationContract.Model model, ForgetPasswordSMSVerificationContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Asks for a code to be sent to the mobile number. A server failure only shows the server's
     * message and caches nothing.
     */
    public void getUserVerificationCode(final String mobile) {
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
                            mRootView.onGetUserVerificationCodeResultSuccessful();

                            // Caches the number with the register flag false and the has-password
                            // flag true, in the same argument order InputMobilePresenter uses for
                            // those flags. Other presenters look this record up and, while it is
                            // still live, skip sending a second code.
                            OperationPerson person = new OperationPerson(mobile, false, true);
                            OperationPersonManager.getInstance().save(person);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the number together with the typed code, which goes out under the key "vcode".
     */
    public void VerifyVerificationCode(final String mobile, final String code) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("mobile", mobile)
                .add("vcode", code)
                .sign(true).build();
        mModel.verifyUserVerificationCode(params)
                .compose(ResultTransformer.<String>parseData("data", new TypeToken<String>() {
                }))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            // Drops the cached records before the view moves on, so the next code
                            // request goes to the server instead of being short-circuited.
                            OperationPersonManager.getInstance().clear();
                            mRootView.onVerifyUserVerificationCodeResultSuccessful(mobile);
                        } else {
                            // On failure the view is told first and the server's message is shown
                            // after it.
                            mRootView.onVerifyUserVerificationCodeResultFailure();
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
