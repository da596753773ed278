/*
 * Shows a coupon's usage entries. The coupon comes from the launching intent, and its background
 * color and remaining value fill a non-selectable list header. The entries are loaded
 * asynchronously into a list whose adapter is built over the items collection. Tapping an entry
 * records a tracking event and starts an asynchronous load of that entry's order, with a loading
 * dialog handed to the error callback.
 */
package com.evrenix.evrenix.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.CouponSerialAdapter;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Coupon;
import com.evrenix.evrenix.bean.CouponSerialItemBean;
import com.evrenix.evrenix.util.EventTracker;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.view.DialogFactory;

import java.util.ArrayList;

public class CouponSerialActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TitleBar titleBar;
    private ListView listView;
    private LayoutInflater inflater;
    private TextView leftValueText;
    Coupon coupon;
    private View headerView;
    ArrayList<CouponSerialItemBean> items;
    CouponSerialAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_coupon_serial);
        inflater = LayoutInflater.from(this);
        // Expects a Coupon under key_coupon; initViews dereferences it, so a launch without this
        // extra throws.
        coupon = (Coupon) getIntent().getSerializableExtra("key_coupon");
        initViews();
        // Called after initViews, so the list, items and adapter are set up first.
        loadSerialItems();
    }

    private void loadSerialItems() {
        AsyncLoader.execute(new SerialListCallback(this), new SerialListErrorCallback(this));
    }

    private void initViews() {
        titleBar = new TitleBar();
        titleBar.init(context, "使用详情");
        listView = (ListView) findViewById(R.id.coupon_serial_list);
        headerView = inflater.inflate(R.layout.coupon_serial_list_header, null);
        // Color.parseColor throws IllegalArgumentException for an unrecognized string, so only
        // nonempty values reach it; otherwise the header keeps its layout background.
        if (!TextUtils.isEmpty(coupon.getBg_color()))
            headerView.setBackgroundColor(Color.parseColor(coupon.getBg_color()));
        leftValueText = (TextView) headerView.findViewById(R.id.left_value_text);
        leftValueText.setText(coupon.getLeftValue() + "");
        // Passing false for isSelectable keeps the header from taking clicks. It still sits at
        // position 0, so list positions run one ahead of adapter indices.
        listView.addHeaderView(headerView, null, false);
        items = new ArrayList<CouponSerialItemBean>();
        adapter = new CouponSerialAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.track(3);
        // getItemAtPosition accounts for the header, so position 1 maps to the first bean.
        CouponSerialItemBean item = (CouponSerialItemBean) parent
                .getItemAtPosition(position);
        Log.d("CouponData", item.getOrder_id() + "==========================");
        loadOrderDetail(item.getOrder_id());
    }

    private void loadOrderDetail(long order_id) {
        LoadingDialog loading = DialogFactory.createLoading(this);
        AsyncLoader.execute(new OrderDetailCallback(this, order_id),
                new OrderDetailErrorCallback(this, loading));
    }

}
