/*
 * Drives the SMS verification screens by building signed request maps, handing them to the model,
 * and reporting each server result to the view as messages and callbacks. There are five flows:
 * send a login code and check the mobile, validate a code, send a code for binding a third-party
 * account, send a code for changing the mobile, and change the mobile. Each flow chains the
 * model's call through ResultTransformer before subscribing. The flows share state through two
 * singletons. OperationPersonManager is written after a login code is sent and cleared after a
 * successful validation. UserSession is read for the current user and overwritten with the user
 * the server returns.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.presenter;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.feidi.logionregisterlib.mvp.bean.OperationPerson;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.SMSVerificationContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.fenmevan.provider.serviceProvider.CommonService;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import unnamed.OperationPersonManager;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;
import unnamed.UserSession;

public class SMSVerificationPresenter extends BasePresenter<SMSVerificationContract.Model, SMSVerificationContract.View> {
    @Inject
    public RxErrorHandler rxErrorHandler;

    @Inject
    public SMSVerificationPresenter(SMSVerificationContract.Model model, SMSVerificationContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 获取验证码并判断手机号  发送短信之前，在服务器上检测是否已经存在该用户，如已存在是否需要输入密码。
     */
    public void getVerificationCodeAndJudgeMobile(final String phoneNum) {
        // Every request map in this presenter is built the same way: business fields first, then
        // sign(true) before build().
        Map<String, Object> params = new RequestParams.Builder()
                .put("mobile", phoneNum)
                .sign(true)
                .build();
        // The response's "data" field is extracted as a raw String, which is parsed below as JSON.
        mModel.getVerificationCodeAndJudgeMobile(params)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }))
                .compose(ResultTransformer.<String>handle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(rxErrorHandler) {

                    @Override
                    public void onNextResult(Result<String> data) {
                        if (data.isSuccess()) {

                            // A successful result with null data shows the server's message and
                            // saves no OperationPerson.
                            if (data.getData() != null) {
                                mRootView.showMessage("验证码已发送手机");
                                mRootView.onGetVerificationCodeAndJudgeMobileResultSuccessful();

                                // The view is told the code was sent before parsing, so a
                                // malformed payload still reports success; the JSONException is
                                // only printed and nothing is stored.
                                try {
                                    JSONObject jsonObject = new JSONObject(data.getData());
                                    // is_regist becomes true when the server sends 0 or omits the
                                    // field, while has_pwd becomes true only for an explicit 1;
                                    // for example {"is_regist":1,"has_pwd":1} gives false, true.
                                    boolean is_regist = jsonObject.optInt("is_regist", 0) == 0;
                                    boolean has_pwd = jsonObject.optInt("has_pwd", 0) == 1;
                                    OperationPerson operationPerson = new OperationPerson(phoneNum, is_regist, has_pwd);
                                    // This stored mobile and flags stay in OperationPersonManager
                                    // until a successful validate clears them.
                                    OperationPersonManager.getInstance().saveOperationPerson(operationPerson);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                mRootView.showMessage(data.getMessage());

                            }
                        } else {
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 验证验证码
     */
    public void validate(final boolean isRegister, String mobile, String vcode, String third_type, String third_id) {
        // The current city id comes from the CommonService provider looked up through ARouter and
        // is sent with the code and the third-party fields.
        CommonService commonService = ARouter.getInstance().navigation(CommonService.class);
        Map<String, Object> params = new RequestParams.Builder()
                .put("mobile", mobile)
                .put("vcode", vcode)
                .put("city_id", commonService.getCityId())
                .put("third_id", third_id)
                .put("third_type", third_type)
                .sign(true)
                .build();
        mModel.validate(params)
                .compose(ResultTransformer.<User>extract("data", new TypeToken<User>() {
                }))
                .compose(ResultTransformer.<User>handle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<User> data) {
                        boolean isSuccess;
                        // Server code 201 is accepted as a pass alongside isSuccess(), so both
                        // take the same path below.
                        if (data.isSuccess() || data.getCode() == 201) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                        if (isSuccess) {
                            // A passed validation ends the pending operation, so the person saved
                            // when the code was sent is discarded here.
                            OperationPersonManager.getInstance().clear();

                            if (data.getData() != null) {
                                UserSession.getInstance().saveUser(data.getData());
                                // The new-user flag must be read before the reset on the next
                                // line; reading it afterwards would always yield false.
                                boolean newUser = UserSession.getInstance().isNewUser();

                                UserSession.getInstance().setNewUser(false);
                                // Reports true only when the returned user has haspwd 0 and the
                                // session marked them as new, i.e. a new user without a password.
                                mRootView.onValidateResultSuccessful(data.getData().getHaspwd() == 0 && newUser);

                            } else {
                                // Without a user object, the caller's isRegister decides what the
                                // view is told.
                                mRootView.onValidateResultSuccessful(isRegister);
                            }

                            mRootView.showMessage("验证通过");
                        } else {
                            mRootView.onValidateResultFailure();
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    public void getThirdCode(final String mobile, String third_type) {
        Map<String, Object> params = new RequestParams.Builder()
                .put("third_type", third_type)
                .put("mobile", mobile)
                .sign(true)
                .build();
        // Unlike the first two flows, no "data" extraction is done, and handleWithLoading is
        // passed true; only isSuccess() and the message are used.
        mModel.sendMsgByBindThirdId(params)
                .compose(ResultTransformer.<String>handleWithLoading(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {


                    @Override
                    public void onNextResult(Result<String> data) {
                        if (data.isSuccess()) {
                            mRootView.showMessage("验证码已发送手机");
                            mRootView.onGetVerificationCodeAndJudgeMobileResultSuccessful();
                        } else {
                            mRootView.showMessage(data.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取验证码,适用于修改手机号时
     */
    public void sendMsgByChangeMobile(final String mobile) {
        Map<String, Object> params = new RequestParams.Builder()
                .put("mobile", mobile)
                .sign(true)
                .build();
        mModel.sendMsgByChangeMobile(params)
                .compose(ResultTransformer.<String>handleWithLoading(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onNextResult(Result<String> data) {
                        // The server's message is shown in every case; on success the fixed "code
                        // sent" message is shown after it.
                        mRootView.showMessage(data.getMessage());
                        if (data.isSuccess()) {     //验证码发送短信成功
                            mRootView.showMessage("验证码已发送手机");
                            mRootView.onGetVerificationCodeAndJudgeMobileResultSuccessful();
                        }
                    }
                });
    }

    /**
     * 改手机号
     */
    public void changeMobile(String newMobile, String vcode) {
        // Concatenating with "" turns the session's user id into the string the request map
        // carries.
        String userId = UserSession.getInstance().getUserId() + "";
        // The old mobile is the "mobile" value stored in UserSession, or "" when none is stored.
        String mobile = UserSession.getInstance().getString("mobile", "");
        Map<String, Object> params = new RequestParams.Builder()
                .put("new_mobile", newMobile)
                .put("old_mobile", mobile)
                .put("user_id", userId)
                .put("vcode", vcode)
                .sign(true)
                .build();
        mModel.changeMobile(params)
                .compose(ResultTransformer.<User>handleWithLoading(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>() {
                    @Override
                    public void onNextResult(Result<User> data) {
                        // The server message is shown before branching, so the failure branch adds
                        // only the failure callback.
                        mRootView.showMessage(data.getMessage());
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                User user = data.getData();
                                // The session is updated before the broadcast, so receivers of
                                // "update_user" that read UserSession already see the new mobile.
                                UserSession.getInstance().saveUser(data.getData());

                                Intent intent = new Intent();
                                intent.putExtra("name", user.getName());
                                intent.putExtra("mobile", user.getMobile());
                                intent.putExtra("avar_url", user.getHead());
                                // Posts the new name, mobile and head URL under the tag
                                // "update_user"; the avatar travels under the key "avar_url" as
                                // spelled.
                                EventBus.getDefault().post(intent, "update_user");
                            }
                            // These two activity names are passed to killAll as the ones to
                            // exclude, so the other activities close, and then this view closes
                            // itself.
                            AppManager.getAppManager().killAll("com.fenmevan.main_lib.mvp.ui.activity.MainActivity", "com.fenmevan.main_lib.mvp.ui.activity.UserInfoActivity");
                            mRootView.killMyself();
                        } else {
                            mRootView.onValidateResultFailure();
                        }
                    }
                });
    }


}
