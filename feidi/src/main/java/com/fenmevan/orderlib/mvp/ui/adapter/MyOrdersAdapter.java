/*
 * Feeds a list view from two order lists, ongoing first and then completed, addressed by one flat
 * position that getOrder maps across both lists. The first order of each list is drawn as view
 * type 0: a category header whose frame wraps the same swipeable SlideView that every other row
 * uses. addOrders sorts incoming orders with AdValidator.isOngoing, and updateOrder replaces or
 * moves one order by id; both refresh the list, but clear does not. getView links each order to
 * its SlideView and passes delete clicks to the registered listener.
 */
package com.fenmevan.orderlib.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevan.orderlib.R;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.viewProvider.OrderItemHolder;
import com.fenmevan.provider.viewProvider.SlideView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdValidator;
import unnamed.ColorTextUtils;
import unnamed.LogUtils;

public class MyOrdersAdapter extends BaseAdapter {
    /**
     * Header labels indexed by section: 0 for the ongoing list and 1 for the completed list.
     */
    private String[] categories = new String[]{"行程中", "已完成订单"};
    private List<Order> ongoingOrders = new ArrayList<>();
    private List<Order> completedOrders = new ArrayList<>();

    private LayoutInflater inflater;
    private OnOrderDeleteClickListener deleteListener;

