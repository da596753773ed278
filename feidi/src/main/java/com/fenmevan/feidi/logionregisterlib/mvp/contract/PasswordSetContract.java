/*
 * Declares the two ways to set a password, by id or by mobile number. Each model call returns a
 * string Result, and the view has a matching success callback; the mobile one receives the number.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 设置密码
 */
public interface PasswordSetContract {
    interface View extends IView {


        void onSetPwdByMobileResultSuccessful(String mobile);

        void onSetPwdByIdResultResultSuccessful();

    }

    interface Model extends IModel {

        Observable<Result<String>> setPwdById(Map<String, Object> parames);

        Observable<Result<String>> setPwdByMobile(Map<String, Object> parames);

    }
}
