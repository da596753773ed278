/*
 * Shows the certificate images from an AboutRes passed in the intent as a list, and opens a
 * full-screen image viewer when one is tapped. The same certificateUrl list feeds both the adapter
 * and the viewer, so a tapped position indexes the same image in each. The viewer uses a dark
 * theme with a black background, and SmartGlideImageLoader loads the images with ic_empty as its
 * drawable.
 */
package com.torsavio.module.business.ui.activity

import android.graphics.Color
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.extens.getRequiredParcelableExtra
import com.torsavio.module.basecommon.response.AboutRes
import com.torsavio.module.business.R
import com.bralevex.library.CertificateAdapter
import kotlinx.android.synthetic.main.activity_certificate.*

class CertificateListAct:BaseActivity(){

    private val aboutInfo: AboutRes by lazy { getRequiredParcelableExtra("key_data") }

    private val adapter:CertificateAdapter by lazy {
        CertificateAdapter().apply {
            // The clicked row's ImageView is the viewer's source view; if no holder is found for
            // that position, null is passed instead.
            setOnItemClickListener { adapter, view, position ->
                val holder = this.recyclerView.findViewHolderForAdapterPosition(position)
                XPopup.Builder(this@CertificateListAct)
                    .isDarkTheme(true)
                    .asImageViewer(
                        holder?.itemView?.findViewById<ImageView>(R.id.img),
                        position, aboutInfo.certificateUrl,
                        false, false,
                        Color.BLACK,
                        Color.WHITE,
                        0,false,Color.BLACK,null, SmartGlideImageLoader(true,R.drawable.ic_empty),null)
                    .show()
            }
        }
    }

    override fun getLayoutId(): Int  = R.layout.activity_certificate

    override fun initView() {
        // Dark status bar icons, with title_layout offset below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(title_layout).init()
        back_img.setOnClickListener {
            finish()
        }
        adapter.setNewInstance(aboutInfo.certificateUrl)
        recyclerView.adapter = adapter
    }
}
