/*
 * Activity-scoped presenter that only holds an injected RxErrorHandler. Dagger passes the model
 * and view to BasePresenter through the constructor, and onDestroy clears the handler after the
 * base class has torn down.
 */
package com.fenmevan.morelib.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.morelib.mvp.contract.MoreActivityContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

//如果没有特殊需求,此Presenter无需改动
@ActivityScope
public class MoreActivityPresenter extends BasePresenter<MoreActivityContract.Model, MoreActivityContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;


    @Inject
    public MoreActivityPresenter(MoreActivityContract.Model model, MoreActivityContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }


}
