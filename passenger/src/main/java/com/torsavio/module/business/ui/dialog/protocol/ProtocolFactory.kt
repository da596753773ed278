/*
 * Builds the ProtocolInfo for the agreement dialog, or returns null once the flag under its key
 * has been stored as true. The text is assembled with SpanUtils. In the first paragraph, three
 * document titles get click spans that look up a URL by config key and open it in a web view. The
 * same titles repeat later without spans. ProtocolDialog checks this same key before showing and
 * writes it on agree, so the two must use the same string.
 */
package com.torsavio.module.business.ui.dialog.protocol

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.torsavio.module.business.R
import com.bralevex.library.AccountManager
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.util.span.SpanUtils
import com.bralevex.library.util.storage.SPUtil

object ProtocolFactory {
    fun createProtocol(activity: Activity, appName: String): ProtocolInfo? {
        // Resolved once and captured by the updateDrawState of all three spans.
        val clickAble: Int = ContextCompat.getColor(activity, R.color.colorPrimary)
        val protocol = ProtocolInfo()
        val key = "protocol_lx_dialog_showed"
        // Already agreed: no info is built, so callers have to handle a null result.
        if (SPUtil.getBoolean(key, false)) {
            return null
        }
        protocol.key = key
        protocol.content = SpanUtils(activity)
          .append("      感谢您信任并使用$appName！我们依据最新法律法规、监管政策要求及业务实际情况，更新了")
          .append("《隐私政策》")
          .setClickSpan(object : ClickableSpan() {
              // The URL is looked up at click time; if it is null, the tap does nothing.
              override fun onClick(widget: View) {
                  var url = AccountManager.getConfig().getUrl("USER_PRIVACY_POLICY")
                  url?.let { JumpUtil.gotoWebview(it) }
              }


              // Only the color is set and super is not called, so the default link underline is
              // not drawn.
              override fun updateDrawState(ds: TextPaint) {
                  ds.color = clickAble
              }
          })
          .append("、")
          .append("《儿童个人信息保护及隐私政策》")
          .setClickSpan(object : ClickableSpan() {
              override fun onClick(widget: View) {
                  var url = AccountManager.getConfig().getUrl("CHILDREN_INFORMATION_PROTECTION")
                  url?.let { JumpUtil.gotoWebview(it) }
              }

              override fun updateDrawState(ds: TextPaint) {
                  ds.color = clickAble
              }
          })
          .append("和")
          .append("《行程录音录像信息采集授权协议》")
          .setClickSpan(object : ClickableSpan() {
              override fun onClick(widget: View) {
                  var url = AccountManager.getConfig().getUrl("ITINERARY_INFORMATION_COLLECTION_PROTOCOL")
                  url?.let { JumpUtil.gotoWebview(it) }
              }

              override fun updateDrawState(ds: TextPaint) {
                  ds.color = clickAble
              }
          })
          .append("，特此向您推送本提示。\n\n\n")
          .append("      请您务必仔细阅读并透彻理解相关条款内容，在确认充分理解并同意后使用${appName}相关产品或服务。点击同意即代表您已阅读并同意")
          .append("《隐私政策》")
          .append("、")
          .append("《儿童个人信息保护及隐私政策》")
          .append("和")
          .append("《行程录音录像信息采集授权协议》")
          .append("，如果您不同意，将有可能影响使用${appName}的产品和服务。\n\n\n")
          .append("      我们将按法律法规要求，采取相应安全保护措施，尽力保护您的个人信息安全可控。")
          .create()
        // The content is the SpannableStringBuilder returned by create().
        return protocol
    }
}
