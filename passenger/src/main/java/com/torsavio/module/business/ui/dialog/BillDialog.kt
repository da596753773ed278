/*
 * Shows the fee breakdown of the current order held by the activity-scoped OrderViewModel:
 * original price, total, then one row per cost item, each followed by its child items. The
 * fee-rule link opens a web view whose URL is built from account data and the stored city values.
 * If there is no current order or no fee info, those views keep their layout defaults and the link
 * stays unwired.
 */
package com.torsavio.module.business.ui.dialog

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.torsavio.module.basecommon.base.BaseDialogFragment
import com.torsavio.module.basecommon.extens.dpToPx
import com.torsavio.module.basecommon.extens.formatCents
import com.torsavio.module.basecommon.response.order.OrderInfo
import com.torsavio.module.business.R
import com.torsavio.module.business.widget.BillItemLayout
import com.bralevex.library.AccountManager
import com.bralevex.library.OrderViewModel
import com.bralevex.library.baselibrary.config.EnvConfigManager
import com.bralevex.library.baselibrary.utils.JumpUtil
import com.bralevex.library.baselibrary.utils.ScreenUtils
import com.bralevex.library.util.storage.SPUtil

import kotlinx.android.synthetic.main.dialog_bill.*

import java.net.URLEncoder

class BillDialog : BaseDialogFragment() {

    private fun onCloseClicked(v: View) {
        dismissAllowingStateLoss()
    }

    override fun getStyle(): String {
        return getBottomGreyStyle()
    }

    override fun getLayoutId(): Int = layoutId

    override fun getDefaultWidth(): Int {
        return ScreenUtils.getScreenWidth(requireContext())
    }

    /**
     * The web base URL gets a hash route plus channel, order number, city and token parameters.
     * City name and token are URL-encoded so non-ASCII or reserved characters stay valid in the
     * query.
     */
    private fun onFeeRuleClicked(orderInfo: OrderInfo) {
        val token = AccountManager.instance.token
        val passengerOrderNo = orderInfo.passengerOrderNo.toString()
        JumpUtil.gotoWebview(
            EnvConfigManager.getWebUrl() + "/#/thRuleDetail?channelNo=${AccountManager.instance.channelNo}&passengerOrderNo=${passengerOrderNo}&cityCode=${
                SPUtil.getString("city_code")
            }&cityName=${
                URLEncoder.encode(SPUtil.getString("city_name"))
            }&token=${URLEncoder.encode(token)}"
        )
    }

    override fun initView(v: View) {
        close_img.setOnClickListener {
            onCloseClicked(it)
        }
        // Fee rows and the rule link are filled independently, so an order with fee info but no
        // orderInfo still shows its prices.
        viewModel.getCurrentOrder()?.also { orderEntity ->
            orderEntity.orderFeeInfo?.also {
                // Amounts go through formatCents and get a 元 suffix, the same as every row below.
                original_tv.text =
                    "${it.originalPrice?.formatCents()}元"

                total_tv.text =
                    "${it.totalAmount?.formatCents()}元"

                it.costDetails?.also {
                    // Rows are appended in list order, each main item directly followed by its
                    // children. Items A(a1, a2) and B give A, a1, a2, B.
                    for (element in it) {
                        item_layout.addView(BillItemLayout(
                                requireContext(),
                                textColorRes = R.color.color_222222
                            ).apply {
                                setTitleAndPrice(
                                    title = element.name,
                                    price = element.amount?.let { "${it.formatCents()}元" },
                                    isMain = true
                                )
                                // Each main row gets its own params, separate from the container's
                                layoutParams = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    // A 20dp top and 5dp bottom margin separate each main row's
                                    // group from the one above.
                                    setMargins(0, dpToPx(20f), 0, dpToPx(5f))
                                }
                            })
                        element.childDetails?.also { children ->
                            for (childElement in children) {
                                // Child rows get no explicit params, so addView applies the
                                // container's defaults.
                                item_layout.addView(BillItemLayout(
                                        requireContext(),
                                        textColorRes = R.color.color_222222
                                    ).apply {
                                        // Child rows are drawn as non-main at 14sp, setting them
                                        // apart from their parent row.
                                        setTitleAndPrice(
                                            title = childElement.name,
                                            price = childElement.amount?.let { "${it.formatCents()}元" },
                                            isMain = false,
                                            textSizeSp = 14f
                                        )
                                    })
                            }
                        }
                    }
                }
            }

            // The click handler is attached only when orderInfo exists; otherwise tapping the link
            // does nothing.
            orderEntity.orderInfo?.also { orderInfo ->
                fee_rule_tv.setOnClickListener {
                    onFeeRuleClicked(orderInfo)
                }
            }
        }
    }

    /**
     * Shared with the host activity, so this reads the same current order the activity already
     * loaded.
     */
    private val viewModel: OrderViewModel by activityViewModels()

    private val layoutId = R.layout.dialog_bill

}
