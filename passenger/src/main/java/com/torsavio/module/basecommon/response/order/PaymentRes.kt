package com.torsavio.module.basecommon.response.order

/**
 * channelCode defaults to the Alipay channel; prepayId is filled for WeChat payments.
 */
class PaymentRes(
    var channelCode: String = "alipay_app",//	是	string	"示例值"	支付通道 微信：wechat_app 阿里：alipay_app
    var orderStr: String = "",//	是	string	"示例值"	唤起供应商的授权信息
    var prepayId: String = "",//	是	string	"示例值"	微信预约返回
)
