/*
 * Lists the passenger's saved commonly used addresses, deletes one through a row's delete control,
 * and adds one by opening SelectAddressAct and saving the place it returns. initView wires the
 * clicks and attaches the adapter, and initData fills the adapter from UserAddressViewModel. The
 * lazily built adapter and view model are shared by both paths. After a successful add, the list
 * is rebuilt by calling initData again rather than by inserting the row locally.
 */
package com.torsavio.module.business.ui.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.torsavio.library.geo.GeoPoiItem
import com.torsavio.module.basecommon.base.BaseActivity
import com.torsavio.module.basecommon.extens.getRequiredParcelableExtra
import com.torsavio.module.basecommon.extens.getViewModel
import com.torsavio.module.basecommon.response.order.UserAddress
import com.torsavio.module.basecommon.utils.result.findLauncher
import com.torsavio.module.business.R
import com.torsavio.module.business.widget.EmptyView
import com.dorrenor.widget.toast.ToastUtil
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.bralevex.library.AddressAdapter
import com.bralevex.library.UserAddressViewModel

class UserAddressAct : BaseActivity() {

    /**
     * Read lazily, so the start intent is only looked at on first use, when the add row is tapped;
     * it is passed unchanged to the picker.
     */
    private val keyLatLng: LatLng by lazy {
        getRequiredParcelableExtra("key_latlng")
    }

    private val viewModel by lazy {
        getViewModel(UserAddressViewModel::class.java)
    }

    private val adapter by lazy {
        AddressAdapter(true).apply {
            // Among child views, only taps on the delete control act.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.del_tv) {
                    val bean = data[position] as UserAddress
                    viewModel.deleteAddress(bean.addressId!!) {
                        ToastUtil.show("删除成功")
                        // The row is removed only in the success callback, so the list keeps the
                        // item if deletion fails. The row is looked up again, as earlier removals
                        // may have shifted it.
                        val index = data.indexOfFirst { it === bean }
                        if (index >= 0) {
                            removeAt(index)
                        }
                    }
                }
            }
            // Shown by the adapter whenever its list is empty, including after the last row is
            // deleted.
            val emptyView = EmptyView(this@UserAddressAct)
            emptyView.setTitleAndSize("您还没有收藏的常用地址", 24f)
            setEmptyView(emptyView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_address
    }

    override fun initView() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .titleBar(findViewById<ConstraintLayout>(R.id.title_layout))
            .init()
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.add_layout).setOnClickListener {
            val intent = Intent(this@UserAddressAct, SelectAddressAct::class.java)
            intent.putExtra("key_from", "key_commonly")
            intent.putExtra("key_latlng", keyLatLng)
            // If no launcher is found, the safe call below skips the launch and the tap does
            // nothing.
            val launcher = findLauncher()
            // The picked place is saved as a new commonly used address
            launcher?.launch(intent, null) { result ->
                if (result.resultCode == RESULT_OK) {
                    val intent = result.data
                    if (intent != null) {
                        val poiItem = intent.getParcelableExtra<GeoPoiItem>("key_data")
                        if (poiItem != null) {
                            // The id is left null; the name and coordinates come from the picked
                            // item.
                            val address = UserAddress(null, poiItem.name, poiItem.lon, poiItem.lat)
                            viewModel.addAddress(address) {
                                ToastUtil.show("添加成功")
                                // Reloading also refreshes the hint text along with the whole
                                // list.
                                initData()
                            }
                        }
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData() {
        viewModel.fetchAddresses {
            // The limit in the hint comes from the same response as the list.
            findViewById<TextView>(R.id.hint_tv).text = "可以添加${it.PassengerAddressInfoEntitiesMax}个常用地址，以便打车时快速选择"
            // The adapter gets a new mutable copy of the list, which removeAt in the delete
            // callback then edits.
            adapter.setNewInstance(it.passengerAddressInfoEntityVoList.toMutableList())
        }
    }
}
