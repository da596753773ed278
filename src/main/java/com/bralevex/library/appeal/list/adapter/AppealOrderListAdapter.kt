/*
 * Binds each PunishDetail to one row of the appeal list: title, formatted date and time, cause,
 * result, an action button whose label depends on driverInfo and canAppeal, and a state label
 * shown only when canAppeal is false. Rows whose punishState is -1 hide the action button and
 * disable their text labels, which greys them out. Order numbers become clickable TextViews that
 * forward their number through the listener set by setOnCodeClickListenr.
 */
package com.bralevex.library.appeal.list.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bralevex.library.DateTimeUtils
import com.bralevex.library.appeal.R
import com.bralevex.library.appeal.list.bean.PunishDetail

class AppealOrderListAdapter :
    BaseQuickAdapter<PunishDetail, BaseViewHolder>(R.layout.item_disposition_appeal_layout) {

    /**
     * Stays null until setOnCodeClickListenr is called; until then, order-number clicks do
     * nothing.
     */
    private var mOnCodeClick: OnCodeClick? = null

    fun setOnCodeClickListenr(onCodeClick: OnCodeClick) {
        mOnCodeClick = onCodeClick
    }

    override fun convert(helper: BaseViewHolder, item: PunishDetail) {
        helper.apply {
            addOnClickListener(R.id.punish_detail_btn)
            setText(R.id.punish_title, item.punishTypeShow)
            setText(
                R.id.punish_time,
                "${item.punishDate?.let { DateTimeUtils.formatDate(it) }} ${item.punishDate?.let {
                    DateTimeUtils.formatTime(
                        it
                    )
                }}"
            )
            setText(R.id.punish_cause, item.punishReason)
            setText(R.id.punish_result, item.punishDetail)
            // driverInfo takes priority: with driverInfo and canAppeal both true, the label is
            // "立即处理".
            setText(
                R.id.punish_detail_btn, when {
                    item.driverInfo -> "立即处理"
                    item.canAppeal() -> "申诉"
                    else -> "申诉详情"
                }
            )
            // 不需要申诉的只显示 申诉状态   需要申诉的只显示 申诉按钮
            setGone(
                R.id.punish_state,
                !item.canAppeal()
            )
            // The button is visible whenever punishState is not -1, including when it is null.
            setGone(
                R.id.punish_detail_btn,
                (item.punishState == null || item.punishState != -1)
                        || (item.driverInfo && item.punishState != -1)
            )
            // 申诉中状态字体灰色
            val appeal =
                !(item.punishState != null && item.punishState == -1)
            // appeal is false only when punishState is -1; then these five labels are disabled and
            // the divider is hidden.
            getView<TextView>(R.id.punish_cause).isEnabled = appeal
            getView<TextView>(R.id.punish_result).isEnabled = appeal
            getView<TextView>(R.id.punish_cause_title).isEnabled = appeal
            getView<TextView>(R.id.punish_result_title).isEnabled = appeal
            getView<TextView>(R.id.punish_code_title).isEnabled = appeal
            setGone(R.id.divider, appeal)

            // The state text and its colour are only set when the state label is visible.
            if (!item.canAppeal()) {

                setTextColor(
                    R.id.punish_state,
                    ContextCompat.getColor(mContext, item.punishStateShowColor)
                )

                setText(R.id.punish_state, item.punishStateShow ?: "")
            }

            // Hidden first and shown again only for a non-empty order list, because a recycled
            // holder keeps the previous row's visibility.
            setGone(R.id.ll_punish_code, false)

            item.orderNoList?.let {

                val cnt = it.size
                // Cleared so a recycled row does not keep the previous item's order numbers.
                getView<LinearLayout>(R.id.punish_code).removeAllViews()

                if (cnt <= 0) {
                    // Leaves the whole binding block with the container still hidden.
                    return@apply
                }

                setGone(R.id.ll_punish_code, true)

                it.forEach {
                    val textView = TextView(mContext)
                    textView.text = it
                    textView.setTextColor(mContext.resources.getColor(R.color.color_0F7))
                    textView.setPadding(0, 5, 0, 0)
                    textView.textSize = 16F
                    getView<LinearLayout>(R.id.punish_code).addView(textView)
                    // Each order-number view gets its own listener carrying its number.
                    textView.setOnClickListener(
                        CodeClickListener(
                            it,
                            helper,
                            this@AppealOrderListAdapter,
                            item
                        )
                    )
                }
            }
        }
    }

    /**
     * 订单号 点击 事件
     */
    private class CodeClickListener(
        private val orderNo: String,
        helper: BaseViewHolder,
        adapter: AppealOrderListAdapter,
        item: PunishDetail
    ) :
        View.OnClickListener {

        private lateinit var mHelper: BaseViewHolder
        private var mAdapter: AppealOrderListAdapter? = null
        private lateinit var mItem: PunishDetail
        override fun onClick(v: View) {
            // 执行点击事件
            mAdapter?.mOnCodeClick?.let {
                // The adapter's listener is read at click time, so one set after binding still
                // receives clicks.
                it.OnCodeClick(orderNo)
            }
        }

        init {
            mHelper = helper
            mAdapter = adapter
            mItem = item
        }
    }

    /**
     * Receives the order number of the clicked view.
     */
    interface OnCodeClick {
        fun OnCodeClick(orderNo: String?)
    }
}
