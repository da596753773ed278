package com.torsavio.module.business.ui.fragments

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.gyf.immersionbar.ImmersionBar
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.library.geo.GeoSearchResult
import com.torsavio.library.geo.GeoSearchResultListener
import com.torsavio.module.basecommon.base.LazyLoadFragment
import com.torsavio.module.basecommon.event.OrderStatusChangeEvent
import com.torsavio.module.basecommon.response.order.CurrentOrderRes
import com.torsavio.module.business.R
import com.torsavio.module.business.location.TLocationManager
import com.torsavio.module.business.map.GeoSearcher
import com.torsavio.module.business.map.MapController
import com.torsavio.module.business.map.MoveFrom
import com.torsavio.module.business.ui.activity.OrderOperationActivity
import com.torsavio.module.business.ui.activity.PrecisionCallAct
import com.torsavio.module.business.ui.activity.SelectAddressAct
import com.dorrenor.widget.toast.ToastUtil
import com.bralevex.library.AccountManager
import com.bralevex.library.HomeViewModel
import com.bralevex.library.PermissionHelper
import com.bralevex.library.util.storage.SPUtil
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.view_home_action.*
import kotlinx.android.synthetic.main.view_home_end_address.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The Home tab: the map centred on the passenger, the pick-up pin at the map centre, the banner,
 * the shortcuts, the unfinished-order bar and the start/end fields that lead into calling a car.
 */
class HomeFrag : LazyLoadFragment(), TencentLocationListener, LocationSource {

    /** Shared with MainActivity and the other tabs. */
    private val homeViewModel: HomeViewModel by activityViewModels()

    private var tencentMap: TencentMap? = null
    private var mapController: MapController? = null

    /** Feeds the map's my-location dot while the map has activated this source. */
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null

    /** The latest fix; null until the first one arrives. */
    private var myLatLng: LatLng? = null

    /** The pick-up point under the pin and its name. */
    private var startLatLng: LatLng? = null
    private var startName: String? = null

    /** Whether the pin's name card is up; a camera move takes it down once. */
    private var pinShown = false

