/*
 * Looks up the views of an OrderInfoFragment layout by resource id, stores them in the fragment's
 * fields, and sends clicks from fourteen of them into the fragment's single onViewClicked(View).
 * The constructor does all the lookups and listener wiring at once on the UI thread. unbind
 * reverses it by nulling every fragment field and detaching each listener. The private View fields
 * exist only so unbind can reach the clickable views again. The target field doubles as the
 * bound/unbound flag, so the constructor must run before unbind, and unbind may run only once.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.orderlib.R;

public class OrderInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null value means the bindings
     * were already released, which is how a second unbind call is detected.
     */
    private OrderInfoFragment target;

    /**
     * Each of these fourteen fields keeps one clickable view reachable after the constructor
     * returns, solely so unbind can remove its click listener; they are not read anywhere else
     * here.
     */
    private View headerView;
    private View cancelOrderView;
    private View callPhoneView;
    private View moreOperationView;
    private View shareOrderTransView;
    private View sosTransView;
    private View callPhoneTransView;
    private View operationTransView;
    private View serviceCompleteView;
    private View shareOrderCompleteView;
    private View checkPriceDetailView;
    private View priceView;
    private View doNextView;
    private View callPhoneCompleteView;

    /**
     * Requires the fragment and the root view it inflated. Every lookup is required: if an id is
     * absent from source, or a view cannot be cast to the field's type, the ButterKnife Utils call
     * throws and the quoted description names the field or method in the message. A layout change
     * that drops or retypes one of these ids therefore fails here rather than later with a null
     * field.
     */
    @UiThread
    public OrderInfoFragment_ViewBinding(final OrderInfoFragment target, View source) {
        this.target = target;

        // Reused scratch variable: for views that need both a typed field and a listener, the raw
        // View is found once, cast into the field, saved in the matching private field, and then
        // given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onViewClicked'");
        target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        headerView = view;
        // Every listener passes the clicked view through, so the fragment's one onViewClicked must
        // tell the fourteen sources apart by that view, for example by its id;
        // DebouncingOnClickListener drops further clicks on any such listener until the main
        // thread has handled the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvDriverNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_num, "field 'tvDriverNum'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
        // viewLine is a plain View, so no cast or type check is applied to it.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ivCancelOrder = Utils.findRequiredViewAsType(source, R.id.iv_cancel_order, "field 'ivCancelOrder'", ImageView.class);
        target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cancel_order, "field 'llCancelOrder' and method 'onViewClicked'");
        target.llCancelOrder = Utils.castView(view, R.id.ll_cancel_order, "field 'llCancelOrder'", LinearLayout.class);
        cancelOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCallPhone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
        target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_call_phone, "field 'llCallPhone' and method 'onViewClicked'");
        target.llCallPhone = Utils.castView(view, R.id.ll_call_phone, "field 'llCallPhone'", LinearLayout.class);
        callPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMoreOperation = Utils.findRequiredViewAsType(source, R.id.iv_more_operation, "field 'ivMoreOperation'", ImageView.class);
        target.tvMoreOperation = Utils.findRequiredViewAsType(source, R.id.tv_more_operation, "field 'tvMoreOperation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_more_operation, "field 'llMoreOperation' and method 'onViewClicked'");
        target.llMoreOperation = Utils.castView(view, R.id.ll_more_operation, "field 'llMoreOperation'", LinearLayout.class);
        moreOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llOperation is stored without a listener, while the rows bound around it each get one.
        target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
        target.ivShareOrderTrans = Utils.findRequiredViewAsType(source, R.id.iv_share_order_trans, "field 'ivShareOrderTrans'", ImageView.class);
        target.tvShareOrderTrans = Utils.findRequiredViewAsType(source, R.id.tv_share_order_trans, "field 'tvShareOrderTrans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_share_order_trans, "field 'llShareOrderTrans' and method 'onViewClicked'");
        target.llShareOrderTrans = Utils.castView(view, R.id.ll_share_order_trans, "field 'llShareOrderTrans'", LinearLayout.class);
        shareOrderTransView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivSosTrans = Utils.findRequiredViewAsType(source, R.id.iv_sos_trans, "field 'ivSosTrans'", ImageView.class);
        target.tvSosTrans = Utils.findRequiredViewAsType(source, R.id.tv_sos_trans, "field 'tvSosTrans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sos_trans, "field 'llSosTrans' and method 'onViewClicked'");
        target.llSosTrans = Utils.castView(view, R.id.ll_sos_trans, "field 'llSosTrans'", LinearLayout.class);
        sosTransView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCallPhoneTrans = Utils.findRequiredViewAsType(source, R.id.iv_call_phone_trans, "field 'ivCallPhoneTrans'", ImageView.class);
        target.tvCallPhoneTrans = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_trans, "field 'tvCallPhoneTrans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_call_phone_trans, "field 'llCallPhoneTrans' and method 'onViewClicked'");
        target.llCallPhoneTrans = Utils.castView(view, R.id.ll_call_phone_trans, "field 'llCallPhoneTrans'", LinearLayout.class);
        callPhoneTransView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llOperationTrans has no icon or label fields bound next to it, unlike its neighbours;
        // only the container itself is stored and made clickable.
        view = Utils.findRequiredView(source, R.id.ll_operation_trans, "field 'llOperationTrans' and method 'onViewClicked'");
        target.llOperationTrans = Utils.castView(view, R.id.ll_operation_trans, "field 'llOperationTrans'", LinearLayout.class);
        operationTransView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivServiceComplete = Utils.findRequiredViewAsType(source, R.id.iv_service_complete, "field 'ivServiceComplete'", ImageView.class);
        target.tvServiceComplete = Utils.findRequiredViewAsType(source, R.id.tv_service_complete, "field 'tvServiceComplete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_service_complete, "field 'llServiceComplete' and method 'onViewClicked'");
        target.llServiceComplete = Utils.castView(view, R.id.ll_service_complete, "field 'llServiceComplete'", LinearLayout.class);
        serviceCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivShareOrderComplete = Utils.findRequiredViewAsType(source, R.id.iv_share_order_complete, "field 'ivShareOrderComplete'", ImageView.class);
        target.tvShareOrderComplete = Utils.findRequiredViewAsType(source, R.id.tv_share_order_complete, "field 'tvShareOrderComplete'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_share_order_complete, "field 'llShareOrderComplete' and method 'onViewClicked'");
        target.llShareOrderComplete = Utils.castView(view, R.id.ll_share_order_complete, "field 'llShareOrderComplete'", LinearLayout.class);
        shareOrderCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llOperationComplete = Utils.findRequiredViewAsType(source, R.id.ll_operation_complete, "field 'llOperationComplete'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        // Both tvCheckPriceDetail and, below, rlPrice are clickable and forward to the same
        // handler, which receives a different view from each.
        view = Utils.findRequiredView(source, R.id.tv_check_price_detail, "field 'tvCheckPriceDetail' and method 'onViewClicked'");
        target.tvCheckPriceDetail = Utils.castView(view, R.id.tv_check_price_detail, "field 'tvCheckPriceDetail'", TextView.class);
        checkPriceDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPayCash = Utils.findRequiredViewAsType(source, R.id.tv_pay_cash, "field 'tvPayCash'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onViewClicked'");
        target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvDoNext is the last clickable view here that also gets a field on the fragment.
        view = Utils.findRequiredView(source, R.id.tv_do_next, "field 'tvDoNext' and method 'onViewClicked'");
        target.tvDoNext = Utils.castView(view, R.id.tv_do_next, "field 'tvDoNext'", TextView.class);
        doNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        // ll_call_phone_complete is wired for clicks only: the fragment gets no field for it, so
        // callPhoneCompleteView is the sole reference and the description string mentions just the
        // method.
        view = Utils.findRequiredView(source, R.id.ll_call_phone_complete, "method 'onViewClicked'");
        callPhoneCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field cleared before any other work, so a
        // repeated call throws IllegalStateException instead of touching views that were already
        // released.
        OrderInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding views of a layout that is being torn
        // down; code in the fragment that reads these fields after unbind will see null.
        target.ivHeader = null;
        target.tvDriverName = null;
        target.ivStar = null;
        target.tvScore = null;
        target.tvOrderCount = null;
        target.llContent = null;
        target.tvDriverNum = null;
        target.tvCarType = null;
        target.llCarInfo = null;
        target.viewLine = null;
        target.ivCancelOrder = null;
        target.tvCancelOrder = null;
        target.llCancelOrder = null;
        target.ivCallPhone = null;
        target.tvCallPhone = null;
        target.llCallPhone = null;
        target.ivMoreOperation = null;
        target.tvMoreOperation = null;
        target.llMoreOperation = null;
        target.llOperation = null;
        target.ivShareOrderTrans = null;
        target.tvShareOrderTrans = null;
        target.llShareOrderTrans = null;
        target.ivSosTrans = null;
        target.tvSosTrans = null;
        target.llSosTrans = null;
        target.ivCallPhoneTrans = null;
        target.tvCallPhoneTrans = null;
        target.llCallPhoneTrans = null;
        target.llOperationTrans = null;
        target.ivServiceComplete = null;
        target.tvServiceComplete = null;
        target.llServiceComplete = null;
        target.ivShareOrderComplete = null;
        target.tvShareOrderComplete = null;
        target.llShareOrderComplete = null;
        target.llOperationComplete = null;
        target.tvPrice = null;
        target.llPrice = null;
        target.tvCheckPriceDetail = null;
        target.tvPayCash = null;
        target.rlPrice = null;
        target.tvDoNext = null;
        target.llBottomLayout = null;

        // Each anonymous listener captured the fragment through the final constructor parameter,
        // so removing it from the view breaks the view-to-fragment reference; the view field is
        // then nulled so this object drops the view too.
        headerView.setOnClickListener(null);
        headerView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        callPhoneView.setOnClickListener(null);
        callPhoneView = null;
        moreOperationView.setOnClickListener(null);
        moreOperationView = null;
        shareOrderTransView.setOnClickListener(null);
        shareOrderTransView = null;
        sosTransView.setOnClickListener(null);
        sosTransView = null;
        callPhoneTransView.setOnClickListener(null);
        callPhoneTransView = null;
        operationTransView.setOnClickListener(null);
        operationTransView = null;
        serviceCompleteView.setOnClickListener(null);
        serviceCompleteView = null;
        shareOrderCompleteView.setOnClickListener(null);
        shareOrderCompleteView = null;
        checkPriceDetailView.setOnClickListener(null);
        checkPriceDetailView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        doNextView.setOnClickListener(null);
        doNextView = null;
        // callPhoneCompleteView is detached like the rest even though the fragment never had a
        // field for it, since this field is the only handle left on that view.
        callPhoneCompleteView.setOnClickListener(null);
        callPhoneCompleteView = null;
    }
}
