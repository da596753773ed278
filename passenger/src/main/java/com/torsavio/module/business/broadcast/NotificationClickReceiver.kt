/*
 * Handles a tap on a push notification by reading the message JSON from the intent and parsing it
 * with Gson into a MessageEntity. It speaks the message's broadcast text unless the sender marked
 * it as already spoken. It then hands the message to MessageJumpHelper with the top activity on
 * the stack, or, when no activity is alive, starts MainActivity in a new task carrying the same
 * JSON.
 */
package com.torsavio.module.business.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.torsavio.module.basecommon.entity.MessageEntity
import com.torsavio.module.business.ui.activity.MainActivity
import com.torsavio.module.business.utils.MessageJumpHelper
import com.bralevex.library.tts.SpeechManager
import com.bralevex.library.tts.config.Scene
import com.bralevex.library.util.app.ActivityLifecycleManager

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        //消息实体
        val messageStr = intent?.getStringExtra("KEY_MESSAGE_PUSH")
        val messageIsSpeech = intent?.getBooleanExtra("KEY_MESSAGE_IS_SPEECH", false)
        if (messageStr != null) {
            val messageEntity = Gson().fromJson(messageStr, MessageEntity::class.java)
            messageEntity?.let {
                //如果未语音播放，此时进行播放
                if (messageIsSpeech == false) {
                    it.broadcastText?.let {
                        SpeechManager.speak(it, Scene.Push)
                    }
                }
                //跳转到指定界面
                if(ActivityLifecycleManager.getActivityStack().isNotEmpty()){
                    val topActivity=ActivityLifecycleManager.getActivityStack().peek()
                    topActivity?.let { activity -> MessageJumpHelper.handleMessageEntity(messageEntity, activity) }
                }else{
                    context?.let {
                        val mainIntent = Intent(it, MainActivity::class.java).apply {
                            putExtra("KEY_MESSAGE_PUSH",messageStr)
                        }
                        // A receiver's context has no task of its own, so the new-task flag is
                        // needed to start an activity from here.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        it.startActivity(mainIntent)
                    }
                }
            }
        }
    }
}
