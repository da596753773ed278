package com.jess.arms.mvp;

/** Stand-in for MVPArms' IPresenter (me.jessyan:arms, not served): a presenter that its screen ends. */
public interface IPresenter {
    void onDestroy();
}
