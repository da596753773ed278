/*
 * Shows a titled list of protocol entries passed in by the launching intent, and opens the tapped
 * entry's URL in WebViewActivity. The title and list come from the extras key_title and key_list.
 * Both are read lazily, so they are first resolved when initView uses them.
 */
package com.torsavio.module.business.ui.activity

import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.entity.ProtocolBean
import com.torsavio.module.basecommon.extens.getParcelableArrayListExtra
import com.torsavio.module.basecommon.extens.getStringExtraOrDefault
import com.torsavio.module.business.R
import com.torsavio.module.business.webview.WebViewActivity
import com.bralevex.library.ProtocolAdapter
import kotlinx.android.synthetic.main.activity_protocol_list.*

/**
 * desc:协议列表
 *
 */
class ProtocolListActivity : BaseActivity(), ImmersionEnabled {
    private val pageTitle by lazy { getStringExtraOrDefault("key_title") }
    private val protocolList by lazy { getParcelableArrayListExtra<ProtocolBean>("key_list") }

    override fun getLayoutId(): Int {
        return R.layout.activity_protocol_list
    }

    override fun initView() {
        titleBar.titleText.text = pageTitle
        recyclerView.adapter = ProtocolAdapter().apply {
            // The handler reads data[position] at click time, so it uses whatever list the adapter
            // holds then, not the list passed in here.
            setOnItemClickListener { _, _, position ->
                WebViewActivity.openUrl(this@ProtocolListActivity, data[position].url)
            }
            setNewInstance(protocolList)
        }
    }
}
