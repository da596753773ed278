package com.fenmevan.main_lib.mvp.contract;

import com.fenmevan.lib.async.Result;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/** What the BindNewMobile screen and its data layer offer each other. */
public interface BindNewMobileContract {
    interface View extends IView {
        void toLaunchActivity(boolean launch);
    }

    interface Model extends IModel {
        Observable<Result<String>> sendMsgByChangeMobile(Map<String, Object> params);
    }
}
