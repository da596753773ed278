package com.fenmevan.main_lib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/** What the FuturePrice screen and its data layer offer each other. */
public interface FuturePriceContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