    public MyOrdersAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the sum of both lists, with no extra rows for headers, because each
        // header shares the row of its section's first order.
        if (ongoingOrders.size() == 0 && completedOrders.size() == 0) {
            return 0;
        } else
            return ongoingOrders.size() + completedOrders.size();
    }

    @Override
    public Object getItem(int i) {
        return getOrder(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an order's id changes when it moves between lists.
        return i;
    }

    /**
     * Positions below the ongoing size index the ongoing list, and the rest are shifted down by
     * that size. Example: with 2 ongoing and 3 completed, position 3 returns completed[1]. A
     * position at or past the total throws from List.get.
     */
    public Order getOrder(int position) {
        if (position < ongoingOrders.size()) {
            return ongoingOrders.get(position);
        } else {
            return completedOrders.get(position - ongoingOrders.size());
        }
    }

    /**
     * Returns the index within the order's own list, not the flat position. Both lists are
     * searched with equals, and -1 comes back if the order is in neither.
     */
    public int getPosition(Order order) {
        if (ongoingOrders.contains(order)) {
            return ongoingOrders.indexOf(order);
        } else {
            return completedOrders.indexOf(order);
        }
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        int type = getItemViewType(position);
        SlideView slideView;
        OrderItemHolder holder;
        Order order = getOrder(position);

        // Drag permission is decided per order and reapplied below, because a recycled view keeps
        // the previous order's setting.
        boolean canDrag = ColorTextUtils.isDeletable(order);

        if (type == 0) { //如果是类别
            ViewHolder viewHolder;
            // A new header creates its SlideView once, places it in flContent and stores its
            // OrderItemHolder on flContent's tag, so a recycled header reaches both without
            // binding again.
            if (converView == null) {
                converView = inflater.inflate(R.layout.order_lib_item_category, parent, false);
                viewHolder = new ViewHolder(converView);
                viewHolder.tvCategory.setEnabled(false);
                converView.setTag(viewHolder);
                holder = new OrderItemHolder();
                slideView = attachSlideView(holder, parent, viewHolder);
            } else {
                viewHolder = (ViewHolder) converView.getTag();
                holder = (OrderItemHolder) viewHolder.flContent.getTag();
                slideView = (SlideView) viewHolder.flContent.getChildAt(0);
            }
            // The label is chosen by membership: an order outside the ongoing list gets the
            // completed label.
            viewHolder.tvCategory.setText(categories[!ongoingOrders.contains(order) ? 1 : 0]);
        } else {
            // A non-header row is the SlideView itself, so a recycled view is cast directly and
            // its holder is read from its tag.
            slideView = (SlideView) converView;
            if (slideView == null) {
                slideView = createSlideView(parent);
                holder = new OrderItemHolder();
                ButterKnife.bind(holder, slideView);
                slideView.setTag(holder);
            } else {
                holder = (OrderItemHolder) slideView.getTag();
            }
        }
        // Swipe state is reset on every bind, so a view recycled while open shows closed and uses
        // this order's drag setting.
        slideView.setCanDrag(canDrag);
        slideView.setTouchDisabled(true);
        slideView.closeSlideImmediately();
        order.setSlideView(slideView);

        holder.bindOrder(order);

        // Each bind sets a new listener that captures this position's order. deleteListener is
        // read at click time, so a listener set later still gets clicks, and with none set the
        // clicks are dropped.
        slideView.setonDeleteClickListener(new SlideView.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onOderDeleteClick(order);
                }
            }
        });

        // A header returns the outer category view, which holds the SlideView as a child.
        return type == 0 ? converView : slideView;
    }

    /**
     * Stores the holder with setTag on flContent so the recycled-header branch of getView can read
     * it back.
     */
    private SlideView attachSlideView(OrderItemHolder holder, ViewGroup parent, ViewHolder viewHolder) {
        SlideView slideView = createSlideView(parent);
        ButterKnife.bind(holder, slideView);
        viewHolder.flContent.addView(slideView);
        viewHolder.flContent.setTag(holder);
        return slideView;
    }

    /**
     * Wraps an inflated order item layout in a SlideView set up with fixed sizes, a background, a
     * delete color and a text size, so headers and plain rows look the same.
     */
    public SlideView createSlideView(ViewGroup parent) {
        View content = inflater.inflate(R.layout.layout_order_lib_order_item, parent, false);
        SlideView slideView = new SlideView(inflater.getContext());
        slideView.setHolderWidth(65);
        slideView.setContentView(content);
        slideView.setContentViewBack(R.drawable.order_item_incomplete);
        slideView.setContentMargin(8, 8);
        slideView.setBackDeleteColor(R.color.delete_color);
        slideView.setTextDeleteSize(16);
        slideView.setDeleteLayout(65, 2, 4);
        return slideView;
    }

    /**
     * Empties both lists without a refresh; the caller must trigger one.
     */
    public void clear() {
        ongoingOrders.clear();
        completedOrders.clear();
    }

    /**
     * Matches by id, and orders in neither list are ignored. Stored orders must have non-null ids.
     * An ongoing order failing AdValidator.isOngoing moves to the top of completed orders. A completed
     * order is replaced in place and never moves back.
     */
    public void updateOrder(Order order) {
        if (order == null || TextUtils.isEmpty(order.getId())) {
            LogUtils.d(getClass().getSimpleName(), "order is error");
            return;
        }

        for (int i = 0; i < ongoingOrders.size(); i++) {
            if (ongoingOrders.get(i).getId().equals(order.getId())) {
                // Adding before removing leaves index i on the same ongoing entry, so the removal
                // takes out the matched order.
                if (AdValidator.isOngoing(order)) {
                    ongoingOrders.set(i, order);
                } else {
                    completedOrders.add(0, order);
                    ongoingOrders.remove(i);
                }
                notifyDataSetChanged();
                return;
            }
        }

        for (int i = 0; i < completedOrders.size(); i++) {
            if (completedOrders.get(i).getId().equals(order.getId())) {
                completedOrders.set(i, order);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void addOrders(List<Order> orders) {
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                // Orders are appended in input order with no duplicate check. A null or empty list
                // changes nothing and sends no refresh.
                if (AdValidator.isOngoing(orders.get(i))) {
                    ongoingOrders.add(orders.get(i));
                } else {
                    completedOrders.add(orders.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Order order = getOrder(position);
        // Only index 0 within either list gives a header row. Example: with 2 ongoing orders,
        // positions 0 and 2 are type 0.
        return getPosition(order) == 0 ? 0 : 1;
    }

    public void setOnOderDeleteClickListener(OnOrderDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so the list recycles headers and plain
        // rows separately.
        return 2;
    }

    class ViewHolder {
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.fl_content)
        FrameLayout flContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnOrderDeleteClickListener {
        void onOderDeleteClick(Order order);
    }

    /**
     * 重置slideview
     */
    public void resetSlideViews() {
        // Only completed orders are unlinked from their views; ongoing orders keep theirs.
        for (Order order : completedOrders) {
            order.setSlideView(null);
        }
    }
}
