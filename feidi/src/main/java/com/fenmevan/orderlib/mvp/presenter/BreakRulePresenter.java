/*
 * Activity-scoped presenter that only passes a model and view to the base presenter and holds an
 * injected error handler, with no request logic of its own.
 */
package com.fenmevan.orderlib.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.orderlib.mvp.contract.BreakRuleContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BreakRulePresenter extends BasePresenter<BreakRuleContract.Model, BreakRuleContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public BreakRulePresenter(BreakRuleContract.Model model, BreakRuleContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after base teardown so the presenter no longer references the handler.
        mErrorHandler = null;
    }

}
