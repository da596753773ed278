/*
 * Lets the user pick a place as a trip start, a trip end or a commonly used address, depending on
 * the KEY_FROM extra. On opening it runs either a keyword suggestion search or a nearby search,
 * and every later edit of the address field runs one of them again. Results come back through
 * onGeoSearched and fill the list adapter. Tapping a row rejects forbidden start or end points,
 * returns the item as a RESULT_OK extra and finishes. For an end point it also opens the car type
 * screen with a price estimate request.
 */
package com.torsavio.module.business.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.library.geo.GeoSearchOption
import com.torsavio.library.geo.GeoSearchResult
import com.torsavio.library.geo.GeoSearchResultListener
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.base.ImmersionEnabled
import com.torsavio.module.basecommon.extens.addAfterTextChangedListener
import com.torsavio.module.basecommon.extens.getRequiredParcelableExtra
import com.torsavio.module.basecommon.extens.getStringExtra
import com.torsavio.module.basecommon.extens.getStringExtraOrDefault
import com.torsavio.module.basecommon.extens.updateAllTextViewFontSize
import com.torsavio.module.basecommon.request.EstimatePriceReq
import com.torsavio.module.business.R
import com.torsavio.module.business.map.GeoSearcher
import com.torsavio.module.business.ui.popup.OptionCallback
import com.torsavio.module.business.ui.popup.OptionItem
import com.torsavio.module.business.ui.popup.OptionPopup
import com.torsavio.module.business.ui.popup.SimpleOptionItem
import com.torsavio.module.business.widget.EmptyView
import com.dorrenor.widget.toast.toast
import com.tencent.lbssearch.`object`.param.SuggestionParam
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.bralevex.library.AccountManager
import com.bralevex.library.SelectAddressAdapter
import com.bralevex.library.util.storage.SPUtil
import kotlinx.android.synthetic.main.activity_select_address.*

class SelectAddressAct : BaseActivity(), ImmersionEnabled, GeoSearchResultListener {
    
    private val title by lazy { getStringExtra(KEY_TITLE) }
    // Falls back to KEY_START when the caller sends no KEY_FROM extra, so an unlabelled launch
    // behaves as a start-point pick.
    private val from by lazy { getStringExtraOrDefault(KEY_FROM, KEY_START) }
    // Uses the city saved in preferences, or a fixed city name when none is stored. It is shown in
    // city_tv and sent with every keyword search.
    private val city by lazy { SPUtil.getString(CITY_NAME) ?: "杭州市" }
    private val data by lazy { getStringExtra(KEY_DATA) }
    // Read lazily, so the extra is first needed by searchPoi, by the searchNearby fallback, or by
    // startEstimate.
    private val latLng by lazy { getRequiredParcelableExtra<LatLng>(KEY_LAT_LNG) }

    // Only the keyword search uses this policy. Common-address picks keep O2O, while initView
    // switches start and end picks to the trip policies.
    private var policy = SuggestionParam.Policy.O2O

