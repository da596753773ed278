package com.fenmevan.orderlib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

/** The complaint types screen: it asks its presenter for the types only, so the view and model add nothing. */
interface complaintContract {
    interface View : IView

    interface Model : IModel
}
