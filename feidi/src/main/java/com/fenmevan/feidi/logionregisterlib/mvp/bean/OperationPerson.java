/*
 * Holds the phone number and account flags (registered, has a password) of the person going
 * through the flow, plus two deadlines for the SMS code, stored as absolute epoch milliseconds.
 * The constructor sets both deadlines to 60 seconds after construction. isVerificationCodeInvalid
 * and getCountDownTime compare those deadlines with the current clock each time they are called.
 * getJson serialises the whole object, deadlines included, with the app's Gson instance.
 */
package com.fenmevan.feidi.logionregisterlib.mvp.bean;

import android.text.TextUtils;

import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.common.MiuBaseApp;

public class OperationPerson {
    /**
     * Milliseconds per second. It is also the divisor that turns the remaining milliseconds into
     * seconds.
     */
    private static final long TIME_UNIT = 1000;
    private static final long INVALID_TIME = 60 * TIME_UNIT;
    private static final long COUNT_DOWN_TIME = 60 * TIME_UNIT;
    private String mobile;
    private boolean isRegister;
    private boolean hadPwd;
    private long verificationCodeInvalidTime;
    private long verificationCodeCountDownTime;

    public OperationPerson(String mobile, boolean isRegister, boolean hadPwd) {
        this.mobile = mobile;
        this.isRegister = isRegister;
        this.hadPwd = hadPwd;
        // Both deadlines are absolute timestamps, so the remaining time is always worked out from
        // the clock and never decremented.
        verificationCodeInvalidTime = System.currentTimeMillis() + INVALID_TIME;
        verificationCodeCountDownTime = System.currentTimeMillis() + COUNT_DOWN_TIME;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public boolean isHadPwd() {
        return hadPwd;
    }

    public void setHadPwd(boolean hadPwd) {
        this.hadPwd = hadPwd;
    }

    public long getVerificationCodeInvalidTime() {
        return verificationCodeInvalidTime;
    }

    public void setVerificationCodeInvalidTime(long verificationCodeInvalidTime) {
        this.verificationCodeInvalidTime = verificationCodeInvalidTime;
    }

    public long getVerificationCodeCountDownTime() {
        return verificationCodeCountDownTime;
    }

    public void setVerificationCodeCountDownTime(long verificationCodeCountDownTime) {
        this.verificationCodeCountDownTime = verificationCodeCountDownTime;
    }

    public boolean isOperationPersonEffective() {
        // A null or empty mobile counts as not effective.
        return !TextUtils.isEmpty(mobile);
    }

    public boolean isVerificationCodeInvalid() {
        // True once the deadline is reached, including the exact moment of the deadline.
        return getVerificationCodeInvalidTime() - System.currentTimeMillis() <= 0;
    }

    public int getCountDownTime() {
        // Integer division truncates toward zero. For example, 59,999 ms left gives 59 and 999 ms
        // left gives 0. After the deadline the result is zero or negative: -1,500 ms gives -1.
        return (int) ((verificationCodeCountDownTime - System.currentTimeMillis()) / TIME_UNIT);
    }

    public String getJson() {
        return ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).gson().toJson(this);
    }
}
