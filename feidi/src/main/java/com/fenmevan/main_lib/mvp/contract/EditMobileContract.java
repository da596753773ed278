package com.fenmevan.main_lib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/** What the EditMobile screen and its data layer offer each other. */
public interface EditMobileContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
