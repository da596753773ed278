/*
 * Empty View and Model interfaces extending only IView and IModel, typing the matching MVP pair.
 */
package com.fenmevan.morelib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

//如果没有特殊需求,此接口无需改动
public interface MoreActivityContract {
    interface View extends IView {
    }

    interface Model extends IModel {

    }
}
