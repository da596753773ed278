package com.bralevex.library.baselibrary.utils

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens routed screens through ARouter. Without a context ARouter starts the screen from the
 * application context, in a new task.
 */
object JumpUtil {

    const val PATH_WEBVIEW = "/app/webview"
    const val PATH_HOME = "/app/home"

    /** The extra WebViewActivity reads (`@Autowired(name = "r_url")`). */
    const val EXTRA_URL = "r_url"

    @JvmStatic
    @JvmOverloads
    fun gotoPath(path: String, context: Context? = null) {
        ARouter.getInstance().build(path).navigation(context)
    }

    /** Opens the screen that a routed link (scheme://host/path?query) names. */
    @JvmStatic
    fun gotoPath(uri: Uri) {
        ARouter.getInstance().build(uri).navigation()
    }

    @JvmStatic
    fun gotoWebview(url: String?) {
        ARouter.getInstance().build(PATH_WEBVIEW)
            .withString(EXTRA_URL, url)
            .navigation()
    }

    @JvmStatic
    fun gotoMainActivity() {
        gotoPath(PATH_HOME)
    }
}
