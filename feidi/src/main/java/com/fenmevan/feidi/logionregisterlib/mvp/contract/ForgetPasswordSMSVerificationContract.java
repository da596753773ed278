/*
 * Declares the view callbacks and model calls for a password-reset SMS step. The model requests a
 * code and verifies it, using parameter maps. The view is told when the code is sent, when
 * verification succeeds (with a token), or when it fails.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

public interface ForgetPasswordSMSVerificationContract {
    interface View extends IView {
        void onGetUserVerificationCodeResultSuccessful();

        void onVerifyUserVerificationCodeResultSuccessful(String verifyToken);

        void onVerifyUserVerificationCodeResultFailure();
    }

    interface Model extends IModel {
        Observable<Result<String>> getUserVerificationCode(Map<String, Object> parames);
        Observable<Result<String>> verifyUserVerificationCode(Map<String, Object> parames);
    }
}
