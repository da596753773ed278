package com.bralevex.library.netty.protobuf

import android.content.Context
import com.bralevex.library.log.LogUtil
import com.bralevex.library.netty.callback.NettyMsgSendCallback
import com.bralevex.library.netty.data.NettyMsgEntity
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender
import io.netty.handler.codec.string.StringDecoder
import io.netty.handler.codec.string.StringEncoder
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent
import io.netty.handler.timeout.IdleStateHandler
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The client of the TCP push channel, over Netty. It connects, logs in with the auth content,
 * keeps the connection alive with heartbeats, reconnects after a drop until [unBind], delivers the
 * messages the server pushes and sends the app's messages and acknowledgements.
 *
 * Framing: each frame is a varint32 length followed by that many bytes (Netty's protobuf framing);
 * the bytes are one UTF-8 JSON object with a `cmd` field, the message fields being those of
 * [NettyMsgEntity] (the form in which the app caches messages):
 * - client → server `{"cmd":"auth","body":"<auth content>"}`; server answers `{"cmd":"auth_ok"}`
 *   or `{"cmd":"auth_fail"}`.
 * - client → server `{"cmd":"ping"}` when nothing was written for a heartbeat interval; the server
 *   answers `{"cmd":"pong"}`. A connection silent for three intervals counts as dropped.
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

    /** What the channel reports while bound; each callback runs on the channel's event loop. */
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
    private var channel: Channel? = null

    private var callback = BindCallback()
    private var group = NioEventLoopGroup(1)
    private val pendingAcks = ConcurrentHashMap<String, NettyMsgSendCallback>()

    private var bootstrap = Bootstrap()
        .group(group)
        .channel(NioSocketChannel::class.java)
        .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT_MS)
        .handler(object : ChannelInitializer<SocketChannel>() {
            override fun initChannel(ch: SocketChannel) {
                ch.pipeline()
                    .addLast(IdleStateHandler(heartbeatSeconds * 3L, heartbeatSeconds.toLong(), 0, TimeUnit.SECONDS))
                    .addLast(ProtobufVarint32FrameDecoder())
                    .addLast(StringDecoder(Charsets.UTF_8))
                    .addLast(ProtobufVarint32LengthFieldPrepender())
                    .addLast(StringEncoder(Charsets.UTF_8))
                    .addLast(FrameHandler())
            }
        })

    @Suppress("UNUSED_PARAMETER")
    @Synchronized
    fun bind(context: Context, block: BindCallback.() -> Unit) {
        callback = BindCallback().apply(block)
        if (bound) return
        if (group.isShuttingDown) {
            group = NioEventLoopGroup(1)
            bootstrap = bootstrap.clone(group)
        }
        bound = true
        connect()
    }

    @Suppress("UNUSED_PARAMETER")
    @Synchronized
    fun unBind(context: Context) {
        bound = false
        channel?.close()
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS)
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
        val ch = channel
        if (!isConnected || ch == null) {
            result.notify(false, IOException("not connected"))
            return
        }
        if (waitAck) pendingAcks[id] = result
        write(ch, frame).addListener(ChannelFutureListener { future ->
            if (!future.isSuccess) {
                pendingAcks.remove(id)
                result.notify(false, future.cause())
            } else if (!waitAck) {
                result.notify(true, null)
            }
        })
    }

    private fun write(ch: Channel, frame: JSONObject) = ch.writeAndFlush(frame.toString()).also {
        if (debug) LogUtil.d(TAG, "send", frame)
    }

    private fun connect() {
        if (!bound || group.isShuttingDown) return
        bootstrap.connect(host, port).addListener(ChannelFutureListener { future ->
            if (future.isSuccess) {
                channel = future.channel()
                write(future.channel(), JSONObject().put("cmd", "auth").put("body", authContent))
            } else {
                if (debug) LogUtil.e(TAG, future.cause())
                if (bound) {
                    callback.onBindFail?.invoke()
                    reconnectLater()
                }
            }
        })
    }

    private fun reconnectLater() {
        if (bound && !group.isShuttingDown) group.schedule({ connect() }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS)
    }

    private inner class FrameHandler : SimpleChannelInboundHandler<String>() {

        private var established = false

        override fun channelRead0(ctx: ChannelHandlerContext, text: String) {
            if (debug) LogUtil.d(TAG, "receive", text)
            val frame = JSONObject(text)
            when (frame.optString("cmd")) {
                "auth_ok" -> {
                    established = true
                    isConnected = true
                    callback.onBindSuccess?.invoke()
                }
                "auth_fail" -> {
                    LogUtil.i(TAG, "auth refused", frame)
                    bound = false
                    ctx.close()
                    callback.onAuthError?.invoke()
                }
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

        override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
            if (evt !is IdleStateEvent) return super.userEventTriggered(ctx, evt)
            if (evt.state() == IdleState.WRITER_IDLE) {
                write(ctx.channel(), JSONObject().put("cmd", "ping"))
            } else if (evt.state() == IdleState.READER_IDLE) {
                ctx.close()
            }
        }

        override fun channelInactive(ctx: ChannelHandlerContext) {
            isConnected = false
            channel = null
            val waiting = pendingAcks.values.toList()
            pendingAcks.clear()
            waiting.forEach { it.notify(false, IOException("connection closed")) }
            if (established) callback.onClose?.invoke() else if (bound) callback.onBindFail?.invoke()
            reconnectLater()
        }

        @Suppress("OverridingDeprecatedMember")
        override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
            if (debug) LogUtil.e(TAG, cause)
            ctx.close()
        }
    }

    companion object {
        private const val TAG = "NettyProtoBufClient"
        private const val CONNECT_TIMEOUT_MS = 10_000
        private const val RECONNECT_DELAY_MS = 5_000L
    }
}
