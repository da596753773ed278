/*
 * Launch screen registered under the "/app/splash" route. It sets white bar colours, attaches
 * SplashHelper and reads the "r_url" extra. It then routes to "/app/home", unless it was started
 * from the launcher on top of an existing task, in which case it only finishes.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.business.R
import com.bralevex.library.SplashHelper
import com.bralevex.library.StatusBarUtils
import com.bralevex.library.baselibrary.utils.JumpUtil

@Route(path = "/app/splash")
class SplashActivity : BaseActivity() {
    private var rUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun initView() {
        StatusBarUtils.setBarColors(
            this,
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.white)
        )
    }

    override fun initData() {
        SplashHelper.getInstance().attach(this)
        rUrl = intent.getStringExtra("r_url")
        // A launcher start on top of an existing task just brings that task forward
        if (!this.isTaskRoot) {
            // Both the MAIN action and the LAUNCHER category must match. Any other start that is
            // not the task root, for example one carrying "r_url", still goes on to home.
            if (this.intent != null && Intent.ACTION_MAIN == this.intent.action && this.intent
                    .hasCategory(Intent.CATEGORY_LAUNCHER)
            ) {
                finish()
                return
            }
        }
        // Reached for root starts and non-launcher intents; this activity is not finished here.
        JumpUtil.gotoPath("/app/home", context = this)

    }

}