    // Built on first use, when initView assigns it to the RecyclerView. The empty view shows
    // whenever a search returns no items.
    private val adapter by lazy { SelectAddressAdapter().apply {
        setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as GeoPoiItem
            // A forbidden point leaves the screen open with no result set, so the user can choose
            // another row.
            if(checkForbiddenPoi(data)) {
                return@setOnItemClickListener
            }
            // The result must be set before finish() so the caller receives it.
            returnPoi(data)
            finish()
        }
        val emptyView = EmptyView(this@SelectAddressAct).apply {
            setTitleAndSize("搜索结果为空，试试其他关键词吧")
        }
        setEmptyView(emptyView)
    }}

    private val popup by lazy {
        OptionPopup.Builder(this)
            .setOptions2(
                mutableListOf<OptionItem>(
                    SimpleOptionItem(null, "北京"),
                    SimpleOptionItem(2, "上海"),
                    SimpleOptionItem(3, "杭州"),
                    SimpleOptionItem(1, "武汉"),
                    SimpleOptionItem(4, "深圳"),
                )
            )
            .setLayoutWidth(80)
            .build()
            .also {
                it.callBack = (object : OptionCallback {
                    override fun onSelected(item: OptionItem?) {}
                })
            }
    }
    
    override fun getLayoutId() = R.layout.activity_select_address

    override fun initView() {

        city_tv.text = city
        when (from) {
            KEY_START -> {
                address_et.hint = "您要从哪出发？"
                // Any title other than the current-location label is put in the field and searched
                // as keywords. The current-location label shows nearby places instead.
                if (title != "当前位置") {
                    address_et.setText(title)
                    searchPoi()
                } else {
                    searchNearby()
                }
                // This is set after the first searchPoi call, so that first keyword search still
                // uses O2O.
                policy = SuggestionParam.Policy.TRIP_START

            }
            KEY_END -> {
                address_et.hint = "您要去哪？"
                searchNearby()
                policy = SuggestionParam.Policy.TRIP_END
            }
            KEY_COMMONLY -> {
                address_et.hint = "添加您的常用地址"
                searchNearby()
            }
        }
        back_img.setOnClickListener { finish() }
        // Attached after the initial setText, so prefilling the title does not start a second
        // search. Clearing the field brings back the nearby list.
        address_et.addAfterTextChangedListener {
            if (TextUtils.isEmpty(it)) {
                searchNearby()
            } else {
                searchPoi()
            }
        }
        city_tv.setOnClickListener(::onCityClicked)
        recyclerView.adapter = adapter
        // Adjusts text view font sizes only when the account reports location as enabled.
        if (AccountManager.getInstance().isLocationEnabled) {
            updateAllTextViewFontSize(this)
        }

    }

    private fun onCityClicked(view: View) {
        popup.show()
    }
    
    // Only start and end picks are checked; common addresses are accepted anywhere. A hit shows a
    // toast and returns true.
    private fun checkForbiddenPoi(poi: GeoPoiItem): Boolean {
        if(from == KEY_START || from == KEY_END) {
            val latLng = LatLng(poi.lat, poi.lon)
            if(AccountManager.getInstance().isForbidden(latLng)) {
                "起点或终点禁止乘客上下车".toast()
                return true
            }
        }
        return false
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_FROM = "key_from"
        private const val KEY_DATA = "key_data"
        private const val KEY_LAT_LNG = "key_latlng"
        private const val KEY_END = "key_end"
        private const val KEY_START = "key_start"
        private const val KEY_COMMONLY = "key_commonly"
        private const val CITY_NAME = "city_name"
    }
    
    // Every branch puts the same result extra. Only an end pick also starts the estimate screen,
    // while the caller goes on to finish this activity.
    private fun returnPoi(poi: GeoPoiItem) {
        when (from) {
            KEY_START -> {
                val intent = Intent()
                intent.putExtra(KEY_DATA, poi)
                setResult(Activity.RESULT_OK, intent)
            }
            KEY_END -> {
                val intent = Intent()
                intent.putExtra(KEY_DATA, poi)
                setResult(Activity.RESULT_OK, intent)
                startEstimate(poi)
            }
            KEY_COMMONLY -> {
                val intent = Intent()
                intent.putExtra(KEY_DATA, poi)
                setResult(Activity.RESULT_OK, intent)
            }
        }
    }
    
    override fun onGeoSearched(result: GeoSearchResult) {
        // Only code 1 is treated as success. If poiItemList is null, the adapter gets null instead
        // of a list.
        if (result.code == 1) {
            adapter.setNewInstance(result.poiItemList?.toMutableList())
        } else {
            result.msg.toast()
        }
    }
    
    private fun searchPoi() {
        hint_tv.text = "搜索结果"
        // The search is centred on the caller-supplied position rather than the device location,
        // and it uses the trimmed field text.
        val option = GeoSearchOption(latLng.latitude, latLng.longitude, city, address_et.text.toString().trim())
        GeoSearcher.getInstance(this).suggestPois(option, policy, this)
    }
    
    private fun searchNearby() {
        hint_tv.text = "热点推荐"
        // Falls back to the passed-in position when no current location is known
        val latLng = if(AccountManager.getInstance().location == null) {
            this.latLng
        } else LatLng(AccountManager.getInstance().location!!.latitude, AccountManager.getInstance().location!!.longitude)
        GeoSearcher.getInstance(this).searchNearby(latLng, this)
    }
    
    private fun startEstimate(endPoi: GeoPoiItem) {
        // When the end point has no city code, a fixed code is used instead.
        val code = endPoi.city_code ?: "330106"
        // The start side of the request comes from the data and title extras and the passed-in
        // position. The end side comes from the chosen point.
        val params = EstimatePriceReq(data, title, latLng.longitude, latLng.latitude, endPoi.name, endPoi.lon, endPoi.lat, code, endPoi.city)
        val intent = Intent(this, SelectCarTypeAct::class.java)
        intent.putExtra(KEY_DATA, params)
        startActivity(intent)
    }
}
