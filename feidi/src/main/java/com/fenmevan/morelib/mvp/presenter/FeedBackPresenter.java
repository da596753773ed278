/*
 * Collects feedback images and text and posts them as one HTML body. Each image is uploaded on its
 * own through upLoadFile, and the URL the server returns is added to urlList. When the view then
 * reports a count of zero for the given view, the presenter calls sendContent. sendContent joins
 * the view's text, a <br/> break and one image link per collected URL, posts them with the session
 * mobile and device type, and closes the screen on success. urlList lives as long as the presenter
 * and is only ever added to.
 */
package com.fenmevan.morelib.mvp.presenter;

import android.text.TextUtils;
import android.view.View;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.morelib.mvp.contract.FeedBackContract;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ImageCompressor;
import unnamed.PartsBuilder;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class FeedBackPresenter extends BasePresenter<FeedBackContract.Model, FeedBackContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;

    /**
     * URLs of uploaded images in arrival order; sendContent embeds every one of them.
     */
    private List<String> urlList = new ArrayList<>();

    @Inject
    public FeedBackPresenter(FeedBackContract.Model model, FeedBackContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    /**
     * Returns a file at the path ImageCompressor gives for the compressed copy of the image, or
     * the original file when compression fails.
     */
    public File compressPic(File file) {
        String path = null;
        try {
            path = ImageCompressor.compress(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        return new File(path);
    }

    public void upLoadFile(final View view, File file) {
        // Each file goes up as a single part named feed with type image/png, whatever its real
        // format; PartsBuilder applies the signing.
        List<MultipartBody.Part> list = new PartsBuilder.Builder()
                .addFile("feed", file, MediaType.parse("image/png"))
                .setSign(true)
                .build();

        mModel.uploadFeedBack(list)
                .compose(ResultTransformer.<String>transformWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            String data = result.getData();
                            // The data string is parsed as JSON; a parse failure throws
                            // JSONException out of onNextResult, which declares it.
                            JSONObject jsonObject = new JSONObject(data);
                            String url = jsonObject.optString("url");
                            // An upload that returns no url adds nothing and does not trigger the
                            // send, even when it was the last one.
                            if (!TextUtils.isEmpty(url)) {
                                urlList.add(url);
                                int size = mRootView.getSize(view);
                                // once no images are left to upload, send the feedback text
                                if (size == 0) {
                                    sendContent();
                                }

                            }
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });

    }


    public void sendContent() {

        String content = mRootView.getContent();
        // Example: the text "hi" with one URL u gives "hi<br/>" followed by an anchor whose href
        // and img src are both u, shown at 200 by 200 px.
        StringBuffer buffer = new StringBuffer(content + "<br/>");
        for (String s : urlList) {
            appendUrl(s, buffer);
        }
        String mobile = UserSession.getInstance().getString("mobile", "");
        Map<String, Object> map = new RequestParams.Builder()
                .put("mobile", mobile)
                .put("content", buffer.toString())
                .put("device_type", AppConfig.updateDeviceType)
                .setSign(true)
                .build();

        mModel.sendContent(map)
                .compose(ResultTransformer.<String>transformWithLoading(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(mErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        // Called before the result is checked, so the loading indicator goes away
                        // for both success and failure results.
                        mRootView.hideLoading();
                        if (result.isSuccess()) {
                            mRootView.showMessage("感谢您的反馈，更好的服务离不开您的支持！");
                            // Closes the screen right after the thank-you message.
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });

    }

    // 拼接  HTML超链接
    private String appendUrl(String url, StringBuffer buffer) {

        // The URL is inserted unchanged into both the href and the img src attributes.
        buffer.append("<a class='zb'" + " rel='group' href='" + url + "' title='Image 2'> <img src='" + url + "'" + "" + " " + " style='width:200px; height:200px;" + "" + "" + "cursor:pointer;'" + "alt=''/></a>");

        String cont = buffer.toString();
        return cont;

    }

}
