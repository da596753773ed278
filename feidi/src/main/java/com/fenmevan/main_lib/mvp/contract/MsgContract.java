package com.fenmevan.main_lib.mvp.contract;

import android.content.Context;
import com.fenmevan.main_lib.mvp.model.entity.Msg;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import java.util.List;

/** What the Msg screen and its data layer offer each other. */
public interface MsgContract {
    interface View extends IView {
        void getMsgComplete(List<Msg> datas);
        Context getContext();
    }

    interface Model extends IModel {
    }
}
