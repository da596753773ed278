/*
 * Empty View and Model interfaces that extend only IView and IModel, giving the matching presenter
 * and model their typed slots.
 */
package com.fenmevan.morelib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface AboutUsContract {
    //对于经常使用的关于View的方法可以定义到基类,如显示隐藏进度条,和显示文字消息
    interface View extends IView {


    }

    //Model 层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface Model extends IModel {

    }
}
