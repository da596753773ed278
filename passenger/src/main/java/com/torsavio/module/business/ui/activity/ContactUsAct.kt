/*
 * Shows the contact details carried by an AboutRes extra and makes each entry actionable. The
 * website opens in a web view, phone numbers open the dialer, and email addresses are copied and
 * then offered to a mail app. If the extra has no contact, the text views keep their layout
 * content and get no click handlers.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.net.Uri
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.extens.getRequiredParcelableExtra
import com.torsavio.module.basecommon.response.AboutRes
import com.torsavio.module.business.R
import com.bralevex.library.ClipboardHelper
import com.bralevex.library.baselibrary.utils.JumpUtil
import kotlinx.android.synthetic.main.activity_contact_us.*

class ContactUsAct:BaseActivity(), ImmersionEnabled {

    private val aboutInfo: AboutRes by lazy {
        getRequiredParcelableExtra("key_data")
    }

    override fun getLayoutId(): Int = R.layout.activity_contact_us

    override fun initView() {
        aboutInfo.contact?.let {info->
            company_name_tv.text = info.companyName
            url_tv.text = info.url
            service_phone_tv.text = info.servicePhone
            business_email_tv.text = info.businessCooperationEmail
            reporting_phone_tv.text = info.reportingPhone
            reporting_email_tv.text = info.reportingEmail

            url_tv.setOnClickListener {
                // Falls back to a fixed address when the url is null.
                JumpUtil.gotoWebview(info.url?:"www.contact.example")
            }

            service_phone_tv.setOnClickListener {
                // ACTION_DIAL only prefills the dialer and the user still places the call, so no
                // call permission is needed.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${info.servicePhone}")))
            }

            // Copy the address, then open a mail app if one is installed
            business_email_tv.setOnClickListener {
                ClipboardHelper.copy(info.businessCooperationEmail?:"")
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:${info.businessCooperationEmail}")
                // startActivity would throw ActivityNotFoundException if nothing handles mailto,
                // so the intent is started only when an app resolves it.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }

            reporting_phone_tv.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${info.reportingPhone}")))
            }

            reporting_email_tv.setOnClickListener {
                // Same copy-then-mail flow as the business address, applied to the reporting
                // address.
                ClipboardHelper.copy(info.reportingEmail?:"")
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:${info.reportingEmail}")
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        }
    }
}
