/*
 * Shows the About screen: a version label, an update check, an optional ICP record line and links
 * to the contact and certificate screens. initData sets the version text, then asks HomeViewModel
 * for version info and about info, and each callback stores its response in a field. The click
 * handlers read those fields and do nothing until the matching reply has arrived.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.response.AboutRes
import com.torsavio.module.basecommon.response.UpgradeRes
import com.torsavio.module.business.R
import com.torsavio.module.business.ui.dialog.UpdateDialog
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.HomeViewModel
import com.bralevex.library.SpanTextBuilder
import com.bralevex.library.util.device.DeviceUtil
import com.bralevex.library.util.storage.SPUtil
import java.text.SimpleDateFormat
import java.util.Locale

class AboutUsActivity : BaseActivity(), ImmersionEnabled {
    /**
     * Created on first use, so the view model is obtained only after the activity exists;
     * dialogLazy likewise keeps one UpdateDialog for every update click.
     */
    private val presenterLazy = lazy { getViewModel(HomeViewModel::class.java) }
    private val dialogLazy = lazy { UpdateDialog() }
    /**
     * Both stay null until their callbacks in loadUpgrade and initData run.
     */
    private var upgradeRes: UpgradeRes? = null
    private var aboutRes: AboutRes? = null
    private fun getPresenter() = presenterLazy.value
    private fun getDialog() = dialogLazy.value

    companion object {

        /**
         * Companion handlers get the activity passed in and reach its private fields through it.
         */
        private fun onUpdateClick(activity: AboutUsActivity, view: View) {
            activity.upgradeRes?.let {
                // upgrade == 1 is the same test loadUpgrade uses to show update_tv; any other
                // value, including 0, shows the up-to-date toast instead.
                if (it.upgrade == 1) {
                    activity.getDialog().show(activity.supportFragmentManager)
                } else {
                    ToastUtil.show("当前已经是最新版本")
                }
            }

        }

        private fun onIconClick(view: View) {
        }

        private fun onContactUsClick(activity: AboutUsActivity, view: View) {
            // Clicks before queryAbout has answered are ignored; otherwise the whole AboutRes goes
            // to the next screen under key_data, as in onAccountCancelClick.
            activity.aboutRes ?: return
            val intent = Intent(activity, ContactUsAct::class.java)
            intent.putExtra("key_data", activity.aboutRes)
            activity.startActivity(intent)
        }

        private fun onAccountCancelClick(activity: AboutUsActivity, view: View) {
            activity.aboutRes ?: return
            val intent = Intent(activity, CertificateListAct::class.java)
            intent.putExtra("key_data", activity.aboutRes)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_about_us

    override fun initView() {
        findViewById<FrameLayout>(R.id.update_layout).setOnClickListener {
            onUpdateClick(this, it)
        }
        findViewById<TextView>(R.id.account_cancel_tv).setOnClickListener {
            onAccountCancelClick(this, it)
        }
        findViewById<TextView>(R.id.contact_us_tv).setOnClickListener {
            onContactUsClick(this, it)
        }
        findViewById<RoundedImageView>(R.id.iv_icon).setOnClickListener {
            onIconClick(it)
        }
    }

    override fun initData() {
        // The version label is written first so it shows at once; loadUpgrade may later hide it in
        // favour of update_tv.
        updateVersionText(false)
        loadUpgrade()
        getPresenter().queryAbout {
            aboutRes = it
            // isEmpty covers both null and an empty string, so without a record number tv_icp
            // keeps its layout state.
            if (!TextUtils.isEmpty(it.recordNumber)) {
                // LinkMovementMethod makes spans in the text clickable, and the transparent
                // highlight removes the tint drawn on tap.
                findViewById<TextView>(R.id.tv_icp).movementMethod = LinkMovementMethod.getInstance()
                findViewById<TextView>(R.id.tv_icp).highlightColor = (Color.TRANSPARENT)
                findViewById<TextView>(R.id.tv_icp).visibility = (View.VISIBLE)
                findViewById<TextView>(R.id.tv_icp).text = SpanTextBuilder()
                    .append("ICP备案号:")
                    .append(it.recordNumber)
            }
        }
    }

    private fun loadUpgrade() {
        getPresenter().checkVersion {
            upgradeRes = it
            // update_tv and tv_version are never shown together: with upgrade 1 the update entry
            // shows and the version hides, and any other value does the reverse.
            findViewById<TextView>(R.id.update_tv).visibility =
                if (it.upgrade == 1) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_version).visibility =
                if (it.upgrade == 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * With count false, as initData calls it, the label is a space, a v and the version name, so a
     * version name of 2.1.0 gives " v2.1.0".
     */
    private fun updateVersionText(count: Boolean) {
        val sb = StringBuilder()
        sb.append(" v")
        sb.append(DeviceUtil.getVersionName(this))
        if (count) {
            val env = SPUtil.getInt("env", 9) //设置的环境
            val date =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(1785379077401L)
            sb.append("_389")
            sb.append("_$date")
            sb.append("_$env")
        }
        val versionName = sb.toString()
        findViewById<TextView>(R.id.tv_version).text = versionName
    }

}
