/*
 * Defines the splash screen's MVP contract. The view either shows an ad image file with its
 * navigation URL and name, or a default image resource, and exposes its hosting activity. The
 * model returns Rx observables for the IP-based city lookup, ad lists (with an optional forced
 * refresh), raw ad file bodies, the app config, the city list and per-city navigation ads.
 */
package com.fenmevan.splash.mvp.contract;

import android.support.v4.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.ADBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface SplashContract {
	interface View extends IView {
		void showAd(String navAdUrl, String navAdName, File adImage, int defaultImageRes);

		void showDefault(int image);

		FragmentActivity getActivity();
	}

	interface Model extends IModel {

		Observable<Result<String>> getCityByIp(Map<String, Object> map);

		Observable<Result<List<ADBean>>> downloadAd(Map<String, Object> map, boolean isRefresh);

		Observable<ResponseBody> downloadAdFile(String url);

		Observable<Result<String>> getAppConfig(Map<String, Object> stringObjectMap);

		Observable<Result<String>> getCityList(Map<String, Object> map);

		Observable<Result<String>> getNavAdForCity(Map<String, Object> map);
	}
}
