/*
 * Shows the detail page for one complaint category on an order and lets the user submit a written
 * complaint. initData reads the category title from the intent and looks up the cached Order by
 * id. The title picks which explanation goes into tvTitleDes, and for fee categories it also picks
 * whether to load a route map or ask the presenter for prices. The presenter answers through the
 * contract callbacks (addLine, addTrueLine, showFujia, showPriceStr, canComplaint, toComplete),
 * which redraw the map or replace the explanation text. The map widget's lifecycle is forwarded
 * from onResume, onPause and onDestroy.
 */
package com.fenmevan.orderlib.mvp.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.jess.arms.di.component.AppComponent
import com.fenmevan.map_lib.view.HostMapWidget
import com.fenmevan.orderlib.R
import com.fenmevan.orderlib.mvp.contract.ComplaintDetailContract
import com.fenmevan.orderlib.mvp.presenter.ComplaintDetailPresenter
import com.fenmevan.provider.baseActivity.BaseMvpActivity
import com.fenmevan.provider.entityProvider.Order
import com.fenmevan.provider.entityProvider.STATE
import com.fenmevan.provider.viewProvider.HeaderHolder

import unnamed.ActivityLauncher
import unnamed.AdValidator
import unnamed.AppConfig
import unnamed.ComplaintComponent
import unnamed.ComplaintDetailModule
import unnamed.DataCache
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.StartEndMarker

