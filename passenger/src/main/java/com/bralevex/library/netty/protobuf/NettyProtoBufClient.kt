package com.bralevex.library.netty.protobuf

import android.content.Context
import com.bralevex.library.log.LogUtil
import com.bralevex.library.netty.callback.NettyMsgSendCallback
import com.bralevex.library.netty.data.NettyMsgEntity
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.Writer
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The client of the TCP push channel. It connects, logs in with the auth content, keeps the
 * connection alive with heartbeats, reconnects after a drop until [unBind], delivers the messages
 * the server pushes and sends the app's messages and acknowledgements.
 *
 * Wire format (until the Netty/protobuf transport replaces it): one JSON object per line, UTF-8,
 * with a `cmd` field:
 * - client → server `{"cmd":"auth","body":"<auth content>"}`; server answers `{"cmd":"auth_ok"}`
 *   or `{"cmd":"auth_fail"}`.
 * - client → server `{"cmd":"ping"}` every heartbeat interval; the server may answer `{"cmd":"pong"}`.
 *   A connection silent for three intervals counts as dropped.
 * - both ways `{"cmd":"msg","id":…,"confirm":…,"type":…,"body":…,"time":…}`.
 * - both ways `{"cmd":"ack","id":…}`: acknowledges the message with that id.
 */
