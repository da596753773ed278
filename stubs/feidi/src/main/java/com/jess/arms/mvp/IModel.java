package com.jess.arms.mvp;

/** Stand-in for MVPArms' IModel (me.jessyan:arms, not served): a model that its presenter ends. */
public interface IModel {
    void onDestroy();
}
