/*
 * Hosts a page in the VenusWebView from the subclass's layout. onCreateView finds the web view,
 * toolbar and progress bar by type. onViewCreated styles the bars from the arguments, adds the
 * bridge and clients, then restores the saved history or loads the url or HTML. Links pass through
 * handleLink, and the web view is destroyed with the fragment's view.
 */
package com.bralevex.library.webview.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.webview.bridge.VenusJsBridgeHandler
import com.bralevex.library.webview.view.VenusWebView

/**
 * A web page screen. The subclass names the layout, which holds a [VenusWebView] and may hold a
 * Toolbar and a horizontal ProgressBar; they are found by their type.
 *
 * Arguments: `url` (the page), or `data` (HTML shown when there is no url), `title` (when absent
 * the page's own title is shown), `messageNo` (hyper-text pages: handed to [getEventMsgDetail]),
 * `toolbarColor`, `navigationBarColor`, `titleColor`, `menuColor`.
 *
 * Links in the app's own scheme (`getSchemeManagerScheme()://getSchemeManagerHost()/path`) open the
 * routed screen; other non-web links (tel:, mailto:, …) go to the system.
 */
abstract class BaseWebViewFragment : Fragment() {

    /**
     * Assigned in onCreateView; goBack and onSaveInstanceState check isInitialized because they
     * can be called before that.
     */
    protected lateinit var webView: VenusWebView
        private set

    private var toolbar: Toolbar? = null
    private var progressBar: ProgressBar? = null

    @LayoutRes
    abstract fun getWebViewInflaterResource(): Int

    /** The JavaScript bridge for [webView]; it is added under its bridgeName. */
    abstract fun getJaBridge(webView: VenusWebView): VenusJsBridgeHandler

    open fun isHyperTextFragment(): Boolean = false

    /** The toolbar's back icon, or null for none. */
    open fun getNavigationIcon(): Int? = null

    abstract fun getSchemeManagerHost(): String

    abstract fun getSchemeManagerScheme(): String

    /** Loads the detail of the message a hyper-text page shows. */
    open fun getEventMsgDetail(messageNo: String) {}

    /** Goes one page back in the web history; false when there is none. */
    open fun goBack(): Boolean {
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * The first VenusWebView, Toolbar and ProgressBar in layout order are used; a layout without a
     * web view throws, naming the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(getWebViewInflaterResource(), container, false)
        webView = root.findFirst(VenusWebView::class.java)
            ?: throw IllegalStateException("layout ${resources.getResourceEntryName(getWebViewInflaterResource())} has no VenusWebView")
        toolbar = root.findFirst(Toolbar::class.java)
        progressBar = root.findFirst(ProgressBar::class.java)
        return root
    }

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        setUpBars(args)

        // The bridge is exposed to page script as the global named bridgeName and applies from the
        // next page load, so it is added before loading.
        val bridge = getJaBridge(webView)
        webView.addJavascriptInterface(bridge, bridge.bridgeName)
        webView.webViewClient = PageClient()
        // The page's own title replaces the toolbar title only when no title argument was given.
        webView.webChromeClient = ChromeClient(args.getString(ARG_TITLE) == null)

        // Runs on every view creation, including after a restore, and before the page loads.
        if (isHyperTextFragment()) {
            args.getString(ARG_MESSAGE_NO)?.let { getEventMsgDetail(it) }
        }
        // restoreState returns null when the bundle holds no web history; only then is the page
        // loaded from the arguments, so a restored screen keeps its back stack.
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) return
        val url = args.getString(ARG_URL)
        val data = args.getString(ARG_DATA)
        // url wins over data, and with neither the web view stays blank; data is loaded with a
        // null base URL.
        when {
            url != null -> webView.loadUrl(url)
            data != null -> webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The web history goes into the fragment's own state bundle, which onViewCreated hands
        // back to restoreState.
        if (::webView.isInitialized) webView.saveState(outState)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    /**
     * Detached from its parent before destroy() so no view hierarchy keeps the destroyed WebView.
     */
    override fun onDestroyView() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroyView()
    }

    private fun setUpBars(args: Bundle) {
        val activity = requireActivity()
        // The navigation bar color is set on the activity's window even when the layout has no
        // toolbar.
        if (args.containsKey(ARG_NAVIGATION_BAR_COLOR)) {
            activity.window.navigationBarColor = args.getInt(ARG_NAVIGATION_BAR_COLOR)
        }
        val bar = toolbar ?: return
        if (args.containsKey(ARG_TOOLBAR_COLOR)) bar.setBackgroundColor(args.getInt(ARG_TOOLBAR_COLOR))
        if (args.containsKey(ARG_TITLE_COLOR)) bar.setTitleTextColor(args.getInt(ARG_TITLE_COLOR))
        bar.title = args.getString(ARG_TITLE) ?: ""
        // The drawable is mutated before tinting so the menuColor filter does not change other
        // users of the same resource.
        getNavigationIcon()?.let { icon ->
            bar.navigationIcon = ContextCompat.getDrawable(activity, icon)?.mutate()?.also { drawable ->
                if (args.containsKey(ARG_MENU_COLOR)) drawable.setColorFilter(args.getInt(ARG_MENU_COLOR), PorterDuff.Mode.SRC_IN)
            }
            bar.setNavigationOnClickListener {
                // The back arrow walks the web history first; the activity's back handling runs
                // only when there is no earlier page.
                if (!goBack()) activity.onBackPressed()
            }
        }
    }

    /** True when the fragment handled [uri] itself instead of loading it. */
    private fun handleLink(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == getSchemeManagerScheme() && uri.host == getSchemeManagerHost()) {
            JumpUtil.gotoPath(uri)
            return true
        }
        if (scheme == "http" || scheme == "https") return false
        // Returns true even when no app takes the link, so the WebView never loads tel:, mailto:
        // or similar links itself.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }

    private inner class PageClient : WebViewClient() {
        /**
         * Returning true cancels the WebView's own load, and returning false lets it continue.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            handleLink(request.url)

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String?) {
            progressBar?.visibility = View.GONE
        }
    }

    private inner class ChromeClient(private val showPageTitle: Boolean) : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressBar?.progress = newProgress
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            if (showPageTitle) toolbar?.title = title ?: ""
        }
    }

    companion object {
        const val ARG_URL = "url"
        const val ARG_DATA = "data"
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE_NO = "messageNo"
        const val ARG_TOOLBAR_COLOR = "toolbarColor"
        const val ARG_NAVIGATION_BAR_COLOR = "navigationBarColor"
        const val ARG_TITLE_COLOR = "titleColor"
        const val ARG_MENU_COLOR = "menuColor"

        private fun <V : View> View.findFirst(type: Class<V>): V? {
            if (type.isInstance(this)) return type.cast(this)
            if (this is ViewGroup) {
                for (i in 0 until childCount) {
                    getChildAt(i).findFirst(type)?.let { return it }
                }
            }
            return null
        }
    }
}
