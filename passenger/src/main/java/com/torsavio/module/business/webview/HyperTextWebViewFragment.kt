/*
 * Shows a web page for a message number. It extends WebViewFragment, swaps in its own layout and
 * answers true from isHyperTextFragment. WebViewActivity picks it instead of the plain fragment
 * when the intent carries a "messageNo" extra.
 */
package com.torsavio.module.business.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torsavio.module.business.R

class HyperTextWebViewFragment : WebViewFragment() {

  override fun getWebViewInflaterResource(): Int {
    return R.layout.webview_hyper_text_fragment
  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun isHyperTextFragment(): Boolean {
    return true
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object Factory {
    /**
     * Unlike WebViewFragment.newInstance, this stores "messageNo" and no "interface_name". For
     * fragments built here, the inherited getJaBridge therefore falls back to the "skioBridge"
     * name.
     */
    fun newInstance(
        url: String?, data: String?, messageNo: String?, title: String?,
        toolbarColor: Int, navigationBarColor: Int, titleColor: Int, menuColor: Int
    ): HyperTextWebViewFragment {
      val fragment = HyperTextWebViewFragment()
      fragment.arguments = Bundle().apply {
        putString("url", url)
        putString("data", data)
        putString("messageNo", messageNo)
        putString("title", title)
        putInt("toolbarColor", toolbarColor)
        putInt("navigationBarColor", navigationBarColor)
        putInt("titleColor", titleColor)
        putInt("menuColor", menuColor)
      }
      return fragment
    }
  }

  override fun getEventMsgDetail(messageNo: String) {
  }

}
