/*
 * Handles callbacks from the Getui push SDK through this GTIntentService subclass. The client id
 * is posted as a sticky EventBus event. Notification arrivals, clicks, online state and command
 * results are only logged, and command result codes are mapped to string resources for the log
 * text. Pass-through payloads are acknowledged and parsed as MessageEntity JSON. They then either
 * start a log upload for the matching passenger, or are spoken, posted on EventBus and shown as a
 * system notification, with ids taken from a counter that wraps at maxNotifyId.
 */
package com.torsavio.module.business.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import com.torsavio.module.basecommon.entity.MessageEntity
import com.torsavio.module.basecommon.event.GetuiMessageEvent
import com.torsavio.module.business.R
import com.torsavio.module.business.broadcast.NotificationClickReceiver
import com.bralevex.library.AccountManager
import com.bralevex.library.LogManager
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.baselibrary.config.ParamConfig
import com.bralevex.library.baselibrary.entity.UserEntity
import com.bralevex.library.log.LogUtil
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.ActivityLifecycleManager
import org.greenrobot.eventbus.EventBus

class GetuiIntentService : GTIntentService() {

    /**
     * Id of the most recently shown notification. showNotification increments it before each use
     * and wraps it back to 1 past maxNotifyId. With a cap of 10, ids run 1 to 10 and then reuse 1.
     */
    private var notifyId = 0

    override fun onReceiveServicePid(context: Context, pid: Int) {
        LogUtil.d("GetuiIntentService", "onReceiveServicePid -> $pid")
    }

    override fun onReceiveClientId(context: Context, clientid: String) {
        LogUtil.e("GetuiIntentService", "onReceiveClientId -> clientid = $clientid")
        // Posted as sticky, so a subscriber that registers after the client id arrives still
        // receives the last one.
        EventBus.getDefault().postSticky(GetuiMessageEvent(clientid))
    }

    /**
     * 收到通知消息
     */
    override fun onNotificationMessageArrived(context: Context, message: GTNotificationMessage) {
        message.let {
            LogUtil.d("GetuiIntentService", """
     onNotificationMessageArrived -> appid = ${it.appid}
     taskid = ${it.taskId}
     messageid = ${it.messageId}
     pkg = ${it.pkgName}
     cid = ${it.clientId}
     title = ${it.title}
     content = ${it.content}
     """.trimIndent())
        }
    }

    /**
     * 点击通知消息
     */
    override fun onNotificationMessageClicked(context: Context, message: GTNotificationMessage) {
        message.let {
            LogUtil.d("GetuiIntentService", """
     onNotificationMessageClicked -> appid = ${it.appid}
     taskid = ${it.taskId}
     messageid = ${it.messageId}
     pkg = ${it.pkgName}
     cid = ${it.clientId}
     title = ${it.title}
     content = ${it.content}
     """.trimIndent())
        }
    }

