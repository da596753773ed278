/*
 * Manages the saved passenger names and phone numbers of the logged-in user. It fetches, adds and
 * clears entries through the model, each with a signed parameter map keyed by the user id under
 * "ycer_id". Every method returns without a request when no user is logged in, and only the fetch
 * reports back to the view.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.TransferPassengerContract;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class TransferPassengerPresenter extends BasePresenter<TransferPassengerContract.Model, TransferPassengerContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public TransferPassengerPresenter(TransferPassengerContract.Model model, TransferPassengerContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The reply's data is a JSON array string. Each element's "name" and "mobile" become a
     * two-element String array, and optString gives "" for a missing key, e.g.
     * [{"name":"A","mobile":"1"}] yields the single pair {"A","1"}.
     */
    public void getPassenger() {
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLogin()) {
            return;
        }
        long userId = userSession.getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", userId + "")
                .setSign(true)
                .build();
        mModel.getPassenger(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            List<String[]> nameMobileList = new ArrayList<String[]>();
                            String data = result.getData();
                            // Data that is not a JSON array makes this constructor throw
                            // JSONException, which onNextResult declares and leaves to its caller.
                            JSONArray array = new JSONArray(data);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                nameMobileList.add(new String[]{object.optString("name"), object.optString("mobile")});
                            }
                            // The view is called only when at least one pair was parsed, so an
                            // empty array or a failed result produces no callback.
                            if (nameMobileList.size() > 0) {
                                mRootView.getPassengerSuccess(nameMobileList);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server to delete the user's saved passengers. The reply is ignored, so the view is
     * not told whether the delete worked.
     */
    public void clearPassenger() {
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLogin()) {
            return;
        }
        long userId = userSession.getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", userId + "")
                .setSign(true)
                .build();

        mModel.delPassenger(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {

                    }
                });
    }

    /**
     * Sends one name and mobile for the user. As in clearPassenger, the reply is ignored, and the
     * view learns nothing until getPassenger runs again.
     */
    public void addPassenger(String mobile, String name) {
        UserSession userSession = UserSession.getInstance();
        if (!userSession.isLogin()) {
            return;
        }
        long userId = userSession.getUserId();
        Map<String, Object> params = new RequestParams.Builder()
                .put("ycer_id", userId + "")
                .put("name", name)
                .put("mobile", mobile)
                .setSign(true)
                .build();

        mModel.addPassenger(params)
                .compose(ResultTransformer.transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {

                    }
                });
    }
}
