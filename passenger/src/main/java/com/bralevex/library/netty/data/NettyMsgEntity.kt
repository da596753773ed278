package com.bralevex.library.netty.data

/**
 * One message on the push channel. A message with [confirm] set must be acknowledged by its [id].
 */
class NettyMsgEntity {
    var id: String = ""
    var confirm: Boolean = false
    var type: Int = 0
    var body: String? = null
    var time: Long = 0

    override fun toString(): String = "NettyMsgEntity(id=$id, confirm=$confirm, type=$type, body=$body, time=$time)"
}