    /**
     * 收到透传消息
     */
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        msg.let {
            val appId = it.appid
            val taskId = it.taskId
            val messageId = it.messageId
            val payload = it.payload
            val pkgName = it.pkgName
            val clientId = it.clientId
            // 第三方回执调用接口
            val result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001)
            LogUtil.d("GetuiIntentService", "call sendFeedbackMessage = ${if (result) "success" else "failed"}")
            LogUtil.d("GetuiIntentService", """
             onReceiveMessageData -> appid = $appId
             taskid = $taskId
             messageid = $messageId
             pkg = $pkgName
             cid = $clientId
             """.trimIndent())
            if (payload == null) {
                LogUtil.e("GetuiIntentService", "receiver payload = null")
            } else {
                // Kotlin's String(ByteArray) decodes the payload as UTF-8.
                val data = String(payload)
                LogUtil.d("GetuiIntentService", "receiver payload = $data")
                var entity: MessageEntity? = null
                // A parse failure leaves entity null. The message is then dropped, and only the
                // raw payload stays in the log.
                try {
                    entity = Gson().fromJson(data, MessageEntity::class.java)
                } catch (ignore: Exception) {

                }

                entity?.apply {
                    // A showRegion of -1 marks a log-capture command, not a message for the user.
                    // context carries a passenger number and contextType carries the upload type.
                    // For example, context "A1" while the logged-in account's passengerNo is "B2"
                    // leaves type null, so nothing is uploaded.
                    if (showRegion != null && showRegion == -1) {

                        var type: Int? = null
                        val passengerNo: String? = this.context
                        if (passengerNo != null) {
                            val res = AccountManager.instance.account
                            if (res?.passengerNo == passengerNo) {
                                type = this.contextType
                            }

                            type?.let {
                                LogUtil.d("收到推送消息，准备抓取日志 type=$it")
                                LogManager.upload(it, true)
                            }
                        }
                        // This is a non-local return from the inline apply block. It exits
                        // onReceiveMessageData entirely, so the separator log at the end is
                        // skipped for these commands.
                        return

                    } else {
                        // Records whether speech was started for this message. The flag is passed
                        // into the notification so the click handler receives it.
                        var isSpeak = false

                        if (broadcastFlag != null && 1 == broadcastFlag) {
                            val isAutoPlay = AccountManager.instance.autoSpeech() == UserEntity.WorkStatus.ON_SERVICE
                            val isAppVisible = ActivityLifecycleManager.isForeground || ActivityLifecycleManager.activityStack.empty()
                            //处于服务状态且App在前台或页面栈为空时不播报
                            if (!(isAutoPlay && isAppVisible)) {
                                broadcastText?.let { SpeechManager.speak(it, Scene.Application) }
                                isSpeak = true
                            }
                        }

                        //站内信
                        if (showRegion != null && 1 == showRegion) {
                            // The entity itself is posted without the sticky flag, so only
                            // subscribers registered at this moment receive it.
                            EventBus.getDefault().post(this)
                        }
                        // A system notification is shown only while the app is in the background.
                        // In the foreground, the message reaches the user only through speech or
                        // the EventBus post above.
                        if (!ActivityLifecycleManager.isForeground) {
                            showNotification(this, isSpeak)
                        }
                    }
                }
            }
        }

        LogUtil.d("GetuiIntentService", "----------------------------------------------------------------------------------------------")
    }


    /**
     * 接收cid在线状态
     */
    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        LogUtil.d("GetuiIntentService", "onReceiveOnlineState -> ${if (online) "online" else "offline"}")
    }

    /**
     * The action code selects which subclass cmdMessage is cast to. Any other action is only
     * logged by the line above.
     */
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        LogUtil.d("GetuiIntentService", "onReceiveCommandResult -> $cmdMessage")
        cmdMessage.let {
            when (it.action) {
                10009 -> handleSetTagResult(cmdMessage as SetTagCmdMessage)
                10010 -> handleBindAliasResult(cmdMessage as BindAliasCmdMessage)
                10011 -> handleUnbindAliasResult(cmdMessage as UnBindAliasCmdMessage)
                10006 -> handleFeedbackResult(cmdMessage as FeedbackCmdMessage)
            }
        }
    }

    /**
     * The string defaults to the unknown-exception text, and the else branch leaves it there.
     * Integer.valueOf parses the code string, so "20003" selects add_tag_error_repeat and "0"
     * selects add_tag_success.
     */
    private fun handleSetTagResult(cmdMessage: SetTagCmdMessage) {
        val sn = cmdMessage.sn
        val code = cmdMessage.code
        var textRes = R.string.add_tag_unknown_exception
        when (Integer.valueOf(code)) {
            0 -> textRes = R.string.add_tag_success
            20001 -> textRes = R.string.add_tag_error_count
            20002 -> textRes = R.string.add_tag_error_frequency
            20003 -> textRes = R.string.add_tag_error_repeat
            20004 -> textRes = R.string.add_tag_error_unbind
            20005 -> textRes = R.string.add_tag_unknown_exception
            20006 -> textRes = R.string.add_tag_error_null
            20008 -> textRes = R.string.add_tag_error_not_online
            20009 -> textRes = R.string.add_tag_error_black_list
            20010 -> textRes = R.string.add_tag_error_exceed
            else -> {
            }
        }
        LogUtil.d("GetuiIntentService", "settag result sn = $sn, code = $code, text = ${resources.getString(textRes)}")
    }

    /**
     * Works like handleSetTagResult but uses the 3000x code table. A code such as "30009" is not
     * listed, so it keeps the bind_alias_unknown_exception text.
     */
    private fun handleBindAliasResult(cmdMessage: BindAliasCmdMessage) {
        val sn = cmdMessage.sn
        val code = cmdMessage.code
        var textRes = R.string.bind_alias_unknown_exception
        when(Integer.valueOf(code)) {
            0 -> textRes = R.string.bind_alias_success
            30001 -> textRes = R.string.bind_alias_error_frequency
            30002 -> textRes = R.string.bind_alias_error_param_error
            30003 -> textRes = R.string.bind_alias_error_request_filter
            30004 -> textRes = R.string.bind_alias_unknown_exception
            30008 -> textRes = R.string.bind_alias_error_sn_invalid
            30005 -> textRes = R.string.bind_alias_error_cid_lost
            30006 -> textRes = R.string.bind_alias_error_connect_lost
            30007 -> textRes = R.string.bind_alias_error_alias_invalid
            else -> {
            }
        }
        LogUtil.d("GetuiIntentService", "bindAlias result sn = $sn, code = $code, text = ${resources.getString(textRes)}")
    }

    /**
     * 解绑别名结果 code:0表示成功
     */
    private fun handleUnbindAliasResult(cmdMessage: UnBindAliasCmdMessage) {
        val sn = cmdMessage.sn
        val code = cmdMessage.code
        var textRes = R.string.unbind_alias_unknown_exception
        when(Integer.valueOf(code)) {
            0 -> textRes = R.string.unbind_alias_success
            30001 -> textRes = R.string.unbind_alias_error_frequency
            30002 -> textRes = R.string.unbind_alias_error_param_error
            30003 -> textRes = R.string.unbind_alias_error_request_filter
            30004 -> textRes = R.string.unbind_alias_unknown_exception
            30008 -> textRes = R.string.unbind_alias_error_sn_invalid
            30005 -> textRes = R.string.unbind_alias_error_cid_lost
            30006 -> textRes = R.string.unbind_alias_error_connect_lost
            30007 -> textRes = R.string.unbind_alias_error_alias_invalid
            else -> {
            }
        }
        LogUtil.d("GetuiIntentService", "unbindAlias result sn = $sn, code = $code, text = ${resources.getString(textRes)}")
    }

    /**
     * Nothing is acted on here; the feedback fields are only logged.
     */
    private fun handleFeedbackResult(feedbackCmdMessage: FeedbackCmdMessage) {
        val appid = feedbackCmdMessage.appid
        val taskId = feedbackCmdMessage.taskId
        val actionId = feedbackCmdMessage.actionId
        val result = feedbackCmdMessage.result
        val timestamp = feedbackCmdMessage.timeStamp
        val cid = feedbackCmdMessage.clientId
        LogUtil.d("GetuiIntentService", """
     onReceiveCommandResult -> appid = $appid
     taskid = $taskId
     actionid = $actionId
     result = $result
     cid = $cid
     timestamp = $timestamp
     """.trimIndent())
    }

    /**
     * Builds and posts a system notification for the message. A tap on it sends a broadcast to
     * NotificationClickReceiver carrying the entity as JSON and the isSpeak flag.
     */
    private fun showNotification(messageEntity: MessageEntity, isSpeak: Boolean) {
        messageEntity.apply {
            val appContext = BaseApplication.appContext
            val title = this.title
            val summary = this.summary
            val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel id is derived from ParamConfig.appId, so each app id gets its own push
            // channel.
            val channelId = ParamConfig.appId + "_push"
            val channelName = appContext.getString(R.string.notification_channel_name_push)
            // The pre-increment happens before the comparison. When notifyId is 10 it becomes 11,
            // exceeds the cap and is reset to 1, so notify() replaces any notification still shown
            // under id 1.
            if (++notifyId > maxNotifyId) {
                notifyId = 1
            }
            // The channel is created on every call. On Android, creating a channel whose id
            // already exists does not change its importance, so later calls do not reset settings
            // the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.importance = NotificationManager.IMPORTANCE_DEFAULT
                notificationChannel.enableVibration(true)
                notificationChannel.enableLights(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val builder = NotificationCompat.Builder(appContext, channelId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_statusbar_notification)
                builder.setColor(ContextCompat.getColor(appContext, R.color.colorAccent))
                builder.setVisibility(1)
            }
            builder.setContentTitle(title)
                    .setContentText(summary)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(summary))
                    .setTicker(title).setDefaults(-1).setPriority(0).setAutoCancel(true)
            val notifyIntent = Intent(appContext, NotificationClickReceiver::class.java)
            // The whole entity is serialized, so the click receiver gets every field of the
            // message, not just the title and summary.
            notifyIntent.putExtra("KEY_MESSAGE_PUSH", Gson().toJson(this))
            notifyIntent.putExtra("KEY_MESSAGE_IS_SPEECH", isSpeak)
            // FLAG_UPDATE_CURRENT makes a PendingIntent that matches an existing one take the new
            // extras.
            val flag: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // The current time truncated to Int serves as the request code. It differs between
            // notifications, so each one gets its own PendingIntent and keeps its own extras
            // instead of overwriting another's.
            val pendingIntent = PendingIntent.getBroadcast(appContext, System.currentTimeMillis().toInt(), notifyIntent, flag)
            builder.setContentIntent(pendingIntent)
            notificationManager.notify(notifyId, builder.build())
        }
    }

    companion object {
        /**
         * The largest notification id before notifyId wraps back to 1. It therefore caps how many
         * push notifications from this service can be shown at once.
         */
        private var maxNotifyId = 10
    }
}
