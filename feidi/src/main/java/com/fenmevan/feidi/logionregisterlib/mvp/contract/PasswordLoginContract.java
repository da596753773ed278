/*
 * Declares the password-login step. The model can log in with a password, request a user
 * verification code, or request a code while checking the number's status. The view gets a success
 * callback for each of these, and the last two carry the mobile number.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

public interface PasswordLoginContract {
    interface View extends IView {
        void onPasswordLoginResultSuccessful();
        void onGetVerificationCodeAndJudgeMobileResultSuccessful(String mobile);
        void onGetUserVerificationCodeResultSuccessful(String mobile);
    }

    interface Model extends IModel {
        Observable<Result<String>> passwordLogin(Map<String, Object> parames);
        Observable<Result<String>> getUserVerificationCode(Map<String, Object> parames);
        Observable<Result<String>> getVerificationCodeAndJudgeMobile(Map<String, Object> parames);
    }
}
