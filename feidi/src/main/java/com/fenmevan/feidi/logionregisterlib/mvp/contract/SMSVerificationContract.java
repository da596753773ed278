/*
 * Declares the SMS verification step. The model requests codes in three ways (checking a number,
 * binding a third-party id, changing the mobile), validates an entered code, and changes the
 * mobile, which is the only call that returns a User. The view hears when a code is sent and
 * whether validation succeeded or failed.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;

import java.util.Map;

public interface SMSVerificationContract {
    interface View extends IView {

        void onGetVerificationCodeAndJudgeMobileResultSuccessful();

        void onValidateResultSuccessful(boolean isValidate);

        void onValidateResultFailure();
    }

    interface Model extends IModel {
        Observable<Result<String>> getVerificationCodeAndJudgeMobile(Map<String, Object> parames);

        Observable<Result<String>> validate(Map<String, Object> parames);

        Observable<Result<String>> sendMsgByBindThirdId(Map<String, Object> parames);

        Observable<Result<String>> sendMsgByChangeMobile(Map<String, Object> parames);

        Observable<Result<User>> changeMobile(Map<String, Object> parames);
    }
}
