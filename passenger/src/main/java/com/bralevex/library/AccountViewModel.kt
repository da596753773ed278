/*
 * Wraps account calls on LxApi, each built through the Api<T> block with setMethod, onSuccess and
 * onFailed, and keeps AccountManager in step with the server's answer. Logins save the returned
 * AccountRes. Logout and cancellation clear it and post LoginStatusChangeEvent before the caller's
 * callback runs. Failures show it.msg in a toast, and loginByPhone and sendVerifyCode also report
 * them through a failed callback.
 */
package com.bralevex.library

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.event.LoginStatusChangeEvent
import com.torsavio.module.basecommon.request.AccountCancelReq
import com.torsavio.module.basecommon.response.account.AccountRes
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.baselibrary.http.Api
import org.greenrobot.eventbus.EventBus

class AccountViewModel : ViewModel() {
    /**
     * One LxApi instance from ApiFactory serves every request this view model makes.
     */
    private val api = ApiFactory.create(LxApi::class.java)

    fun logout(call: () -> Unit) {
        Api<AccountRes> {
            setMethod(api.userLogout())
            onSuccess {
                // The account is cleared before LoginStatusChangeEvent and call(), so both run with no
                // account stored.
                AccountManager.getInstance().clearAccount()
                EventBus.getDefault().post(LoginStatusChangeEvent())
                call()
            }
            onFailed {
                ToastUtil.show(it.msg)
            }
        }
    }

    fun loginByPhone(
        phone: String,
        verifyCode: String,
        pid: String?,
        call: (AccountRes) -> Unit,
        failed: () -> Unit
    ) {
        val params = mutableMapOf<String, Any>()
        params["phone"] = phone
        params["verifyCode"] = verifyCode
        // A null or empty pid is left out, so the map holds only phone and verifyCode; the !! is
        // reached only when isEmpty has ruled out null.
        if (!TextUtils.isEmpty(pid)) {
            params["pid"] = pid!!
        }
        Api<AccountRes> {
            setMethod(api.userLogin(params))
            onSuccess {
                // A null body counts as neither success nor failure: nothing is saved, and neither
                // call nor failed runs.
                if (it != null) {
                    AccountManager.getInstance().saveAccount(it)
                    call(it)
                }
            }
            onFailed {
                ToastUtil.show(it.msg)
                failed()
            }
        }
    }

    fun cancelAccount(req: AccountCancelReq, call: () -> Unit) {
        Api<Boolean> {
            setMethod(api.accountCancel(req))
            onSuccess {
                // Only an explicit true counts as cancelled; false or null keeps the stored
                // account and shows a fixed message.
                if (it == true) {
                    AccountManager.getInstance().clearAccount()
                    EventBus.getDefault().post(LoginStatusChangeEvent())
                    call()
                } else {
                    ToastUtil.show("注销失败，请检查后再试")
                }
            }
            onFailed {
                ToastUtil.show(it.msg)
            }
        }
    }

    fun loginByIdCard(
        bizSeq: String,
        idCardAuthData: String,
        call: (AccountRes) -> Unit
    ) {
        val params = mutableMapOf<String, Any>()
        params["bizSeq"] = bizSeq
        params["idCardAuthData"] = idCardAuthData
        Api<AccountRes> {
            setMethod(api.networkAccountLogin(params))
            onSuccess {
                if (it != null) {
                    // only a completed login is stored locally
                    if (it.loginFlag == 1) {
                        AccountManager.getInstance().saveAccount(it)
                    }
                    // call also receives results whose loginFlag is not 1, so the caller sees
                    // unfinished logins and can check loginFlag itself.
                    call(it)
                }
            }
            onFailed {
                ToastUtil.show(it.msg)
            }
        }
    }

    fun sendVerifyCode(
        phone: String,
        call: (Any) -> Unit,
        failed: () -> Unit
    ) {
        val params = mutableMapOf<String, Any>()
        params["phone"] = phone
        Api<Any> {
            setMethod(api.sendVerifyCoded(params))
            onSuccess {
                // On success call gets an empty string, not the response body.
                call("")
            }
            onFailed {
                ToastUtil.show(it.msg)
                failed()
            }
        }
    }

}
