/*
 * Shows a fixed table of appointment-breaking rules with a customer service phone number
 * underneath. initData builds six rows into data: a header row, then counts 1 to 5, each with its
 * penalty. It passes the rows to RuleAdapter, which writes each row's two strings into two text
 * views of a list item.
 */
package com.fenmevan.orderlib.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.R2;
import com.fenmevan.orderlib.mvp.contract.BreakRuleContract;
import com.fenmevan.orderlib.mvp.presenter.BreakRulePresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BreakRuleComponent;
import unnamed.BreakRuleModule;
import unnamed.UserSession;

public class BreakRuleActivity extends BaseMvpActivity<BreakRulePresenter> implements BreakRuleContract.View {

    @BindView(R2.id.tv_contact)
    TextView tvContact;
    @BindView(R2.id.list)
    ListView mList;

    private HeaderHolder header;

    /**
     * Rows shared with RuleAdapter. Each map's keys match the ids of the two text views in the
     * item layout.
     */
    List<Map<String, String>> data = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        BreakRuleComponent.builder()
                .appComponent(appComponent)
                .breakRuleModule(new BreakRuleModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_break_rule;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        header = new HeaderHolder();
        header.setupHeader(self, "爽约规则");

        // The first row holds the column titles, so it is drawn with the same item layout as the
        // data rows.
        Map<String, String> map = new HashMap<>();
        map.put("tv_business", "近5次订单中爽约次数");
        map.put("tv_business_pay", "处罚规则");
        data.add(map);

        Map<String, String> map1 = new HashMap<>();
        map1.put("tv_business", "1次");
        map1.put("tv_business_pay", "给予提醒");
        data.add(map1);

        Map<String, String> map2 = new HashMap<>();
        map2.put("tv_business", "2次");
        map2.put("tv_business_pay", "禁用1天");
        data.add(map2);

        Map<String, String> map3 = new HashMap<>();
        map3.put("tv_business", "3次");
        map3.put("tv_business_pay", "禁用3天");
        data.add(map3);

        Map<String, String> map4 = new HashMap<>();
        map4.put("tv_business", "4次");
        map4.put("tv_business_pay", "禁用30天");
        data.add(map4);

        Map<String, String> map5 = new HashMap<>();
        map5.put("tv_business", "5次");
        map5.put("tv_business_pay", "永久禁用");
        data.add(map5);

        // Set only after all six rows exist, so the list's first layout already shows the whole
        // table.
        RuleAdapter adapter = new RuleAdapter();
        mList.setAdapter(adapter);

        // The number saved in the session comes first. If it is null or empty, the app's string
        // resource is shown instead.
        String phone = UserSession.getInstance().getString("official_mobile", "");
        if (TextUtils.isEmpty(phone)) {
            phone = getString(R.string.order_official_mobile);
        }
        tvContact.setText(String.format("客服电话：%s", phone));

    }


    /**
     * Adapter over the outer data list. Row ids are simply positions.
     */
    class RuleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused. A new one is inflated only when the list has none to
            // give.
            if (view == null) {
                view = LayoutInflater.from(self)
                        .inflate(R.layout.break_rule_item, viewGroup, false);
            }

            TextView tv_business = (TextView) view.findViewById(R.id.tv_business);
            TextView tv_business_pay = (TextView) view.findViewById(R.id.tv_business_pay);

            // Missing keys give null, which setText shows as empty text.
            Map<String, String> map = data.get(i);
            String business = map.get("tv_business");
            String business_pay = map.get("tv_business_pay");


            tv_business.setText(business);
            tv_business_pay.setText(business_pay);
            return view;

        }
    }
}
