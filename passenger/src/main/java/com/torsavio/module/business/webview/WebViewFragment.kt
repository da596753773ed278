/*
 * Plain web view fragment built on BaseWebViewFragment. It supplies the layout, the back icon, and
 * the scheme and host for links, and it builds the JavaScript bridge under a name taken from its
 * arguments. newInstance packs url, data, title, interface name and four colour ints into the
 * arguments bundle. The class is open so HyperTextWebViewFragment can extend it and change the
 * layout and the isHyperTextFragment answer.
 */
package com.torsavio.module.business.webview

import android.os.Bundle
import com.torsavio.module.business.R
import com.torsavio.module.business.webview.bridge.BridgeHandler
import com.torsavio.module.basecommon.LxApi
import com.bralevex.library.webview.bridge.VenusJsBridgeHandler
import com.bralevex.library.webview.fragment.BaseWebViewFragment
import com.bralevex.library.webview.view.VenusWebView
import org.koin.android.ext.android.inject

open class WebViewFragment : BaseWebViewFragment() {

  private val lxApi by inject<LxApi>()

  override fun getWebViewInflaterResource(): Int {
    return R.layout.webview_fragment
  }

  /**
   * The bridge name comes from the "interface_name" argument. Missing arguments, a missing key or
   * a stored null all give "skioBridge". requireActivity throws if the fragment is not attached
   * when this is called.
   */
  override fun getJaBridge(webView: VenusWebView): VenusJsBridgeHandler {
    return BridgeHandler(
      requireActivity(), webView, arguments?.getString("interface_name") ?: "skioBridge"
    )
  }

  override fun isHyperTextFragment(): Boolean {
    return false
  }

  override fun getNavigationIcon(): Int? {
    return R.drawable.ic_back
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun getSchemeManagerHost(): String {
    return "driver.app.example"
  }

  override fun getSchemeManagerScheme(): String {
    return "sampleapp"
  }

  companion object Factory {
    fun newInstance(
        url: String?, data: String?, title: String?, interfaceName: String?,
        toolbarColor: Int, navigationBarColor: Int, titleColor: Int, menuColor: Int
    ): WebViewFragment {
      // A null interfaceName is stored as null, so getJaBridge later uses the "skioBridge"
      // default.
      return WebViewFragment().apply {
        arguments = Bundle().apply {
          putString("url", url)
          putString("data", data)
          putString("title", title)
          putString("interface_name", interfaceName)
          putInt("toolbarColor", toolbarColor)
          putInt("navigationBarColor", navigationBarColor)
          putInt("titleColor", titleColor)
          putInt("menuColor", menuColor)
        }
      }
    }
  }
}
