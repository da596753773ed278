/*
 * Opens the screen a message points to, chosen by contextType: 1 loads context as a URL, 0 opens
 * the message detail by messageNo, and 2 reads context as an in-app page code mapped to a route.
 * Unknown types and codes show the unsupported-version toast. handleMessageEntity maps a
 * MessageEntity onto an EventMessage and reuses the same routing.
 */
package com.torsavio.module.business.utils

import android.app.Activity
import com.torsavio.module.basecommon.entity.MessageEntity
import com.torsavio.module.basecommon.response.driver.EventMessage
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.webview.WebViewActivity
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.cache.CommonCacheModel
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.util.app.ActivityLifecycleManager

object MessageJumpHelper {

    /**
     * 根据消息的contextType跳转到对应页面
     */
    fun handleEventMessage(eventMessage: EventMessage, activity: Activity) {
        when (eventMessage.contextType) {
            // A null context here, or a null messageNo in the next branch, returns silently with
            // no toast.
            1 -> WebViewActivity.launcher.startWithUrl(activity, eventMessage.context ?: return, "消息详情", false, null)
            0 -> WebViewActivity.launcher.startWithMessage(activity, eventMessage.messageNo ?: return, eventMessage.title)
            // Non-numeric text and a null context fall to else and show the
            // unsupported toast.
            2 -> when (eventMessage.context?.toIntOrNull()) {
                // Code 0 opens the main screen only when it is not already on top of the activity
                // stack.
                0 -> if (ActivityLifecycleManager.activityStack.peek() !is MainActivity) JumpUtil.gotoMainActivity()
                1 -> JumpUtil.gotoPath("/person/wallethome")
                2 -> JumpUtil.gotoPath("/person/walletlist")
                3 -> JumpUtil.gotoPath("/order/list")
                // Codes 4 and 9 are accepted but open nothing and show no toast.
                4 -> {}
                7 -> JumpUtil.gotoPath("/login/updateMobile")
                6 -> JumpUtil.gotoPath("/person/aboutus")
                5 -> JumpUtil.gotoPath("/person/selftest")
                9 -> {}
                // The help center link comes from the cached common config.
                8 -> WebViewActivity.launcher.openUrl(activity, CommonCacheModel.instance.commonConfig.helpCenterUrl)
                10 -> JumpUtil.gotoPath("/person/account")
                else -> ToastUtil.show(BaseApplication.appContext.getString(R.string.str_version_unsupported))
            }
            // A message without a contextType is ignored.
            null -> {}
            else -> ToastUtil.show(BaseApplication.appContext.getString(R.string.str_version_unsupported))
        }
    }

    fun handleMessageEntity(messageEntity: MessageEntity, activity: Activity) {
        // Fields are passed by position, so their order must match the EventMessage constructor.
        handleEventMessage(EventMessage(
            messageEntity.messageNo,
            messageEntity.title,
            messageEntity.summary,
            messageEntity.coverPicture,
            messageEntity.contextType,
            messageEntity.context,
            messageEntity.messageTime), activity)
    }
}
