/*
 * Sets out the work on a list of Urgencyp contacts: the Model returns Rx Observables of Result for
 * fetching, adding and deleting, each built from a request-parameter map, and the View exposes its
 * FragmentActivity and receives the list.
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

public interface AddUrgencyContactContract {
    interface View extends IView {

        FragmentActivity getActivity();

        /**
         * Receives the presenter's cached list after a fetch, an add or a delete succeeds.
         */
        void onGetContactSuccess(List<Urgencyp> list);
    }

    //Model 层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface Model extends IModel {
        Observable<Result<List<Urgencyp>>> getUrgency(Map<String,Object> map);

        Observable<Result<String>> addUrgency(Map<String,Object> map);

        Observable<Result<String>> delUrgency(Map<String,Object> map);
    }
}
