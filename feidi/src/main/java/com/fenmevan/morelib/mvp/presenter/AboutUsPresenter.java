/*
 * Activity-scoped presenter with no actions of its own. Dagger supplies the model and view through
 * the constructor and the error handler by field injection, and onDestroy drops that handler after
 * the base teardown.
 */
package com.fenmevan.morelib.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.morelib.mvp.contract.AboutUsContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AboutUsPresenter extends BasePresenter<AboutUsContract.Model, AboutUsContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public AboutUsPresenter(AboutUsContract.Model model, AboutUsContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
