/*
 * Fetches a list of passenger phrases from the server with a signed request that carries no other
 * parameters, and hands them to the view as a string array. When the call fails or its data is
 * empty, the view instead gets the bundled R.array.main_accessiblecomm array. The injected
 * references are cleared in onDestroy after the base cleanup.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.AccessibleCommContract;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;
import unnamed.RequestParams;
import unnamed.ResultTransformer;

@ActivityScope
public class AccessibleCommPresenter extends BasePresenter<AccessibleCommContract.Model, AccessibleCommContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public AccessibleCommPresenter(AccessibleCommContract.Model model, AccessibleCommContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Clears the injected references only after the base cleanup, so the destroyed presenter no
     * longer holds application-level objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getPassengerWords() {
        Map<String, Object> params = new RequestParams.Builder()
                .needSign(true)
                .build();
        mModel.getPassengerWords(params).compose(ResultTransformer.<Result<String>>transform(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        String[] words;
                        // Falls back to the bundled array when the call failed or returned null or
                        // empty text. A successful but empty JSON array yields an empty words
                        // array, not the fallback.
                        if (result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                            List<String> strings = new ArrayList<>();
                            String res = result.getData();
                            LogUtils.d(TAG, "getPassengerWords:res:" + res);
                            // The data must be JSON array text; otherwise a JSONException leaves
                            // onNextResult before the view is called.
                            JSONArray jsonArray = new JSONArray(res);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is read as an object with a words field, and
                                    // optString turns a missing field into an empty string. For
                                    // example, [{"words":"Hi"},{}] becomes {"Hi", ""}.
                                    JSONObject item = jsonArray.optJSONObject(i);
                                    strings.add(item.optString("words"));
                                }
                            }
                            words = strings.toArray(new String[0]);
                        } else {
                            // Resources are read through the view's context, so this branch needs
                            // the view still attached.
                            words = mRootView.getContext().getResources().getStringArray(R.array.main_accessiblecomm);
                        }
                        mRootView.getPassengerWordsSuccess(words);
                    }
                });
    }
}
