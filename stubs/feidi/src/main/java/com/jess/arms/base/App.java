// Stand-in for MVPArms' App (me.jessyan:arms, not served).
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/** An Application that holds the AppComponent, which ArmsUtils.obtainAppComponentFromContext reads. */
public interface App {
    AppComponent getAppComponent();
}
