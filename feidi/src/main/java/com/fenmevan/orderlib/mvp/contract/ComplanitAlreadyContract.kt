/*
 * Pairs an empty view and model contract for the already-complained screen.
 */
package com.fenmevan.orderlib.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

interface ComplanitAlreadyContract{
    interface View : IView
    interface Model : IModel
}
