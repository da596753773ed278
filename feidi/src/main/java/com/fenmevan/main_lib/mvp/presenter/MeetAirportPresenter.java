/*
 * Presenter that only receives the model, the view and app services by injection and makes no
 * requests of its own; its only behaviour is releasing those injected references when it is
 * destroyed.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.main_lib.mvp.contract.MeetAirportContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class MeetAirportPresenter extends BasePresenter<MeetAirportContract.Model, MeetAirportContract.View> {
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public MeetAirportPresenter(MeetAirportContract.Model model, MeetAirportContract.View rootView) {
		super(model, rootView);
    }

	@Override
	public void onDestroy() {
		// The base teardown runs first, then the four injected fields are nulled so the presenter
		// keeps nothing past its fragment.
		super.onDestroy();
	    this.mErrorHandler = null;
	    this.mAppManager = null;
	    this.mImageLoader = null;
	    this.mApplication = null;
	}


}
