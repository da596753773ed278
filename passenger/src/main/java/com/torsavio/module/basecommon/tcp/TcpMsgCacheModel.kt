/*
 * Replays TCP messages that were stored in the local database after failing to send, once the
 * connection is back. Each stored row's msg text is decoded through TcpMsgJson into a
 * NettyMsgEntity and handed to TcpUtil.instance.sendMsg. When the send succeeds, the row is
 * deleted by locationTime. Database reads and deletes run on the IO dispatcher, and the caller's
 * IntCallback is then invoked on the Main dispatcher of this singleton's scope.
 */
package com.torsavio.module.basecommon.tcp

import android.database.sqlite.SQLiteException
import com.torsavio.module.basecommon.db.AppDatabase
import com.torsavio.module.basecommon.db.TcpMsgDao
import com.torsavio.module.basecommon.entity.TcpMsgEntity
import com.bralevex.library.baselibrary.base.BaseApplication
import com.bralevex.library.log.LogUtil
import com.bralevex.library.netty.data.NettyMsgEntity
import com.bralevex.library.util.json.MoshiFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TcpMsgCacheModel private constructor(): CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later resend calls can
     * still run.
     */
    private val job = SupervisorJob()
    private var dao:TcpMsgDao=AppDatabase.getDatabase(BaseApplication.appContext).tcpMsgDao

    companion object {

        val instance: TcpMsgCacheModel by lazy {
            TcpMsgCacheModel()
        }
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main


    /**
     * Returns null only when decoding throws. If the adapter yields null, an entity with default
     * fields is still returned. The id is copied only when present, so otherwise the entity keeps
     * its own default.
     */
    private fun parseMessage(msg:String): NettyMsgEntity? {
        return try{
            val adapter = MoshiFactory.build().adapter(TcpMsgJson::class.java)
            val json = adapter.fromJson(msg)
            val entity = NettyMsgEntity()
            json?.apply {
                id?.let {
                    entity.id = it
                }
                entity.confirm = confirm
                entity.type = type
                entity.body = body
                entity.time = time
            }
            return entity
        }catch (e:Exception){
            return null
        }
    }

    fun resentFailMsg(doSendFailMsgCallback:IntCallback){
        launch {
            val ret=withContext(Dispatchers.IO) {
                var cursor: List<TcpMsgEntity>? = null
                cursor = try {
                    dao.getAll()
                } catch (e: SQLiteException) {
                    LogUtil.e(e)
                    null
                }
                // Result codes: 1 stays unless a branch changes it, -1 marks a send reported as
                // failed, and -2 marks a SQLiteException while reading or deleting rows.
                var ret =1
                if (cursor == null) {
                    ret = -2
                } else if (cursor.isEmpty()) {
                    ret = 1
                } else {
                    cursor.forEach {tcpMsg->
                        var msg = parseMessage(tcpMsg.msg)
                        // Rows whose text cannot be decoded are skipped and stay in the table.
                        if(msg!=null){
                            TcpUtil.instance.sendMsg(msg){
                                onResult {
                                    success,cause->
                                    if(success){
                                        try {
                                            // The row is removed only after a successful send, so
                                            // failed messages remain for the next resend.
                                            dao.deleteById(tcpMsg.locationTime)
                                        } catch (e: SQLiteException) {
                                            LogUtil.e(e)
                                            ret = -2
                                        }
                                    }else{
                                        ret = -1
                                    }
                                }
                            }
                        }
                    }
                }
                ret
            }
            doSendFailMsgCallback.onResult(ret)
        }
    }


}
