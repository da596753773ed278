package com.bralevex.library.baselibrary.utils

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Looks routes up without opening them.
 */
object RouterUtil {

    /**
     * The postcard for [path] with its route filled in, so `destination` names the screen's class.
     * Throws ARouter's NoRouteFoundException for a path nobody declared.
     */
    @JvmStatic
    fun getPostcard(path: String): Postcard {
        val postcard = ARouter.getInstance().build(path)
        LogisticsCenter.completion(postcard)
        return postcard
    }
}
