/*
 * Keeps one cached user profile and one list of avatar strings for a screen, loads both through
 * the LxApi service and sends profile edits back. Each fetch stores its result on success, so
 * getAvatarIndex and updateUserInfo2 only see data after a fetch or the matching setter has run.
 * Every failed request shows a toast with the error message. A successful update posts a
 * UserInfoEvent on the default EventBus before the caller's callback runs.
 */
package com.bralevex.library

import androidx.lifecycle.ViewModel
import com.torsavio.module.basecommon.LxApi
import com.torsavio.module.basecommon.event.UserInfoEvent
import com.torsavio.module.basecommon.response.account.UserInfoBean
import com.torsavio.module.basecommon.response.driver.VerifiedRes
import com.dorrenor.widget.toast.toast
import com.bralevex.library.baselibrary.http.Api
import org.greenrobot.eventbus.EventBus

class UserInfoViewModel : ViewModel() {
    private val api = ApiFactory.create(LxApi::class.java)
    /**
     * Null until fetchUserInfo succeeds or setUserInfo is called; while null, updateUserInfo2
     * sends no request.
     */
    private var userInfo: UserInfoBean? = null

    private var avatarList = ArrayList<String>()

    fun setUserInfo(userInfo: UserInfoBean?) {
        this.userInfo = userInfo
    }

    fun getUserInfo2(): UserInfoBean? {
        return userInfo
    }

    /**
     * Uploads the cached bean itself, so changes made to the object from getUserInfo2 are what
     * gets sent; with no cached profile the callback is never called.
     */
    fun updateUserInfo2(callback: (suc: Any?) -> Unit) {
        val request = userInfo
        request?.run {
            Api<Any>(this@UserInfoViewModel) {
                setMethod(api.updateUserInfo(request))
                onSuccess {
                    EventBus.getDefault().post(UserInfoEvent())
                    callback.invoke(it)
                }
                onFailed { toast(it.msg) }
            }
        }
    }

    fun setAvatarList(avatarList: ArrayList<String>) {
        this.avatarList = avatarList
    }

    /**
     * Index of the current user's avatar in the avatar list, or 0 if it is not found.
     */
    fun getAvatarIndex(): Int {
        var defaultAvatarIndex = 0
        userInfo?.userAvatar?.let {
            // Example: avatar "b" in list [a, b, c] gives 1; an avatar missing from the list, or a
            // null avatar, leaves 0.
            val idx = avatarList.indexOf(it)
            if (idx >= 0) defaultAvatarIndex = idx
        }
        return defaultAvatarIndex
    }

    fun getAvatarList(): ArrayList<String> {
        return avatarList
    }

    fun fetchUserInfo(callback: (userBean: UserInfoBean) -> Unit) {
        Api<UserInfoBean>(this) {
            setMethod(api.getUserInfo())
            onSuccess {
                it?.let {
                    // The callback runs before the cache and AccountManager are updated, so
                    // getUserInfo2 called inside it still returns the earlier profile.
                    callback.invoke(it)
                    setUserInfo(it)
                    AccountManager.getInstance().saveUserInfo(it)
                }
            }
            onFailed { toast(it.msg) }
        }
    }

    fun fetchUserAvatar(callback: (avatarList: ArrayList<String>?) -> Unit) {
        Api<ArrayList<String>>(this) {
            setMethod(api.getUserAvatar())
            onSuccess {
                // The callback also receives a null result, but the stored list is replaced only
                // by a non-null one.
                callback.invoke(it)
                it?.let {
                    setAvatarList(it)
                }
            }
            onFailed { toast(it.msg) }
        }
    }

    fun fetchVerifiedStatus(callback: (VerifiedRes) -> Unit) {
        Api<VerifiedRes>(this) {
            setMethod(api.isVerified())
            onSuccess {
                // A null result is dropped without a callback or toast.
                it?.let { callback.invoke(it) }
            }
            onFailed { toast(it.msg.toString()) }
        }
    }

}
