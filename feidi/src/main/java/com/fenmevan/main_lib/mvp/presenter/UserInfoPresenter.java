/*
 * Manages the edit-profile screen's network work: it shrinks a picked image file, uploads it as a
 * signed multipart part, and sends the edited profile fields as signed request parameters. Each
 * request goes through the injected model, is composed with ResultTransformer bound to the view,
 * and reports back through MyErrorHandleSubscriber's onNextResult. Successes call the view's
 * uploadSuccess or submitSuccess, and failures show the server message. A successful submit also
 * stores the returned User in UserSession. onDestroy drops every injected collaborator after the
 * base class has torn down.
 */
package com.fenmevan.main_lib.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.main_lib.mvp.contract.UserInfoContract;
import com.fenmevan.provider.entityProvider.User;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageCompressor;
import unnamed.MultipartParams;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

@ActivityScope
public class UserInfoPresenter extends BasePresenter<UserInfoContract.Model, UserInfoContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public UserInfoPresenter(UserInfoContract.Model model, UserInfoContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter no longer references the application or
        // the managers once its activity is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    //压缩图片
    public File compressPic(File file) {
        // Defaults to the original path, so a failed compression still returns a File for the
        // uncompressed image rather than null.
        String compressPath = file.getPath();
        try {
            // On success, the path returned by the compressor replaces the default, and the
            // returned File points at it.
            compressPath = ImageCompressor.compress(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new File(compressPath);
    }

    public void uploadHeader(File file) {
        Bitmap.CompressFormat.PNG.toString();
        // Builds a single part under the field name "ycer_header", always typed image/png whatever
        // the file holds, and signed like the profile request.
        List<MultipartBody.Part> parts = new MultipartParams.Builder()
                .addFile("ycer_header", file, MediaType.parse("image/png"))
                .setSigned(true).build();
        mModel.uploadHeader(parts).compose(ResultTransformer.<Result<String>>bind(mRootView))
               .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) throws JSONException {
                        if (result.isSuccess()) {
                            String s = result.getData();
                            // The data is a JSON string: for {"url":"x"} the view gets "x". If the
                            // key is absent, optString yields "". Malformed JSON throws a
                            // JSONException out of onNextResult.
                            JSONObject jb = new JSONObject(s);
                            String url = jb.optString("url");
                            mRootView.uploadSuccess(url);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }


    /**
     * 修改用户信息
     *
     * @param head    头像
     * @param birth   生日
     * @param email   邮箱
     * @param name    名字
     * @param sex    性别
     */

    public void submit(String head, String birth, String email, String name, String sex) {
        // Concatenating with "" turns whatever type getId and getMobile return into text for the
        // parameter map.
        String id = UserSession.getInstance().getId() + "";
        String mobile = UserSession.getInstance().getMobile() + "";
        // All seven fields are sent on every call, including ones the user left unchanged, so
        // callers must pass current values rather than only edits.
        Map<String, Object> map = new RequestParams.Builder()
                .put("id", id)
                .put("name", name)
                .put("sex", sex)
                .put("mobile", mobile)
                .put("birth", birth)
                .put("email", email)
                .put("head", head).setSigned(true).build();
        mModel.editUser(map).compose(ResultTransformer.<Result<User>>bind(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>() {
                               @Override
                               public void onNextResult(Result<User> result) {
                                   if (result.isSuccess()) {
                                       mRootView.showMessage("修改成功");
                                       // Saves the server's copy of the user to the session before
                                       // telling the view, so the view's submitSuccess already
                                       // sees the updated session.
                                       UserSession.getInstance().saveUser(result.getData());
                                       mRootView.submitSuccess(result.getData());
                                   } else {
                                       mRootView.showMessage(result.getMessage());
                                   }
                               }
                           }
        );
    }
}
