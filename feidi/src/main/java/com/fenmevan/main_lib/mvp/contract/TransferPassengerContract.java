/*
 * The Model's get, delete and add calls each return only a String in a Result. The View receives
 * passengers as a list of String arrays, so the reply must be split into fields before the View
 * sees it.
 */
package com.fenmevan.main_lib.mvp.contract;

import com.fenmevan.lib.async.Result;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

/** What the TransferPassenger screen and its data layer offer each other. */
public interface TransferPassengerContract {
    interface View extends IView {
        void getPassengerSuccess(List<String[]> passengers);
    }

    interface Model extends IModel {
        Observable<Result<String>> getPassenger(Map<String, Object> params);
        Observable<Result<String>> delPassenger(Map<String, Object> params);
        Observable<Result<String>> addPassenger(Map<String, Object> params);
    }
}