class ComplaintDetailActivity : BaseMvpActivity<ComplaintDetailPresenter>(), View.OnClickListener,
        ComplaintDetailContract.View {

    /**
     * Null when the cache holds nothing, or something other than an Order, under this order id;
     * hasOrder() checks it before any branch that dereferences it.
     */
    private var order: Order? = null

    /**
     * Set once in initData and reused by every presenter request, the rule link's query string and
     * the submitted complaint.
     */
    private lateinit var orderId: String

    /**
     * At most one waiting dialog is referenced at a time; showWait drops any earlier one before
     * creating another.
     */
    private var waiting: Dialog? = null

    /**
     * Builds the injection component from the app component and a module wrapping this view, then
     * injects, which fills mPresenter.
     */
    override fun setupActivityComponent(appComponent: AppComponent) {
        ComplaintComponent.builder().appComponent(appComponent)
                .complaintDetailModule(ComplaintDetailModule(this))
                .build().inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_complaint_detail
    }

    /**
     * Each branch compares the intent's title with a string resource, so a title matching none of
     * them leaves tvTitleDes with its layout text and shows no map.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val headTitle = intent.getStringExtra("headTitle")
        HeaderHolder().setupHeader(this, headTitle)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener(this)
        orderId = intent.getStringExtra("order_id")
        val any = DataCache.getInstance().get("order", orderId)
        // A cached value of any other type is treated the same as a missing order.
        this.order = if (any is Order) any else
            null
        findViewById<EditText>(R.id.etComplaintContent).filters = arrayOf(DensityUtils.lengthFilter())
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tvTitle).text = title
        if (title == resources.getString(R.string.order_complaint_no_fee)) {
            val noFeeStr = resources.getString(R.string.order_complaint_no_fee_des)
            val rule = SpannableString("<爽约金规则>")
            // The span covers the whole "<爽约金规则>" text; clicking it opens the web page for the
            // cancel rule, with this order's id appended as order_id.
            rule.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = resources.getColor(R.color.blue97fc)
                }

                override fun onClick(widget: View) {
                    ARouter.getInstance()
                            .build("/provider/WebActivity")
                            .withString("url", "${AppConfig.cancelRuleUrl}?order_id=$orderId")
                            .withBoolean("controller", false)
                            .navigation(self)
                }
            }, 0, rule.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvTitleDes).append(noFeeStr)
            findViewById<TextView>(R.id.tvTitleDes).append("点击此处了解")
            findViewById<TextView>(R.id.tvTitleDes).append(rule)
            // Without LinkMovementMethod the ClickableSpan would draw but not respond to taps.
            findViewById<TextView>(R.id.tvTitleDes).movementMethod = LinkMovementMethod.getInstance()

        } else if (title == resources.getString(R.string.order_complaint_more_fee)) {
            // hasOrder() returns true when the order is missing, after showing a message and
            // finishing, so initData must stop here.
            if (hasOrder()) return
            val state = order!!.state
            if (state == STATE.TRANSPORTING || state == STATE.WAIT_PAY || state == STATE.COMPLETE) {
                findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_more_fee_des)
                initMap(savedInstanceState, "2")
            } else {
                if (state.value < 100 && (state != STATE.WAIT_PASSENGER || state != STATE.TRANSPORTING)) {
                    findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_check_not_trans)
                }
            }
        } else if (title == resources.getString(R.string.order_complaint_moved_up_fee)) {
            // The description is set before the state check, so it is shown even when the map is
            // not loaded.
            if (hasOrder()) return
            findViewById<TextView>(R.id.tvPlanMilePoint).visibility = View.INVISIBLE
            val state = order!!.state
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_moved_up_fee_des)
            // Only states with value 100 or more, or WAIT_PAY, go on to the map; for example a
            // state valued 50 other than WAIT_PAY returns here.
            if (state.value < 100 && state != STATE.WAIT_PAY) {
                return
            }
            initMap(savedInstanceState, "1")
        } else if (title == resources.getString(R.string.order_complaint_end_fee)) {
            if (hasOrder()) return
            findViewById<TextView>(R.id.tvPlanMilePoint).visibility = View.INVISIBLE
            val state = order!!.state
            // Same gate as the moved-up branch, but here the early exit swaps in a "not yet
            // transported" description instead.
            if (state.value < 100 && state != STATE.WAIT_PAY) {
                findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_end_fee_des_no_trans)
                return
            }
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_end_fee_des)
            initMap(savedInstanceState, "1")
        } else if (title == resources.getString(R.string.order_complaint_fu_jia_fee)) {
            if (hasOrder()) return
            val state = order!!.state
            if (state.value < 100 && state != STATE.WAIT_PAY) {
                findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_fu_jia_fee_des) + getString(R.string.order_fu_jia_fee_req)
                return
            }
            // For a taxi the surcharge comes from the cached order: extra_price 15 shows
            // "…收取了<高速费:15 元>…"; zero or less falls back to the generic text. Other orders show a
            // "查询中" placeholder until showFujia replaces it.
            if (AdValidator.isTaxi(order)) {
                val extra_price = order!!.extra_price
                if (extra_price > 0) {
                    findViewById<TextView>(R.id.tvTitleDes).text = getFujia("高速费:${extra_price} 元")
                } else {
                    findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_fu_jia_fee_des) + getString(R.string.order_fu_jia_fee_req)
                    return
                }
            } else {
                findViewById<TextView>(R.id.tvTitleDes).text = getFujia("查询中")
                mPresenter?.getOrderPrice(orderId)
            }
        } else if (title == getString(R.string.order_complaint_duo_shou_fee)) {
            if (hasOrder()) return
            // Taxi orders get fixed text; other orders need an ended state before the presenter is
            // asked for the price breakdown that showPriceStr displays.
            if (AdValidator.isTaxi(order)) {
                findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_duo_shou_fee_des_taxi)
            } else {
                val state = order!!.state
                if (state.value < 100 && state != STATE.WAIT_PAY) {
                    findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_no_money)
                    return
                }
                mPresenter?.getPriceStr(orderId)
            }
        } else if (title == getString(R.string.order_terrible_environment)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_terrible_environment_des)
        } else if (title == getString(R.string.order_complaint_terrible_environment)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_terrible_environment_des)
        } else if (title == getString(R.string.order_complaint_terrible_service)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_terrible_service_des)
        } else if (title == getString(R.string.order_complaint_jia_jia)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_jia_jia_des)
        } else if (title == getString(R.string.order_complaint_not_end)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_not_end_des)
        } else if (title == getString(R.string.order_complaint_refuse_passenger)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_not_end_des)
        } else if (title == getString(R.string.order_complaint_not_same)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_not_same_des)
        } else if (title == getString(R.string.order_complaint_driver_late)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_driver_late_des)
        } else if (title == getString(R.string.order_complaint_location)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_location_des)
        } else if (title == getString(R.string.order_complaint_can_not_contact)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_can_not_contact_des)
        } else if (title == getString(R.string.order_complaint_coupon)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_coupon_des)
        } else if (title == getString(R.string.order_complaint_fight)) {
            val stringBuilder = getString(R.string.order_complaint_fight_des)

            // Clicking the span calls the number held in the span's own text, through
            // DensityUtils.callPhone.
            val b = SpannableString("110")
            b.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = resources.getColor(R.color.red_31)
                }

                override fun onClick(widget: View) {
                    DensityUtils.callPhone(self, b.toString())
                }
            }, 0, b.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvTitleDes).append(stringBuilder)
            findViewById<TextView>(R.id.tvTitleDes).append(b)
            findViewById<TextView>(R.id.tvTitleDes).append("使警方介入。")
            findViewById<TextView>(R.id.tvTitleDes).movementMethod = LinkMovementMethod.getInstance()
        } else if (title == getString(R.string.order_complaint_lose_money)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_lose_money_des)
        } else if (title == getString(R.string.order_complaint_other)) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_other_des)
        }
    }

    /**
     * Wraps s in angle brackets inside the surcharge notice, then appends a newline and the shared
     * requirement text; showFujia and the taxi branch both use it.
     */
    private fun getFujia(s: String): String {
        val stringBuilder = StringBuilder()
        var sss = "监测到该行程收取了<" + s + ">，如对附加费有疑问，请在下方进行描述，方便我们尽快核实，如反馈情况属实，我们会让司机返还多收取费用。\n"
        sss += "${getString(R.string.order_fu_jia_fee_req)}"
        stringBuilder.append(sss)
        return stringBuilder.toString()
    }

    /**
     * Returns true when the order is missing; in that case it has already shown "订单有误" and called
     * finish().
     */
    private fun hasOrder(): Boolean {
        if (order == null) {
            showMessage("订单有误")
            finish()
            return true
        }
        return false
    }

    /**
     * Shows the map container and creates the widget with the saved state, then asks the presenter
     * for the route of the given type. initData passes "2" for the extra-fee category and "1" for
     * the moved-up and end-fee categories. The scroll view is handed to the widget last.
     */
    private fun initMap(savedInstanceState: Bundle?, whiteType: String) {
        findViewById<LinearLayout>(R.id.llMap).visibility = View.VISIBLE
        findViewById<HostMapWidget>(R.id.hostMap).onCreate(savedInstanceState)
        findViewById<HostMapWidget>(R.id.hostMap).setLocationStyle(false)
        findViewById<HostMapWidget>(R.id.hostMap).setCustomMapStylePath(AppConfig.FILE_DIR + "style.data")
        mPresenter?.getMapPoint(orderId, whiteType)
        findViewById<HostMapWidget>(R.id.hostMap).setScrollView(findViewById(R.id.mScrollView))
    }


    /**
     * Line width is 3dp converted to pixels, so it looks the same on every screen density.
     */
    private fun getPolyLineOptions(color: Int, points: ArrayList<LatLng>): PolylineOptions {
        val polyLineOptions = PolylineOptions()
        val width = DensityUtils.dipToPx(self, 3f).toFloat()
        polyLineOptions.color(resources.getColor(color))
        polyLineOptions.width(width)
        polyLineOptions.setPoints(points)
        return polyLineOptions
    }

    /**
     * Both lists share one StartEndMarker. Each private addLine call rewrites the mileage labels
     * and moves the camera, so a non-null yujiLines sets the final view.
     */
    override fun addLine(realLines: ArrayList<LatLng>?, yujiLines: ArrayList<LatLng>?, true_km: Double, plan_km: Double) {
        val startAndEndMarker = startAndEndMarker()
        addLine(realLines, true_km, plan_km, startAndEndMarker, R.color.blue97fc)
        addLine(yujiLines, true_km, plan_km, startAndEndMarker, R.color.color_green_70D)
    }

    /**
     * Creates a new start and end marker pair on each call; returns null without an order.
     */
    private fun startAndEndMarker(): StartEndMarker? {
        return if (order != null) {
            addMarker(order!!)
        } else {
            null
        }
    }

    /**
     * For example, start_lat 39904200 becomes 39.9042.
     */
    private fun addMarker(order: Order): StartEndMarker {
        // order coordinates are stored in millionths of a degree
        val start = LatLng(order.start_lat / 1e6, order.start_lng / 1e6)
        val end = LatLng(order.end_lat / 1e6, order.end_lng / 1e6)
        val startEndMarker = StartEndMarker(self, findViewById(R.id.hostMap))
        startEndMarker.setStart(start)
        startEndMarker.setEnd(end)
        return startEndMarker
    }

    /**
     * Draws the polyline before adding the start and end points to the list, so those points
     * change only the camera bounds and not the drawn route. The caller's list is modified in
     * place, and addTrueLine relies on that.
     */
    private fun addLine(points: ArrayList<LatLng>?, true_km: Double, plan_km: Double, startAndEndMarker: StartEndMarker?, color: Int) {
        findViewById<TextView>(R.id.tvPlanMile).text = "预估里程：${plan_km}公里"
        findViewById<TextView>(R.id.tvTrueMile).text = "实际历程：${true_km}公里"
        var mainMargin = DensityUtils.dipToPx(self, 15f)
        if (points != null) {
            val polyLineOptions = getPolyLineOptions(color, points)
            findViewById<HostMapWidget>(R.id.hostMap).amap.addPolyline(polyLineOptions)
        }
        var start = mainMargin
        var end = mainMargin
        if (startAndEndMarker != null) {
            // Margins grow by each marker's size so the marker icons stay inside the visible area;
            // with no markers every margin is 15dp.
            start = startAndEndMarker.startSize() + mainMargin
            end = startAndEndMarker.endSize() + mainMargin

            points?.add(startAndEndMarker.startPoint())
            points?.add(startAndEndMarker.endPoint())
        }
        zoomToSpanMainMove(points, start, end, mainMargin)
    }


    /**
     * Does nothing for a null list; otherwise it passes the start-side margin twice, then the
     * end-side margin and the base margin.
     */
    private fun zoomToSpanMainMove(latlngs: ArrayList<LatLng>?, startMargin: Int, endMargin: Int, mainMargin: Int) {
        latlngs?.let {
            findViewById<HostMapWidget>(R.id.hostMap).moveToBounds(latlngs, startMargin, startMargin, endMargin, mainMargin)
        }
    }

    /**
     * Only the submit button uses this listener. Fewer than five characters, for example four,
     * blocks submission; otherwise the displayed title is sent as the complaint type.
     */
    override fun onClick(v: View?) {
        if (findViewById<EditText>(R.id.etComplaintContent).length() < 5) {
            showMessage("至少输入五个字")
            return
        }
        val complaintType = findViewById<TextView>(R.id.tvTitle).text.toString()
        val des = findViewById<EditText>(R.id.etComplaintContent).text.toString()
        mPresenter?.saveComplaint(complaintType, des, orderId)
    }

    override fun onResume() {
        super.onResume()
        findViewById<HostMapWidget>(R.id.hostMap).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<HostMapWidget>(R.id.hostMap).onPause()
    }

    /**
     * The map's overlays are cleared before the widget is destroyed, and both happen before the
     * base class tears down.
     */
    override fun onDestroy() {
        findViewById<HostMapWidget>(R.id.hostMap).getMap().clear()
        findViewById<HostMapWidget>(R.id.hostMap).onDestroy()
        super.onDestroy()
    }


    /**
     * realLines arrives back here with the two marker points already appended by addLine whenever
     * a start and end marker exists.
     */
    override fun addTrueLine(realLines: ArrayList<LatLng>?, true_km: Double, plan_km: Double) {
        val startAndEndMarker = startAndEndMarker()
        addLine(realLines, true_km, plan_km, startAndEndMarker, R.color.color_green_70D)

        if (order == null)
            return
        if (findViewById<TextView>(R.id.tvTitle).text.toString() == getString(R.string.order_complaint_moved_up_fee)) {
            // With markers the list needs more than 2 entries to contain a real point; index 0 is
            // then the first tracked point, because the marker points were added at the end.
            if (realLines != null && realLines.size > (if (startAndEndMarker != null) 2 else 0)) addCountMarker(R.drawable.order_complaint_start_count, realLines[0])
        } else {
            if (realLines != null) {
                // drop the start and end points appended by addLine
                if (startAndEndMarker != null) {
                    realLines.removeAt(realLines.size - 1)
                    realLines.removeAt(realLines.size - 1)
                }
                // For example, 5 tracked points plus 2 appended make 7; after the removals 5
                // remain and the end marker goes on index 4.
                if (realLines.size > 0) {
                    addCountMarker(R.drawable.order_complaint_end_count, realLines[realLines.size - 1])
                }
            }
        }
    }

    private fun addCountMarker(iconRes: Int, lat: LatLng?) {
        lat?.let {
            findViewById<HostMapWidget>(R.id.hostMap).amap.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromResource(iconRes)).position(lat))
        }
    }

    /**
     * A null amount falls back to the generic surcharge text; otherwise the amount is wrapped by
     * getFujia, replacing the "查询中" placeholder.
     */
    override fun showFujia(money: String?) {
        if (money == null) {
            findViewById<TextView>(R.id.tvTitleDes).text = getString(R.string.order_complaint_fu_jia_fee_des) +
                    getString(R.string.order_fu_jia_fee_req)
        } else {
            findViewById<TextView>(R.id.tvTitleDes).text = getFujia(money)
        }
    }

    /**
     * The result has three lines: the fixed heading, the night-fee text, then the long-distance
     * text.
     */
    override fun showPriceStr(night: String, longDis: String) {
        val nightStr = getString(R.string.order_long_night_fee)
        findViewById<TextView>(R.id.tvTitleDes).text = "$nightStr\n$night\n$longDis"
    }

    override fun showLoading() {
        showWait()
    }

    /**
     * If a dialog already exists, it is dismissed if showing, dropped, and the method calls itself
     * once, which then takes the null branch and creates a fresh dialog.
     */
    private fun showWait() {
        if (waiting == null) {
            waiting = DialogUtils.createWaiting(this)
        } else {
            if (waiting!!.isShowing) {
                waiting?.dismiss()
            }
            waiting = null
            showWait()
        }
    }

    override fun hideLoading() {
        waiting?.dismiss()
    }


    /**
     * A disabled button is also drawn at half opacity so its state is visible.
     */
    override fun canComplaint(can: Boolean) {
        findViewById<Button>(R.id.btnSubmit).isEnabled = can
        findViewById<Button>(R.id.btnSubmit).alpha = if (can) 1f else 0.5f
    }

    override fun toComplete() {
        ActivityLauncher.startActivity(this, ComplaintCompleteActivity::class.java, arrayOf<Pair<String, Any?>>())
    }
}
