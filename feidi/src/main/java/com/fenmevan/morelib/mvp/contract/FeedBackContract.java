/*
 * Sets out the feedback flow: the Model uploads multipart file parts and posts a parameter map,
 * each as an Observable of Result<String>. The View supplies the typed text and a count read from
 * a given view.
 */
package com.fenmevan.morelib.mvp.contract;

import android.support.v4.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface FeedBackContract {
    interface View extends IView {

        /**
         * The presenter posts the feedback text once this returns 0 after an image upload.
         */
        int getSize(android.view.View view);

        String getContent();

        FragmentActivity getActivity();
    }

    interface Model extends IModel {

        Observable<Result<String>> uploadFeedBack(List<MultipartBody.Part> list);

        Observable<Result<String>> sendContent(Map<String, Object> map);
    }
}
