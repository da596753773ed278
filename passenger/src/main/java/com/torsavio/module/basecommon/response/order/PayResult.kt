/*
 * Copies resultStatus, result and memo from the raw payment map and ignores any other key; a null
 * map or a missing key leaves that property null.
 */
package com.torsavio.module.basecommon.response.order

/**
 * 支付宝 payV2 返回结果。resultStatus 为 "9000" 表示支付成功。
 */
class PayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = null
        private set
    var result: String? = null
        private set
    var memo: String? = null
        private set

    init {
        rawResult?.forEach { (key, value) ->
            when (key) {
                "resultStatus" -> resultStatus = value
                "result" -> result = value
                "memo" -> memo = value
            }
        }
    }
}
