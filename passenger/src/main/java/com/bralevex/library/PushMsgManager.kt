/*
 * Turns incoming push messages into typed EventBus events. Each PushMsgEntity is logged, and then
 * its type code selects the class that the JSON body is parsed into with one shared Gson instance.
 * Parsed results go back onto the default EventBus through post, which drops nulls. register must
 * be called before any PushMsgEntity can reach onMsgReceived, and the handler runs on the main
 * thread.
 */
package com.bralevex.library

import android.util.Log
import com.google.gson.Gson
import com.torsavio.module.basecommon.entity.PushMsgEntity
import com.torsavio.module.basecommon.event.CallSuccessEvent
import com.torsavio.module.basecommon.event.ConversationMsgEvent
import com.torsavio.module.basecommon.event.OrderStatusChangeEvent
import com.torsavio.module.basecommon.log.UserContextLog
import com.torsavio.module.business.model.entity.TokenExpiredEntity
import com.bralevex.library.baselibrary.event.TokenExpiredEvent
import com.bralevex.venus.logserver.LogServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object PushMsgManager {

    private var TAG = "PushMsgManager"

    private val gson = Gson()

    private fun post(event: Any?) {
        if (event != null) {
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Type codes that are not listed are logged and otherwise ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(event: PushMsgEntity) {
        LogServer.log(UserContextLog("Passenger_IM_LOG","收到的IM消息：${event.body}"))
        when (event.type) {
            -20001 -> {
                //抢到单
                post(gson.fromJson(event.body,CallSuccessEvent::class.java))
                Log.e("msgdebug","搜到接单消息")
            }
            -20002 -> {
                //订单状态改变
                post(gson.fromJson(event.body,OrderStatusChangeEvent::class.java))
                Log.e("msgdebug","订单状态改变消息")
            }
            -105 -> {
                val info = gson.fromJson(event.body, TokenExpiredEntity::class.java)
                info?.let {
                    // The token-expiry event is posted only when the message's token equals the
                    // current account's token, so expiry notices for a different login are
                    // dropped.
                    if (it.token == AccountManager.instance.getCurrentAccount()?.token) {
                        post(TokenExpiredEvent(true,info?.msg))
                    }
                }
            }
            -115 -> {
                val conversationEvent = gson.fromJson(event.body,ConversationMsgEvent::class.java)
                val orderNo = conversationEvent?.orderNo
                if (orderNo != null) {
                    if (conversationEvent.eventType == 1) {
                        //类型为1的消息弹出通知
                        NotificationManager.showNotify(orderNo)
                    }
                }
                // The conversation event is posted whether or not a notification was shown; a
                // notification appears only when orderNo is non-null and eventType is 1.
                post(conversationEvent)
            }
        }
    }

    fun register() {
        // This check keeps repeated calls from registering the object more than once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }
}
