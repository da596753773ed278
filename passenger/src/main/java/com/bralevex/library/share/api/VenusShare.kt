package com.bralevex.library.share.api

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Shares a web page to WeChat. The app has no WeChat SDK, so the page goes to the WeChat app as
 * text (title and link) through the system share intent; [VenusShareEntity.channel] is left to the
 * user's choice in WeChat.
 *
 *     VenusShare.share(activity, entity) {
 *         it.success { ... }
 *         it.fail { channel, reason -> ... }
 *     }
 *
 * Fails with "WeChat is not installed" when the WeChat app is missing.
 */
object VenusShare {

    private const val WECHAT_PACKAGE = "com.tencent.mm"

    class Result {
        internal var onSuccess: (() -> Unit)? = null
        internal var onFail: ((VenusShareChannel?, String) -> Unit)? = null

        fun success(block: () -> Unit) {
            onSuccess = block
        }

        /** Gets the channel that was asked for and why sharing failed. */
        fun fail(block: (VenusShareChannel?, String) -> Unit) {
            onFail = block
        }
    }

    @JvmStatic
    fun share(activity: Activity, entity: VenusShareEntity, block: (Result) -> Unit) {
        val result = Result().also(block)
        if (!isWeChatInstalled(activity)) {
            result.onFail?.invoke(entity.channel, "WeChat is not installed")
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage(WECHAT_PACKAGE)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, entity.title)
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(entity.title, entity.url).joinToString("\n"))
        try {
            activity.startActivity(intent)
            result.onSuccess?.invoke()
        } catch (e: ActivityNotFoundException) {
            result.onFail?.invoke(entity.channel, "WeChat cannot receive shares")
        }
    }

    private fun isWeChatInstalled(activity: Activity): Boolean =
        try {
            activity.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
}
