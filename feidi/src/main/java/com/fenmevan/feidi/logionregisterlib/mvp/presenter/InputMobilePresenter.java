/*
 * Drives the mobile-entry screen: it asks the server to send a code to a mobile number and then
 * routes the view to a register or login step. It also handles a WeChat login that arrives as a
 * local broadcast, exchanges its code for a user and, when the server asks for a number to bind,
 * sends a bind code. The type and thirdId fields carry state from the WeChat exchange into
 * getThirdCode. OperationPersonManager caches each number's result so that a repeat request within
 * the record's lifetime skips the network. The receiver has to be registered and unregistered by
 * the caller around the screen's lifetime.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.feidi.logionregisterlib.mvp.bean.OperationPerson;
import com.fenmevan.feidi.logionregisterlib.mvp.contract.InputMobileContract;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.OperationPersonManager;
import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;
import com.google.gson.reflect.TypeToken;

public class InputMobilePresenter extends BasePresenter<InputMobileContract.Model, InputMobileContract.View> {
    @Inject
    public RxErrorHandler rxErrorHandler;
    /**
     * Third-party account type sent as "third_type" by getThirdCode. It starts as "wx", is reset
     * to "wx" on a bind response, and can be replaced from the cache or through setType.
     */
    private String type = "wx";

    /**
     * Third-party id that the server returns on a bind response (code 99). It is passed to the
     * view together with type.
     */
    private String thirdId = "";

    @Inject
    public InputMobilePresenter(InputMobileContract.Model model, InputMobileContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before the first request so that no stale cached record from an earlier session
     * short-circuits the code request.
     */
    public void init(){
        //1.清空缓存的操作人员的数据
        OperationPersonManager.getInstance().clear();

        //2.初始化手机号码
        String mobile = UserSession.getInstance().getMobile();
        // Only an 11-character number is pre-filled. Anything else leaves the field empty.
        if (!TextUtils.isEmpty(mobile) && mobile.length() == 11){
            StringBuilder sb = new StringBuilder(mobile);
            // The second index counts the first inserted space. For "13812345678", inserting at 3
            // gives "138 12345678", and inserting at 8 then gives "138 1234 5678".
            sb.insert(3, " ").insert(8, " ");
            mRootView.onInitMobile(sb);
        }
    }

    /**
     * Uses a cached record first and only goes to the network when none is live. Both paths end in
     * the same two view callbacks.
     */
    public void getVerificationCodeAndJudgeMobile(final String mobile) {
        //1.1、如果该操作人员已存在且没有过期
        OperationPerson person = OperationPersonManager.getInstance().getPerson(mobile);
        // A live record whose code is still valid replays the earlier routing, so no second SMS is
        // sent.
        if (person.isOperationPersonEffective() && !person.isVerificationCodeInvalid()) {
            //判断用户是否已注册
            if (person.isRegister()) {
                mRootView.OnGetVerificationCodeAndJudgeMobileResultNeedRegister(mobile);
            } else {
                mRootView.OnGetVerificationCodeAndJudgeMobileResultNeedLogin(mobile, person.isHadPwd());
            }

            return;
        }

        //1.2、否则,请求网络数据
        Map<String, Object> params = new RequestParams.Builder()
                .add("mobile", mobile)
                .sign(true).build();
        mModel.getVerificationCodeAndJudgeMobile(params)
                .compose(ResultTransformer.<String>parseData("data", new TypeToken<String>() {}))
                .compose(ResultTransformer.withView(mRootView))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>(rxErrorHandler) {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                try {
                                    JSONObject obj = new JSONObject(result.getData());
                                    // A missing or 0 "is_regist" sends the view to the register
                                    // step, and any other value sends it to login. "has_pwd"
                                    // counts only when it is exactly 1.
                                    boolean isRegister = obj.optInt("is_regist", 0) == 0;
                                    boolean isHadPwd = obj.optInt("has_pwd", 0) == 1;

                                    //判断用户是否已注册
                                    if (isRegister) {
                                        mRootView.OnGetVerificationCodeAndJudgeMobileResultNeedRegister(mobile);
                                    } else {
                                        mRootView.OnGetVerificationCodeAndJudgeMobileResultNeedLogin(mobile, isHadPwd);
                                    }

                                    //记录操作人员的数据
                                    OperationPerson person = new OperationPerson(mobile, isRegister, isHadPwd);
                                    OperationPersonManager.getInstance().save(person);
                                } catch (JSONException e) {
                                    // If parsing fails, nothing is cached and the view is not
                                    // routed, but the sent message below is still shown.
                                    e.printStackTrace();
                                }

                                mRootView.showMessage("验证码已发送手机");
                            } else {
                                // A success that carries no data is treated like a failure: only
                                // the server message is shown.
                                mRootView.showMessage(result.getMessage());
                            }
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Listens for the "action_wxlogin_entry" local broadcast. Pair this with unregisterReceiver.
     */
    public void registerWXLoginReceiver(Context context) {
        IntentFilter mFilter = new IntentFilter("action_wxlogin_entry");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, mFilter);
    }

    public void unregisterReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // The field is nulled after unregistering, so registerWXLoginReceiver must not be called
        // again on this presenter.
        receiver = null;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "ok" extra defaults to 1, so only an explicit 0 counts as a successful
            // login.
            int result = intent.getIntExtra("ok", 1);
            if (result == 0) {// 登录成功
                String loginCode = intent.getStringExtra("login_code");
                if (TextUtils.isEmpty(loginCode)) {
                    // mRootView is checked because the broadcast can arrive while no view is
                    // attached.
                    if (mRootView != null)
                        mRootView.showMessage("微信登录失败");
                    return;
                }
                getAccess_token(loginCode);
            } else {
                if (mRootView != null)
                    mRootView.showMessage("微信登录失败");
            }
        }
    };

    /**
     * Exchanges the login code for a user. This request is built with create() rather than
     * sign(true).
     */
    private void getAccess_token(String code) {
        Map<String, Object> params = new RequestParams.Builder()
                .add("appid", AppConfig.wxAppId)
                .add("secret", AppConfig.wxAppSecret)
                .add("code", code)
                .add("grant_type", "authorization_code")
                .create().build();
        mModel.getWxAccessToken(params)
                .compose(ResultTransformer.withLoading(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<User>>() {
                    @Override
                    public void onNextResult(Result<User> result) {
                        // Code 201 is handled like success: the cache is cleared, the user is
                        // saved, auto-login is switched off, and the view is told the login
                        // succeeded.
                        if (result.isSuccess() || result.getCode() == 201) {
                            OperationPersonManager.getInstance().clear();
                            UserSession.getInstance().saveUser(result.getData());
                            UserSession.getInstance().setAutoLogin(false);
                            mRootView.loginSuccess();
                        } else if (result.getCode() == 99) {
                            mRootView.showMessage(result.getMessage());
                            type = "wx";
                            thirdId = result.getData().getThird_id();
                            mRootView.WXBindMobile();
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the bind code for the current type. While a live cached record for this number also
     * has both a type and a third id cached, it reuses them and skips the send.
     */
    public void getThirdCode(final String mobile) {
        final OperationPerson person = OperationPersonManager.getInstance().getPerson(mobile);
        if (person.isOperationPersonEffective()
                && !person.isVerificationCodeInvalid()) {
            // Reads the cache keys, which are the number followed by a suffix, e.g.
            // "13812345678type". This overwrites the fields even when the values read are empty.
            type = OperationPersonManager.getInstance().getString(mobile + "type", "");
            thirdId = OperationPersonManager.getInstance().getString(mobile + "thirdId", "");
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(thirdId)) {
                mRootView.OnGetVerificationCodeAndJudgeMobileResultNeedLogin(mobile, thirdId, type, true);
                return;
            }
        }
        // Reached when there is no live record or either cached value is empty; the send then uses
        // whatever type and thirdId the fields currently hold.
        Map<String, Object> params = new RequestParams.Builder()
                .add("third_type", type)
                .add("mobile", mobile)
                .sign(true).build();
        mModel.sendMsgByBindThirdId(params)
                .compose(ResultTransformer.withLoading(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {

                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            OperationPerson person = new OperationPerson(mobile, false, false);
                            OperationPersonManager.getInstance().save(person);
                            // Stores type and thirdId under the same keys that the early return
                            // reads, so a repeat call for this number can skip the send.
                            OperationPersonManager.getInstance().putString(mobile + "type", type);
                            OperationPersonManager.getInstance().putString(mobile + "thirdId", thirdId);
                            mRootView.OnGetVerificationCodeAndJudgeMobileResultNeedLogin(mobile, thirdId, type, true);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }
}
