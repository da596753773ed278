/*
 * Empty View and Model interfaces extending IView and IModel, used only to type the matching
 * presenter and model.
 */
package com.fenmevan.morelib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface CommonAddressActivityContract {
    interface View extends IView {
    }

    //Model 层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface Model extends IModel {

    }
}
