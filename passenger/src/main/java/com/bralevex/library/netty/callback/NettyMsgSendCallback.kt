package com.bralevex.library.netty.callback

/**
 * The outcome of sending a frame: `onResult { success, cause -> }`; cause is null on success.
 */
class NettyMsgSendCallback {

    private var result: ((Boolean, Throwable?) -> Unit)? = null

    fun onResult(block: (success: Boolean, cause: Throwable?) -> Unit) {
        result = block
    }

    internal fun notify(success: Boolean, cause: Throwable?) {
        result?.invoke(success, cause)
    }
}
