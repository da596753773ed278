/*
 * Mutable data class carrying order, party and message fields; every field has a default, so an
 * empty instance can be built and filled later, with senderType 0 and msgType 1.
 */
package com.torsavio.module.basecommon.response.order

data class SendMsgReq(
    var orderNo: String? = null,
    var partnerMessageId: String? = null,
    var providerNo: String? = null,
    var brandNo: String? = null,
    var driverNo: String? = null,
    var passengerNo: String? = null,
    var senderType: Int = 0,
    var msgType: Long = 1,
    var receiverId: Long? = null,
    var senderId: Long? = null,
    var msgContent: String? = null,
    var msgSendTimestamp: Long? = null,
)
