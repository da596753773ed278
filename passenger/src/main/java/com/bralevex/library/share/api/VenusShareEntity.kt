package com.bralevex.library.share.api

/**
 * A web page to share: its [url], [title], [description] and a JPEG thumbnail ([thumbData]),
 * sent to [channel] under the WeChat app id [appId].
 */
class VenusShareEntity {
    var appId: String? = null
    var channel: VenusShareChannel? = null
    var title: String? = null
    var description: String? = null
    var url: String? = null
    var thumbData: ByteArray? = null
}
