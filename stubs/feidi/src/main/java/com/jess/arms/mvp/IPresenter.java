// Stand-in for MVPArms' IPresenter (me.jessyan:arms, not served).
package com.jess.arms.mvp;

/** A presenter that its screen ends. */
public interface IPresenter {
    void onDestroy();
}