class NettyProtoBufClient private constructor(
    private val debug: Boolean,
    private val authContent: String,
    private val host: String,
    private val port: Int,
    private val heartbeatSeconds: Int
) {

    class Builder {
        private var debug = false
        private var authContent = ""
        private var host = ""
        private var port = 0
        private var heartbeatSeconds = 30

        fun enableDebug(enable: Boolean) = apply { debug = enable }

        fun setAuthContent(content: String) = apply { authContent = content }

        fun setHost(host: String, port: Int) = apply {
            this.host = host
            this.port = port
        }

        fun setHeartbeatInterval(seconds: Int) = apply { heartbeatSeconds = seconds }

        fun build() = NettyProtoBufClient(debug, authContent, host, port, heartbeatSeconds)
    }

    /** What the channel reports while bound; each callback runs on the channel's reader thread. */
    class BindCallback {
        internal var onBindSuccess: (() -> Unit)? = null
        internal var onBindFail: (() -> Unit)? = null
        internal var onAuthError: (() -> Unit)? = null
        internal var onMessage: ((NettyMsgEntity) -> Unit)? = null
        internal var onClose: (() -> Unit)? = null

        /** Connected and logged in. */
        fun bindSuccess(block: () -> Unit) {
            onBindSuccess = block
        }

        /** A connection attempt failed; another follows while bound. */
        fun bindFail(block: () -> Unit) {
            onBindFail = block
        }

        /** The server refused the auth content; no further attempt is made. */
        fun authError(block: () -> Unit) {
            onAuthError = block
        }

        fun messageReceived(block: (NettyMsgEntity) -> Unit) {
            onMessage = block
        }

        /** An established connection ended. */
        fun close(block: () -> Unit) {
            onClose = block
        }
    }

    /** True while connected and logged in. */
    @Volatile
    var isConnected: Boolean = false
        private set

    @Volatile
    private var bound = false

    @Volatile
    private var socket: Socket? = null

    @Volatile
    private var writer: Writer? = null

    private var callback = BindCallback()
    private var readerThread: Thread? = null
    private var heartbeat: ScheduledFuture<*>? = null
    private val sender = Executors.newSingleThreadScheduledExecutor { Thread(it, "tcp-send") }
    private val pendingAcks = ConcurrentHashMap<String, NettyMsgSendCallback>()

    @Suppress("UNUSED_PARAMETER")
    @Synchronized
    fun bind(context: Context, block: BindCallback.() -> Unit) {
        callback = BindCallback().apply(block)
        if (bound) return
        bound = true
        readerThread = Thread({ runChannel() }, "tcp-read").apply {
            isDaemon = true
            start()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Synchronized
    fun unBind(context: Context) {
        bound = false
        closeSocket()
        readerThread?.interrupt()
        readerThread = null
        sender.shutdown()
    }

    /** Acknowledges the pushed message [id]; success means the ack was written. */
    fun sendAck(id: String, block: NettyMsgSendCallback.() -> Unit) {
        val result = NettyMsgSendCallback().apply(block)
        send(JSONObject().put("cmd", "ack").put("id", id), result, waitAck = false, id = id)
    }

    /**
     * Sends [entity]. With [waitAck] success is reported when the server acknowledges its id,
     * otherwise as soon as it is written.
     */
    fun sendMsg(entity: NettyMsgEntity, waitAck: Boolean, block: (NettyMsgSendCallback.() -> Unit)?) {
        val result = NettyMsgSendCallback().apply { block?.invoke(this) }
        val frame = JSONObject()
            .put("cmd", "msg")
            .put("id", entity.id)
            .put("confirm", entity.confirm)
            .put("type", entity.type)
            .put("body", entity.body)
            .put("time", entity.time)
        send(frame, result, waitAck, entity.id)
    }

    private fun send(frame: JSONObject, result: NettyMsgSendCallback, waitAck: Boolean, id: String) {
        if (!isConnected || sender.isShutdown) {
            result.notify(false, IOException("not connected"))
            return
        }
        sender.execute {
            try {
                if (waitAck) pendingAcks[id] = result
                write(frame)
                if (!waitAck) result.notify(true, null)
            } catch (e: IOException) {
                pendingAcks.remove(id)
                result.notify(false, e)
            }
        }
    }

    private fun write(frame: JSONObject) {
        val out = writer ?: throw IOException("not connected")
        synchronized(out) {
            out.write(frame.toString())
            out.write("\n")
            out.flush()
        }
        if (debug) LogUtil.d(TAG, "send", frame)
    }

    private fun runChannel() {
        while (bound) {
            var established = false
            try {
                val s = Socket()
                s.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
                s.soTimeout = heartbeatSeconds * 3 * 1000
                socket = s
                writer = s.getOutputStream().bufferedWriter(Charsets.UTF_8)
                val reader = s.getInputStream().bufferedReader(Charsets.UTF_8)
                write(JSONObject().put("cmd", "auth").put("body", authContent))
                val reply = reader.readLine()?.let { JSONObject(it) } ?: throw IOException("closed during auth")
                if (reply.optString("cmd") != "auth_ok") {
                    LogUtil.i(TAG, "auth refused", reply)
                    bound = false
                    closeSocket()
                    callback.onAuthError?.invoke()
                    return
                }
                established = true
                isConnected = true
                startHeartbeat()
                callback.onBindSuccess?.invoke()
                read(reader)
            } catch (e: Exception) {
                if (debug) LogUtil.e(TAG, e)
            } finally {
                isConnected = false
                heartbeat?.cancel(false)
                closeSocket()
                failPendingAcks()
            }
            if (established) callback.onClose?.invoke() else if (bound) callback.onBindFail?.invoke()
            if (bound) {
                try {
                    Thread.sleep(RECONNECT_DELAY_MS)
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
    }

    private fun read(reader: BufferedReader) {
        while (bound) {
            val line = reader.readLine() ?: return
            if (debug) LogUtil.d(TAG, "receive", line)
            val frame = JSONObject(line)
            when (frame.optString("cmd")) {
                "msg" -> callback.onMessage?.invoke(NettyMsgEntity().apply {
                    id = frame.optString("id")
                    confirm = frame.optBoolean("confirm")
                    type = frame.optInt("type")
                    body = if (frame.isNull("body")) null else frame.optString("body")
                    time = frame.optLong("time")
                })
                "ack" -> pendingAcks.remove(frame.optString("id"))?.notify(true, null)
            }
        }
    }

    private fun startHeartbeat() {
        heartbeat = sender.scheduleAtFixedRate({
            try {
                write(JSONObject().put("cmd", "ping"))
            } catch (e: IOException) {
                closeSocket()
            }
        }, heartbeatSeconds.toLong(), heartbeatSeconds.toLong(), TimeUnit.SECONDS)
    }

    private fun failPendingAcks() {
        val waiting = pendingAcks.values.toList()
        pendingAcks.clear()
        waiting.forEach { it.notify(false, IOException("connection closed")) }
    }

    private fun closeSocket() {
        writer = null
        try {
            socket?.close()
        } catch (e: IOException) {
            LogUtil.e(TAG, e)
        }
        socket = null
    }

    companion object {
        private const val TAG = "NettyProtoBufClient"
        private const val CONNECT_TIMEOUT_MS = 10_000
        private const val RECONNECT_DELAY_MS = 5_000L
    }
}
