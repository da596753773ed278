package com.fenmevan.main_lib.mvp.contract;

import android.content.Context;
import com.fenmevan.lib.async.Result;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/** What the AccessibleComm screen and its data layer offer each other. */
public interface AccessibleCommContract {
    interface View extends IView {
        Context getContext();
        void getPassengerWordsSuccess(String[] data);
    }

    interface Model extends IModel {
        Observable<Result<String>> getPassengerWords(Map<String, Object> params);
    }
}
