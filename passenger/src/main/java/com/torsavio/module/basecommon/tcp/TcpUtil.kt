/*
 * Holds the single TCP push connection for a logged-in passenger and routes its traffic. bind
 * builds a NettyProtoBufClient authenticated with brand number, token and passenger number. On a
 * successful bind it posts TcpBindSuccessEvent and replays cached failed messages through
 * TcpMsgCacheModel. Incoming messages become PushMsgEntity events on EventBus, while sendMsg and
 * isConnected use the same client field that unbind clears.
 */
package com.torsavio.module.basecommon.tcp

import android.content.Context
import androidx.annotation.Keep
import com.torsavio.module.basecommon.entity.PushMsgEntity
import com.torsavio.module.basecommon.event.TcpBindSuccessEvent
import com.bralevex.library.AccountManager
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.config.ParamConfig
import com.bralevex.library.log.LogUtil
import com.bralevex.library.netty.callback.NettyMsgSendCallback
import com.bralevex.library.netty.data.NettyMsgEntity
import com.bralevex.library.netty.protobuf.NettyProtoBufClient
import org.greenrobot.eventbus.EventBus

class TcpUtil private constructor() {

    /**
     * Null before bind and after unbind; every use is a safe call, so operations are skipped while
     * it is null.
     */
    private var client: NettyProtoBufClient? = null
    private var tag: String = "TCP"

    fun isConnected(): Boolean {
        return client?.isConnected ?: false
    }

    fun unbind(context: Context) {
        client?.unBind(context)
        client = null
    }

    fun bind(context: Context) {
        // With no logged-in user nothing is built, and client keeps whatever value it already had.
        if (AccountManager.instance.isLogin()) {
            val tcpHost = EnvConfigManager.tcpHost
            val tcpPort = EnvConfigManager.tcpPort
            val brandNo = ParamConfig.brandNo
            val token = AccountManager.instance.account?.token
            val passengerNo = AccountManager.instance.account?.passengerNo
            // Joins the three values with '@'; for example brand B1, token t and passenger P9 give
            // B1@t@P9, and a null token or passenger number appears as the text null.
            val authContent = "${brandNo}@${token}@${passengerNo}"
            client = NettyProtoBufClient.Builder()
                    .enableDebug(false)
                    .setAuthContent(authContent)
                    .setHost(tcpHost, tcpPort)
                    .setHeartbeatInterval(5)
                    .build()

            client?.bind(context) {
                // The resend result code is ignored here.
                bindSuccess { LogUtil.i(tag, "bindSuccess");EventBus.getDefault().post(TcpBindSuccessEvent());TcpMsgCacheModel.instance.resentFailMsg(object : IntCallback {
                    override fun onResult(ret: Int) {
                    }

                })}
                bindFail { LogUtil.i(tag, "bindFail") }
                authError { LogUtil.i(tag, "authError") }
                messageReceived {
                    msg->
                    LogUtil.i(tag,"onMessageReceived:",msg)
                    // Messages flagged confirm are acknowledged by id first and posted only if the
                    // ack succeeds; all others are posted at once.
                    if(msg.confirm){
                        client?.sendAck(msg.id){
                            onResult { success, cause ->
                                if(success){
                                    postPushMessage(msg)
                                }
                            }
                        }
                    }else{
                        postPushMessage(msg)
                    }
                }
                close  { LogUtil.i(tag, "close") }
            }
            LogUtil.i(tag, "bind tcp uid: ", passengerNo)
        }

    }

    fun sendMsg(msgEntity: NettyMsgEntity, function: (NettyMsgSendCallback.() -> Unit)?) {
        // With no client the message is dropped and the callback is never invoked.
        client?.sendMsg(msgEntity, false, function)
    }

    private fun postPushMessage(entity: NettyMsgEntity) {
        // Only type, body and time carry over; id and confirm are dropped.
        val entity = PushMsgEntity(entity.type, entity.body, entity.time)
        EventBus.getDefault().post(entity)
    }

    @Keep
    companion object {

        val instance: TcpUtil by lazy {
            TcpUtil()
        }
    }
}
