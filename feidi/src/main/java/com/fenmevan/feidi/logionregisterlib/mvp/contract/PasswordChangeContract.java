/*
 * Declares the password-change calls. The model can verify the old password, change the password,
 * or set one by id, and only the last of these returns a User. The view is told when verification
 * or the change succeeds.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;

import java.util.Map;

public interface PasswordChangeContract {
    interface View extends IView {
        void onVerifyOldPasswordResultSuccessful();

        void onChangePasswordResultSuccessful();
    }

    interface Model extends IModel {
        Observable<Result<String>> verifyOldPassword(Map<String, Object> parames);
        Observable<Result<String>> changePassword(Map<String, Object> parames);
        Observable<Result<User>> setPwdById(Map<String, Object> parames);
    }
}
