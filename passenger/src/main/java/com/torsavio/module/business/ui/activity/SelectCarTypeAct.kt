/*
 * Shows a trip between two coordinates on a Tencent map and, in a bottom sheet, a list of car
 * types with estimated prices that the passenger can select before calling. The request comes from
 * the launching intent; initView sets up the markers, the sheet and the list, and each onResume
 * asks CarTypeViewModel for a fresh estimate that fills the list, route line, distance and
 * duration. Tapping rows toggles their selection and re-reads the summary texts from the view
 * model's stored result. The count button passes the request and that result through the
 * AccountManager singleton to OrderOperationActivity, and a CallSuccessEvent closes this screen.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.torsavio.library.map.entity.LatLon
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.event.CallSuccessEvent
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.basecommon.extens.formatKilometers
import com.torsavio.module.basecommon.extens.formatMinutes
import com.torsavio.module.basecommon.extens.getRequiredParcelableExtra
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.extens.updateAllTextViewFontSize
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.basecommon.response.PriceInfoItem
import com.torsavio.module.business.R
import com.torsavio.module.business.map.MapController
import com.torsavio.module.business.widget.EmptyView
import com.torsavio.module.business.widget.ShortcutLayout
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.bralevex.library.AccountManager
import com.bralevex.library.CarTypeViewModel
import com.bralevex.library.PriceInfoAdapter
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.util.storage.SPUtil
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectCarTypeAct : BaseActivity() {

    /**
     * Read on first use, which is initView placing the start and end markers.
     */
    private val request: EstimatePriceReq by lazy { getRequiredParcelableExtra("key_data") }
    private val viewModel: CarTypeViewModel by lazy { getViewModel(CarTypeViewModel::class.java) }
    private var mapFragment: SupportMapFragment? = null
    private var tencentMap: TencentMap? = null
    private var mapManager: MapController? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Built lazily, so its click listeners close over this activity and the view model.
     */
    private val adapter: PriceInfoAdapter by lazy {
        PriceInfoAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val item = data[position] as PriceInfoItem
                item.isSelect = !item.isSelect
                // Only the visible row's icon is swapped instead of notifying the adapter; an
                // off-screen row gives a null holder and its icon is left as is.
                val holder = recyclerView.findViewHolderForAdapterPosition(position)
                val imageView = holder?.itemView?.findViewById<ImageView>(R.id.select_img)
                imageView?.setImageResource(if (item.isSelect) R.drawable.ic_select_car1 else R.drawable.ic_select_car2)
                // Both texts come from the view model's stored result, not from the tapped item.
                findViewById<TextView>(R.id.count_tv).text = viewModel.estimatePriceRes?.callText
                findViewById<TextView>(R.id.estimate_tv).text = viewModel.estimatePriceRes?.computeEstimatePrice()
            }
            setOnItemChildClickListener { adapter, view, position ->
                val item = data[position] as PriceInfoItem
                when (view.id) {
                    R.id.rule_tv -> {
                        val webUrl = EnvConfigManager.getWebUrl()
                        val account = AccountManager.getInstance()
                        val channelNo = account.channelNo
                        val estimateId = item.estimateId.toString()
                        val cityCode = SPUtil.getString("city_code")
                        val cityName = SPUtil.getString("city_name")
                        // Only cityName and token are URL-encoded; channelNo, estimateId and
                        // cityCode go in as they are. The parameters follow the "#" as part of the
                        // web page's route.
                        val url = "$webUrl/#/thRuleDetail?channelNo=$channelNo&estimateId=$estimateId&cityCode=$cityCode&cityName=${URLEncoder.encode(cityName)}&token=${URLEncoder.encode(account.token)}"
                        JumpUtil.gotoWebview(url)
                    }
                }
            }
            // Shown in place of the list when the estimate has no price items.
            setEmptyView(EmptyView(this@SelectCarTypeAct).apply { setTitleAndSize("暂无车型可用") })
        }
    }

    override fun getLayoutId() = R.layout.activity_select_car_type

    // Sizes the bottom sheet, its content padding and the map once the bottom bar has been laid out.
    private fun postAdjustLayout() {
        // Posting defers the work until after layout, so the measured heights are no longer zero.
        findViewById<FrameLayout>(R.id.bottom_layout).post {
            // Peek height is the bottom bar plus the shortcut bar plus 80dp; for example 300 + 150
            // + 240 (80dp at density 3) gives 690 px.
            bottomSheetBehavior.peekHeight =
                findViewById<FrameLayout>(R.id.bottom_layout).height + findViewById<ShortcutLayout>(
                    R.id.shortcut_layout
                ).height + dpToPx(80f)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Bottom padding equal to the bottom bar's height lets the last rows scroll clear of a
            // strip that tall.
            findViewById<LinearLayout>(R.id.car_layout).setPadding(
                findViewById<LinearLayout>(R.id.car_layout).paddingLeft,
                findViewById<LinearLayout>(R.id.car_layout).paddingTop,
                findViewById<LinearLayout>(R.id.car_layout).paddingRight,
                findViewById<FrameLayout>(R.id.bottom_layout).height
            )
            val screenHeight = resources.displayMetrics.heightPixels
            // For example a 2400 px screen, 300 px bottom bar, 150 px shortcut bar and 36 px (12dp
            // at density 3) give a 1986 px map.
            val newMapHeight =
                screenHeight - findViewById<FrameLayout>(R.id.bottom_layout).height - findViewById<ShortcutLayout>(
                    R.id.shortcut_layout
                ).height + dpToPx(12f)
            findViewById<FrameLayout>(R.id.map_layout)?.layoutParams?.height = newMapHeight
            findViewById<FrameLayout>(R.id.map_layout)?.requestLayout()
        }
    }

    /**
     * Delivered on the main thread, so finish() is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCallSuccess(event: CallSuccessEvent) {
        finish()
    }

    override fun initView() {
        findViewById<LinearLayout>(R.id.loc_layout).run {
            setBackgroundResource(if (AccountManager.getInstance().isElderMode) R.color.white else R.drawable.shape_gradient_white)
        }
        findViewById<TextView>(R.id.title_tv).run {
            visibility = if (AccountManager.getInstance().isElderMode) View.VISIBLE else View.GONE
        }
        findViewById<CardView>(R.id.hint_layout).run {
            visibility = if (AccountManager.getInstance().isElderMode) View.VISIBLE else View.GONE
        }
        ImmersionBar.with(this).fitsSystemWindows(true)
            .titleBar(findViewById<LinearLayout>(R.id.loc_layout)).init()
        // If the map is null, mapManager stays null and every later map call is skipped by the
        // safe calls.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment
        tencentMap = mapFragment?.map
        tencentMap?.let { mapManager = MapController(this, it) }
        mapManager?.initMap()
        mapManager?.addMarker(
            LatLng(request.startLat, request.startLon),
            R.drawable.ic_poi_start
        )
        mapManager?.addMarker(LatLng(request.endLat, request.endLon), R.drawable.ic_poi_end)

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet))
        bottomSheetBehavior.isFitToContents = true
        findViewById<RecyclerView>(R.id.recyclerView).run {
            // With nested scrolling off, the list sends no nested-scroll events to the enclosing
            // bottom sheet.
            isNestedScrollingEnabled = false
            adapter = this@SelectCarTypeAct.adapter
        }
        // Must come after bottomSheetBehavior is assigned, because the posted block uses it.
        postAdjustLayout()
        findViewById<ImageView>(R.id.back_img).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.loc_img).setOnClickListener {
            mapManager?.zoomToPoints(
                listOf(
                    LatLon(request.startLat, request.startLon),
                    LatLon(request.endLat, request.endLon),
                )
            )
        }
        findViewById<TextView>(R.id.count_tv).setOnClickListener {
            // A missing result counts as zero selected types, so nothing happens until at least
            // one is selected.
            if ((viewModel.estimatePriceRes?.selectCarTypeCount ?: 0) > 0) {
                val account = AccountManager.getInstance()
                // The next activity gets the request and estimate from the AccountManager
                // singleton rather than from intent extras.
                account.request = this@SelectCarTypeAct.request
                account.estimate = viewModel.estimatePriceRes
                startActivity(Intent(this, OrderOperationActivity::class.java))
            }
        }
        if (AccountManager.getInstance().isElderMode) {
            // Runs last so the font change reaches every text view set up above.
            updateAllTextViewFontSize(this)
        }
    }

    private fun refreshEstimate() {
        // The callback's result fills the price, list, route and trip figures, while the call text
        // is read back from the view model's stored result.
        viewModel.requestEstimate(request) {
            findViewById<TextView>(R.id.estimate_tv).text = it.computeEstimatePrice()
            // Replaces the whole list with the items of the new result.
            adapter.setNewInstance(it.estimatePriceInfoList)
            mapManager?.drawPolyline(it.latLonList)
            findViewById<TextView>(R.id.distance_tv).text =
                "${it.distance.formatKilometers()}公里"
            findViewById<TextView>(R.id.duration_tv).text =
                "${it.duration.formatMinutes()}分钟"
            findViewById<TextView>(R.id.count_tv).text = viewModel.estimatePriceRes?.callText
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the order or rule pages re-requests the
        // estimate.
        refreshEstimate()
    }
}
