/*
 * Declares the user-info screen's two halves: the model sends an edit map or multipart header
 * parts and answers each with an Observable of Result, while the view receives the resulting User
 * or uploaded String on success and exposes its FragmentActivity.
 */
package com.fenmevan.main_lib.mvp.contract;

import android.support.v4.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {
    interface View extends IView {
        void submitSuccess(User user);
        void uploadSuccess(String key);

        FragmentActivity getActivity();
    }

    interface Model extends IModel {
        Observable<Result<User>> editUser(Map<String, Object> params);
        Observable<Result<String>> uploadHeader(List<MultipartBody.Part> parts);
    }
}
