/*
 * Requests a price quote for a trip and hands the formatted figures to the view. getFuturePrice
 * packs distance, duration, vehicle and rent type, scaled coordinates, city and use time into
 * token-bearing request params, sends them through the model, and parses the JSON reply in the
 * subscriber. The single disposable field links successive calls: each new call cancels the
 * subscription that the previous one stored. onDestroy drops the injected helpers.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;

import com.amap.api.services.core.LatLonPoint;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.GalleryPriceContract;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class GalleryPricePresenter extends BasePresenter<GalleryPriceContract.Model, GalleryPriceContract.View> {
    /**
     * Subscription of the latest quote request, set in onSubscribe.
     */
    private Disposable disposable;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public GalleryPricePresenter(GalleryPriceContract.Model model, GalleryPriceContract.View rootView) {
		super(model, rootView);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Cleared after the base teardown, so any path that touches these fields after onDestroy
	    // gets null.
	    this.mErrorHandler = null;
	    this.mAppManager = null;
	    this.mImageLoader = null;
	    this.mApplication = null;
	}



    /**
     * spaceDistance and spacePassed are sent as the distance and duration fields; time is epoch
     * milliseconds, and zero or below means now.
     */
    public void getFuturePrice(final int spaceDistance, int spacePassed, String horsePower, String rentType, LatLonPoint startLon, LatLonPoint endLon, String cityId, long time) {
        // Cancel the previous in-flight request so that its reply cannot reach the view after this
        // newer one.
        if (disposable != null) {
            disposable.dispose();
        }
		long usetime = time;
		if (time <= 0) {
			usetime = System.currentTimeMillis();
		}
        long ycderId = UserSession.getInstance().getUserId();
        // Every value is sent as a string. Coordinates are degrees times one million, concatenated
        // as a double: latitude 30.5 becomes 30500000.0, which Java prints as "3.05E7". The tip is
        // fixed at "0" and use_time is the DateUtils rendering of usetime.
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", ycderId + "")
                .put("distance", spaceDistance + "")
                .put("duration", spacePassed + "")
                .put("car_type", horsePower)
                .put("rent_type", rentType)
                .put("tip", "0")
                .put("start_lat", (startLon.getLatitude() * 1E6) + "")
                .put("start_lng", (startLon.getLongitude() * 1E6) + "")
                .put("end_lat", (endLon.getLatitude() * 1E6) + "")
                .put("end_lng", (endLon.getLongitude() * 1E6) + "")
                .put("city_id", cityId)
                .put("use_time", DateUtils.format(new Date(usetime)))
                .withToken(true)
                .build();
        // The reply is a Result whose data string holds a JSON object, parsed below.
        mModel.getFuturePrice(params).compose(ResultTransformer.withLoading(mRootView,false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored here so that the next getFuturePrice call can dispose it.
                        disposable = d;
                    }

					@Override
					public void onNextResult(Result<String> stringResult) throws JSONException {
						// A failed result only shows the server message, and no price callback
						// fires.
						if (stringResult.isSuccess()) {
							Timber.tag(TAG).d(Thread.currentThread().getName());
							JSONObject resultObj = new JSONObject(stringResult.getData());
							// total_real is passed on as the price, total as the original, coupon
							// as the deduction and prompt as the description.
							String price = resultObj.optString("total_real");
							String original = resultObj.optString("total");
							String desc = resultObj.optString("prompt");
							double deduction = resultObj.optDouble("coupon");
							String newprice = DensityUtils.format(Double.valueOf(price));
							String neworiginal = DensityUtils.format(Double.valueOf(original));
							// The deduction goes through DensityUtils.format and is parsed back,
							// so it reaches the view as a double rather than as a string.
							double newdeduction = Double.valueOf(DensityUtils.format(deduction));
							// detail is passed on unchanged; optJSONArray yields null when the key
							// is absent or not an array.
							JSONArray jsonArray = resultObj.optJSONArray("detail");
							mRootView.getFutureSuccess(newprice, neworiginal, newdeduction, desc, jsonArray);
						} else {
							mRootView.showMessage(stringResult.getMessage());
						}
					}
				});
    }

}
