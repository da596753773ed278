/*
 * Declares empty View and Model interfaces that add nothing beyond IView and IModel.
 */
package com.fenmevan.orderlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface BreakRuleContract {
    interface View extends IView {

    }

    interface Model extends IModel {

    }
}
