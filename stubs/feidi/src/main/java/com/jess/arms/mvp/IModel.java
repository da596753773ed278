// Stand-in for MVPArms' IModel (me.jessyan:arms, not served).
package com.jess.arms.mvp;

/** A model that its presenter ends. */
public interface IModel {
    void onDestroy();
}
