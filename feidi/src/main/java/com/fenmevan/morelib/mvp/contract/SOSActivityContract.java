/*
 * Sets out an emergency screen: the Model fetches the Urgencyp list and uploads a location, each
 * from a parameter map. The View receives callbacks for access, for whether a helper exists, for a
 * recording time in seconds, and for the results of the SMS send and the location upload.
 */
package com.fenmevan.morelib.mvp.contract;

import android.support.v4.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.mvp.model.entity.Urgencyp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface SOSActivityContract {
    interface View extends IView {

        void haveAccess(boolean access);

        FragmentActivity getActivity();

        void onHaveHelper(boolean have);

        void onRecordingCallBack(int second);

        void onSendEmergencySMSCallBack(Result<String> result);

        void onUploadDriverLocationResultCallBack(Result<String> result);
    }

    interface Model extends IModel {

        Observable<Result<List<Urgencyp>>> getUrgency(Map<String,Object> map);

        Observable<Result<String>> uploadLocation(Map<String,Object> map);
    }
}
