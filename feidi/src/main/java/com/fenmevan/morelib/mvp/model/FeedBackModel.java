/*
 * Sends feedback through the ApiService obtained from the repository manager. One call uploads
 * multipart parts and the other posts a parameter map. Both run the response through
 * ResultTransformer.parseField, so the data field arrives as a String inside Result.
 */
package com.fenmevan.morelib.mvp.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.mvp.contract.FeedBackContract;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import unnamed.ApiService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

@ActivityScope
public class FeedBackModel extends BaseModel implements FeedBackContract.Model {
    @Inject
    public FeedBackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The presenter parses the returned String as JSON and reads its url field, so the data field
     * has to stay a JSON object string.
     */
    @Override
    public Observable<Result<String>> uploadFeedBack(List<MultipartBody.Part> list) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .uploadFeedBack(list)
                .compose(ResultTransformer.<String>parseField("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> sendContent(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .sendContent(map)
                .compose(ResultTransformer.<String>parseField("data", new TypeToken<String>() {
                }));
    }

}
