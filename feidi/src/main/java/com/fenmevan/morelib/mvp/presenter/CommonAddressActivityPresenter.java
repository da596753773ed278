/*
 * Activity-scoped presenter with no actions. Dagger builds it with the model and view and injects
 * the error handler into a public field. onDestroy sets that field to null after BasePresenter's
 * own teardown, so the presenter no longer holds the handler once the screen is gone.
 */
package com.fenmevan.morelib.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.morelib.mvp.contract.CommonAddressActivityContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CommonAddressActivityPresenter extends BasePresenter<CommonAddressActivityContract.Model, CommonAddressActivityContract.View> {


    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public CommonAddressActivityPresenter(CommonAddressActivityContract.Model model, CommonAddressActivityContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }




}
