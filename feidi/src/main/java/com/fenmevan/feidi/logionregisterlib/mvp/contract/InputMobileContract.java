/*
 * Declares the view callbacks and model calls for the mobile-number entry step. The model sends a
 * code while checking the number's status, exchanges a WeChat authorisation for a User, and sends
 * a code for binding a third-party id. The view is told whether to register or to log in,
 * optionally with the WeChat ids, and when login succeeds.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.User;

import io.reactivex.Observable;

import java.util.Map;

public interface InputMobileContract {
    interface View extends IView {

        /**
         * 获取验证码和判断手机号状态结果返回成功
         */
        void OnGetVerificationCodeAndJudgeMobileResultNeedRegister(String mobile);

        /**
         * 获取验证码和判断手机号状态结果返回成功
         */
        void OnGetVerificationCodeAndJudgeMobileResultNeedLogin(String mobile, boolean hadPwd);

        /**
         * 获取验证码和判断手机号状态结果返回成功
         */
        void OnGetVerificationCodeAndJudgeMobileResultNeedLogin(String mobile, String open_id, String unionid, boolean hadPwd);

        /**
         * 微信绑定手机号
         */
        void WXBindMobile();

        /**
         * 登录成功
         */
        void loginSuccess();

        /**
         * 初始化手机号
         */
        void onInitMobile(CharSequence mobile);
    }

    /**
     * Parameters are loose key/value maps, so the expected keys are set by the service, not by
     * these signatures.
     */
    interface Model extends IModel {
        /**
         * 获取验证码和判断手机号状态
         */
        Observable<Result<String>> getVerificationCodeAndJudgeMobile(Map<String, Object> params);

        /**
         * 获取微信Token和OpenId
         */
        Observable<Result<User>> getWxAccessToken(Map<String, Object> params);

        /**
         * 获取验证码
         */
        Observable<Result<String>> sendMsgByBindThirdId(Map<String, Object> params);
    }
}