    /** A start point picked in SelectAddressAct moves the map there and names the pick-up. */
    private val startLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.getParcelableExtra<GeoPoiItem>("key_data")?.let { poi ->
                    setStart(LatLng(poi.lat, poi.lon), poi.name)
                    mapController?.moveCamera(startLatLng, moveFrom = MoveFrom.FROM_START_ADDRESS)
                }
            }
        }

    override fun getLayoutId() = R.layout.fragment_home

    override fun initView() {
        ImmersionBar.with(this)
            .titleBarMarginTop(bannerView)
            .statusBarDarkFont(true)
            .init()
        initMap()
        shortcut_layout.findViewById<ImageView>(R.id.loc_img).setOnClickListener {
            myLatLng?.let {
                mapController?.moveCamera(it, moveFrom = MoveFrom.FROM_LOCATION)
            }
        }
        map_position_view.setOnTripClickListener { openStartAddress() }
        start_tv.setOnClickListener { openStartAddress() }
        end_tv.setOnClickListener { openEndAddress() }
        precision_tv.setOnClickListener { openPrecisionCall() }
    }

    private fun initMap() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_frag) as SupportMapFragment
        tencentMap = mapFragment.map
        tencentMap?.let { map ->
            mapController = MapController(requireActivity(), map).also { it.initMap() }
            map.setMyLocationStyle(TLocationManager.getInstance(requireContext()).getLocMarkerStyle())
            map.setLocationSource(this)
            map.setMyLocationEnabled(true)
            map.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
                override fun onCameraChange(position: CameraPosition?) {
                    if (pinShown) {
                        pinShown = false
                        map_position_view.hide()
                    }
                }

                override fun onCameraChangeFinished(position: CameraPosition?) {
                    position?.target?.let { onMapStopped(it) }
                }
            })
        }
    }

    override fun initData() {
        PermissionHelper.requestLocationPermission(requireActivity(), false) {
            TLocationManager.getInstance(requireContext()).run {
                initLocation()
                requestLocationUpdates(this@HomeFrag)
            }
        }
        loadBanner()
    }

    private fun loadBanner() {
        // Home's banner space is "1", the same module id the home icon list is requested with.
        homeViewModel.queryAdvertiseSpace("1") {
            val banners = it?.get("1")
            if (banners.isNullOrEmpty()) {
                bannerView.visibility = View.GONE
            } else {
                bannerView.visibility = View.VISIBLE
                bannerView.setBannerData(banners)
            }
        }
    }

    /**
     * A stop after the passenger's own move (drag, location, first fix) snaps the pick-up to the
     * nearest boarding point, or names it after the nearest place. A stop on a chosen or snapped
     * start only shows the pin again.
     */
    private fun onMapStopped(target: LatLng) {
        val moveFrom = mapController?.moveFrom ?: MoveFrom.FROM_TOUCH_MOVE
        mapController?.moveFrom = MoveFrom.FROM_TOUCH_MOVE
        if (!MoveFrom.isLocationSource(moveFrom)) {
            showPin()
            return
        }
        homeViewModel.queryNearPoints(target.latitude, target.longitude) { points ->
            if (view == null) return@queryNearPoints
            val nearest = points.firstOrNull()
            if (nearest != null) {
                setStart(LatLng(nearest.location.lat, nearest.location.lng), nearest.title)
                mapController?.moveCamera(startLatLng, moveFrom = MoveFrom.FROM_START_ADDRESS_NEAR)
            } else {
                nameStartByNearby(target)
            }
        }
    }

    private fun nameStartByNearby(target: LatLng) {
        GeoSearcher.getInstance(requireContext()).searchNearby(target, object : GeoSearchResultListener {
            override fun onGeoSearched(result: GeoSearchResult) {
                if (view == null) return
                // A failed search keeps the point and falls back to "当前位置".
                setStart(target, result.poiItemList?.firstOrNull()?.name)
                showPin()
            }
        })
    }

    private fun setStart(latLng: LatLng, name: String?) {
        startLatLng = latLng
        startName = name
        start_tv.text = name ?: "当前位置"
    }

    private fun showPin() {
        map_position_view.tripText = startName ?: "当前位置"
        map_position_view.show()
        pinShown = true
    }

    /** The pick-up the address screens are opened with: the pin's point, else the map centre. */
    private fun currentStart(): LatLng? = startLatLng ?: mapController?.getCameraTarget()

    private fun openStartAddress() {
        val intent = Intent(requireContext(), SelectAddressAct::class.java)
        intent.putExtra("key_from", "key_start")
        intent.putExtra("key_title", startName ?: "当前位置")
        intent.putExtra("key_latlng", currentStart())
        startLauncher.launch(intent)
    }

    /** SelectAddressAct goes on to SelectCarTypeAct once an end point is chosen. */
    private fun openEndAddress() {
        AccountManager.instance.runIfLoggedIn {
            if (homeViewModel.currentOrder != null) {
                ToastUtil.show("您有一笔未完成的订单")
                return@runIfLoggedIn
            }
            val intent = Intent(requireContext(), SelectAddressAct::class.java)
            intent.putExtra("key_from", "key_end")
            intent.putExtra("key_title", startName)
            intent.putExtra("key_latlng", currentStart())
            startActivity(intent)
        }
    }

    /** The precise call: a destination from the saved addresses; its estimates carry from "1". */
    private fun openPrecisionCall() {
        AccountManager.instance.runIfLoggedIn {
            val intent = Intent(requireContext(), PrecisionCallAct::class.java)
            intent.putExtra("key_title", startName ?: "当前位置")
            intent.putExtra("key_from", "1")
            intent.putExtra("key_latlng", currentStart())
            startActivity(intent)
        }
    }

    private fun refreshCurrentOrder() {
        if (!AccountManager.instance.isLoggedIn()) {
            homeViewModel.currentOrder = null
            showCurrentOrder(null)
            return
        }
        homeViewModel.queryCurrentOrder { showCurrentOrder(it) }
    }

    private fun showCurrentOrder(order: CurrentOrderRes?) {
        if (view == null) return
        if (order == null) {
            order_layout.visibility = View.GONE
            return
        }
        order_layout.visibility = View.VISIBLE
        title_tv.text = order.getTitleText()
        action_hint_tv.text = order.getActionHintText()
        action_tv.text = order.getActionText()
        order_layout.setOnClickListener {
            val intent = Intent(requireContext(), OrderOperationActivity::class.java)
            intent.putExtra("key_order_no", order.passengerOrderNo)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshCurrentOrder()
    }

    /** MainActivity hides and shows the tabs, so coming back to Home does not resume it. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refreshCurrentOrder()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveOrderStatusChange(event: OrderStatusChangeEvent) {
        refreshCurrentOrder()
    }

    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        if (location == null || error != TencentLocation.ERROR_OK) return
        AccountManager.instance.location = location
        location.cityCode?.let { SPUtil.putString("city_code", it) }
        location.city?.let { SPUtil.putString("city_name", it) }
        locationChangedListener?.onLocationChanged(Location("tencent").apply {
            latitude = location.latitude
            longitude = location.longitude
            accuracy = location.accuracy
        })
        val first = myLatLng == null
        myLatLng = LatLng(location.latitude, location.longitude)
        if (first) {
            mapController?.moveCamera(myLatLng, 16f, MoveFrom.FROM_FIRST_LOCATION)
            // Fences are per city, so they are drawn once the first fix has stored the city code.
            homeViewModel.queryGenFences { mapController?.drawFences(it) }
        }
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {}

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        locationChangedListener = listener
    }

    override fun deactivate() {
        locationChangedListener = null
    }

    override fun onDestroyView() {
        TLocationManager.getInstance(requireContext()).removeUpdates(this)
        super.onDestroyView()
    }
}
