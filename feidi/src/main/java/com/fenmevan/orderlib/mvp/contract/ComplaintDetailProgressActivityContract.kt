/*
 * Pairs an empty view and model contract for the complaint progress screen.
 */
package com.fenmevan.orderlib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

interface ComplaintDetailProgressActivityContract{
    interface View : IView
    interface Model : IModel
}
