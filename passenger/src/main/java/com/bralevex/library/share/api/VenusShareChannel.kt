package com.bralevex.library.share.api

/** Where a WeChat share goes. */
enum class VenusShareChannel {
    /** A chat. */
    WX_SESSION,

    /** Moments. */
    WX_TIMELINE,

    /** The user's favourites. */
    WX_FAVORITE
}
