/*
 * Hosts one web view fragment in the R.id.container slot, reached through the ARouter path
 * "/app/webview". ARouter fills the url, title and page-from-type fields, and the remaining
 * settings come from intent extras. The presence of "messageNo" decides between
 * HyperTextWebViewFragment and WebViewFragment. Back presses and activity results go to the
 * fragment first. The companion builds the launching intents, choosing a dark or light colour set
 * and either a plain start or a start for result.
 */
package com.torsavio.module.business.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.business.R
import com.bralevex.library.baselibrary.base.SkioActivity
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.bralevex.library.webview.fragment.BaseWebViewFragment

@Route(path = "/app/webview")
class WebViewActivity : SkioActivity() {

    /**
     * Stays -1 when the route gives no "r_page_from_type" and is read only in onBackPressed.
     */
    @JvmField
    @Autowired(name = "r_page_from_type")
    var pageFromType = -1

    @JvmField
    @Autowired(name = "r_url")
    var url: String? = null

    @JvmField
    @Autowired(name = "r_title")
    var title: String? = null


    /**
     * Assigned in onCreate, so onActivityResult and onBackPressed rely on onCreate having run
     * first.
     */
    private lateinit var webViewFragment: BaseWebViewFragment

    private fun gotoHome() {
        JumpUtil.gotoPath("/app/home")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result the activity receives is passed on to the fragment, whatever the request
        // code.
        webViewFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // h5处理自己的返回事件
        if (webViewFragment.goBack()) {
            return
        }

        // Reached only when the page did not take the back press itself. With value 2 nothing
        // happens, so the activity stays open. With value 3 the app opens "/app/home" without
        // calling super, so this activity is not finished here. Any other value, including the
        // default -1, finishes normally.
        when (pageFromType) {
            2 -> {
                // back press is ignored for this source page
            }
            3 -> {
                gotoHome()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Autowired fields are filled before onCreate
        // reads url and title.
        ARouter.getInstance().inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // Precedence differs between the two values. For url, the routed value beats the "url"
        // extra. For title, the "title" extra beats the routed value, so r_title "A" with extra
        // "B" gives "B".
        val url = url ?: intent.getStringExtra("url")
        val data = intent.getStringExtra("data")
        val messageNo = intent.getStringExtra("messageNo")
        val title = intent.getStringExtra("title")
            ?: title
        // The defaults match the light set that the launcher writes when transBack is false: white
        // bars with a black title and menu.
        val toolbarColor = intent.getIntExtra("toolbarColor", Color.WHITE)
        val navigationBarColor = intent.getIntExtra("navigationBarColor", Color.WHITE)
        val titleColor = intent.getIntExtra("titleColor", Color.BLACK)
        val menuColor = intent.getIntExtra("menuColor", Color.BLACK)
        val interfaceName = intent.getStringExtra("interface_name")

        // After recreation, the fragment manager has already restored the fragment in the
        // container, so that fragment is reused. A new fragment is built only when none is found.
        // A null messageNo gives a WebViewFragment carrying interfaceName; otherwise a
        // HyperTextWebViewFragment is built, which takes no interfaceName.
        webViewFragment = (supportFragmentManager.findFragmentById(R.id.container) as? BaseWebViewFragment)
            ?: if (messageNo == null)
            WebViewFragment.newInstance(
                url,
                data,
                title,
                interfaceName,
                toolbarColor,
                navigationBarColor,
                titleColor,
                menuColor
            ) else HyperTextWebViewFragment.newInstance(
            url,
            data,
            messageNo,
            title,
            toolbarColor,
            navigationBarColor,
            titleColor,
            menuColor
        )

        // On recreation the restored fragment is already in the container, so it is not added a
        // second time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, webViewFragment)
                .commit()
        }
    }

    companion object Launcher {
        /** Callers reach these functions as `WebViewActivity.launcher`. */
        val launcher: Launcher get() = this

        /**
         * The "messageNo" extra makes onCreate build a HyperTextWebViewFragment. With transBack
         * true the bars are black and the title and menu white; with false they are the reverse. A
         * null requestCode uses startActivity; otherwise startActivityForResult returns the result
         * to the caller's onActivityResult.
         */
        fun startWithMessage(
            activity: Activity,
            messageNo: String,
            title: String? = null,
            transBack: Boolean = false,
            requestCode: Int? = null
        ) {
            val intent = Intent(activity, WebViewActivity::class.java).apply {
                putExtra("messageNo", messageNo)
                // A null title is stored as null, so onCreate falls back to the routed r_title,
                // which is itself null when the activity was not opened through the router.
                putExtra("title", title)
                if (transBack) {
                    putExtra("toolbarColor", Color.BLACK)
                    putExtra("navigationBarColor", Color.BLACK)
                    putExtra("titleColor", Color.WHITE)
                    putExtra("menuColor", Color.WHITE)
                } else {
                    putExtra("toolbarColor", Color.WHITE)
                    putExtra("navigationBarColor", Color.WHITE)
                    putExtra("titleColor", Color.BLACK)
                    putExtra("menuColor", Color.BLACK)
                }
            }
            if (requestCode == null) {
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }
        /**
         * Follows the same colour and request-code rules as startWithMessage but writes no
         * "messageNo", so the activity builds a WebViewFragment. Every argument is required here;
         * startWithUrlDefaults supplies the defaults.
         */
        fun startWithUrl(
            activity: Activity,
            url: String,
            title: String?,
            transBack: Boolean,
            requestCode: Int?
        ) {
            val intent = Intent(activity, WebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                if (transBack) {
                    putExtra("toolbarColor", Color.BLACK)
                    putExtra("navigationBarColor", Color.BLACK)
                    putExtra("titleColor", Color.WHITE)
                    putExtra("menuColor", Color.WHITE)
                } else {
                    putExtra("toolbarColor", Color.WHITE)
                    putExtra("navigationBarColor", Color.WHITE)
                    putExtra("titleColor", Color.BLACK)
                    putExtra("menuColor", Color.BLACK)
                }
            }
            if(requestCode == null) {
                activity.startActivity(intent)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Passes a null title, so the activity can only get a title from the routed r_title.
         */
        fun startWithUrlDefaults(
            activity: Activity,
            url: String,
            transBack: Boolean = false,
            requestCode: Int? = null
        ) = startWithUrl(
            activity,
            url,
            null,
            transBack,
            requestCode
        )

        /**
         * Starts with a light colour set and no request code, so no result comes back to the
         * caller.
         */
        fun openUrl(activity: Activity, url: String) {
            startWithUrlDefaults(activity, url)
        }
    }
}
