/*
 * Lets a user order a ride from a start point passed in the intent as a title, a LatLng and an
 * optional from value. Saved common addresses are loaded from AddressViewModel on each resume.
 * Tapping one builds an EstimatePriceReq from the start point and that address, then opens
 * SelectCarTypeAct. The end field instead opens SelectAddressAct for a result and only shows the
 * picked place's name. initData flags the account as in a precision call, and a CallSuccessEvent
 * closes the screen.
 */
package com.torsavio.module.business.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.event.CallSuccessEvent
import com.torsavio.module.basecommon.extens.getRequiredParcelableExtra
import com.torsavio.module.basecommon.extens.getStringExtra
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.basecommon.response.order.UserAddress
import com.torsavio.module.basecommon.utils.result.findLauncher
import com.torsavio.module.business.R
import com.torsavio.module.business.widget.AlignedImageSpan
import com.torsavio.module.business.widget.EmptyView
import com.torsavio.module.business.widget.MarqueeTextView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.bralevex.library.AddressAdapter
import com.bralevex.library.AddressViewModel
import com.bralevex.library.SpanTextBuilder
import com.bralevex.library.AccountManager
import com.bralevex.library.util.storage.SPUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrecisionCallAct : BaseActivity() {

    private val titleText by lazy { getStringExtra("key_title") }

    private val from by lazy { getStringExtra("key_from") }

    private val latLng by lazy { getRequiredParcelableExtra<LatLng>("key_latlng") }

    private val viewModel by lazy {
        getViewModel(AddressViewModel::class.java)
    }

    /**
     * Built lazily when initView attaches it; the empty view with its prompt shows while the list
     * has no addresses.
     */
    private val adapter by lazy {
        AddressAdapter().apply {
            // Estimate the price from the start point to the tapped common address
            setOnItemClickListener { _, _, position ->
                val item = data[position] as UserAddress
                val intent = Intent(this@PrecisionCallAct, SelectCarTypeAct::class.java)
                // The start coordinates go longitude before latitude, the same order as the
                // address's lon and lat. City code and name come from SPUtil and fall back to
                // fixed defaults when unset.
                val model = EstimatePriceReq(
                    from,
                    titleText,
                    latLng.longitude,
                    latLng.latitude,
                    item.address,
                    item.lon,
                    item.lat,
                    SPUtil.getString("city_code") ?: "330106",
                    SPUtil.getString("city_name") ?: "杭州市"
                )
                intent.putExtra("key_data", model)
                startActivity(intent)
            }
            val emptyView = EmptyView(this@PrecisionCallAct)
            emptyView.setTitleAndSize("您还没有收藏的常用地址", 24F)
            setEmptyView(emptyView)
        }
    }

    /**
     * The start line is gray, green and gray pieces around the title, followed by the arrow icon
     * and a space; if the drawable cannot be loaded, the icon and the space are both left out.
     */
    private fun setupRouteText() {
        val rightIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_right32)
        findViewById<MarqueeTextView>(R.id.start_tv).text =
            SpanTextBuilder()
                .appendSpan("从", ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_666666)))
                .appendSpan(titleText, ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_3cb851)))
                .appendSpan("出发", ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_666666)))
                .also {
                    rightIcon?.run {
                        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        it.appendImage(
                            "", AlignedImageSpan(this)
                        ).append(" ")
                    }
                }
        findViewById<MarqueeTextView>(R.id.start_tv).isSelected = true
        findViewById<MarqueeTextView>(R.id.end_tv).isSelected = true
    }

    override fun getLayoutId() = R.layout.activity_precision_call

    override fun initView() {
        // Uses dark status bar icons and adds a top margin to the title layout so it sits below
        // the status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBarMarginTop(findViewById<ConstraintLayout>(R.id.title_layout))
            .init()
        setupRouteText()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        // Opens UserAddressAct with the same start point; the list below is reloaded by onResume
        // on return.
        findViewById<LinearLayout>(R.id.add_layout).setOnClickListener {
            val intent = Intent(this, UserAddressAct::class.java)
            intent.putExtra("key_latlng", latLng)
            startActivity(intent)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<MarqueeTextView>(R.id.end_tv).let { textView ->
            // Pick a destination and show the name of the returned place
            textView.setOnClickListener {
                // key_from is set to key_end, and the screen's own from value travels under
                // key_data only when it is non-null.
                val intent = Intent(this, SelectAddressAct::class.java)
                intent.putExtra("key_from", "key_end")
                intent.putExtra("key_title", titleText)
                intent.putExtra("key_latlng", latLng)
                from?.let {
                    intent.putExtra("key_data", it)
                }
                // With no launcher found the tap does nothing. Otherwise only RESULT_OK with a
                // non-null GeoPoiItem updates the text, so a cancel keeps the previous
                // destination. No price request is made from this path.
                val launcher = findLauncher()
                launcher?.launch(intent, null) {
                    if (it.resultCode == Activity.RESULT_OK) {
                        val data = it.data?.getParcelableExtra<GeoPoiItem>("key_data")
                        if (data != null) {
                            textView.text = data.name
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        AccountManager.instance.setInPrecisionCall(true)
    }

    /**
     * EventBus delivers this on the main thread, so finish can be called directly when a call
     * succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCallSuccess(event: CallSuccessEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made in screens opened from here appear on return.
        // setNewInstance receives a mutable copy of the reply's list, which replaces the adapter's
        // data.
        viewModel.queryCommonlyAddress {
            adapter.setNewInstance(it.passengerAddressInfoEntityVoList.toMutableList())
        }
    }
}
