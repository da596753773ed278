package com.bralevex.library.baselibrary.http

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralevex.library.baselibrary.utils.GlobalTool
import com.bralevex.library.log.LogUtil
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One backend request, described and sent in a single block:
 *
 *     Api<UserInfoBean>(this) {
 *         method = api.getUserInfo()
 *         onSuccess { info -> ... }
 *         onFailed { toast(it.msg) }
 *     }
 *
 * The call is enqueued (it runs off the main thread) as soon as the block has run. A reply with
 * code 0 hands its `data` to onSuccess; any other code, an HTTP error or a failed connection goes
 * to onFailed. Both run on the main thread. With a [viewModel], clearing that ViewModel cancels
 * the call and nothing is delivered afterwards.
 */
class Api<T>(private val viewModel: ViewModel? = null, block: Api<T>.() -> Unit) {

    /** The Retrofit call to send. */
    @JvmField
    var method: Call<HttpResult<T>>? = null

    private var success: ((T?) -> Unit)? = null
    private var failed: ((CodeFilterException) -> Unit)? = null
    private var lifetime: DisposableHandle? = null

    init {
        this.block()
        send()
    }

    fun setMethod(call: Call<HttpResult<T>>) {
        method = call
    }

    fun onSuccess(block: (T?) -> Unit) {
        success = block
    }

    fun onFailed(block: (CodeFilterException) -> Unit) {
        failed = block
    }

    private fun send() {
        val call = method ?: return
        // Cancelling the ViewModel's scope (onCleared) cancels the call, up to its delivery.
        lifetime = viewModel?.viewModelScope?.coroutineContext?.get(Job)?.invokeOnCompletion { call.cancel() }
        call.enqueue(object : Callback<HttpResult<T>> {
            override fun onResponse(call: Call<HttpResult<T>>, response: Response<HttpResult<T>>) {
                val body = response.body()
                when {
                    !response.isSuccessful -> fail(call, CodeFilterException(response.code(), "服务器异常(${response.code()})"))
                    body == null -> fail(call, CodeFilterException(response.code(), "服务器返回为空"))
                    body.code == SUCCESS -> deliver(call) { success?.invoke(body.data) }
                    else -> fail(call, CodeFilterException(body.code, body.msg))
                }
            }

            override fun onFailure(call: Call<HttpResult<T>>, t: Throwable) {
                LogUtil.e("Api", call.request().url.toString(), t)
                fail(call, CodeFilterException(NETWORK_ERROR, "网络异常，请稍后重试"))
            }
        })
    }

    private fun fail(call: Call<HttpResult<T>>, error: CodeFilterException) {
        deliver(call) { failed?.invoke(error) }
    }

    private fun deliver(call: Call<HttpResult<T>>, action: () -> Unit) {
        GlobalTool.mainHandler.post {
            lifetime?.dispose()
            if (!call.isCanceled) action()
        }
    }

    companion object {
        const val SUCCESS = 0

        /** The code onFailed sees when no reply came (no connection, timeout, unreadable body). */
        const val NETWORK_ERROR = -1
    }
}
