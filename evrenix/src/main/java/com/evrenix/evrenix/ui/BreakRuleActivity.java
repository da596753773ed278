/*
 * Shows the no-show penalty rules as a fixed table. The first row is the column header, and each
 * later row pairs a no-show count with its penalty. The rows are mapped into item_layout through a
 * SimpleAdapter. The title bar is set up before the list is filled.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 违反规则
 * 
 *
 */
public class BreakRuleActivity extends BaseActivity {

	private HintHelper titleBar;
	@ViewInject(R.id.lv_rule)
	private ListView ruleList;

	/*初始化违反规则的界面布，局添加对应的监听器*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_break_rule);
		// Each map is one row; its two keys match the from-array given to the adapter below.
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

		// 初始化标题
		initTitleBar();

		// 具体的违反规则
		Map<String, Object> map = new HashMap<String, Object>();
		// Acts as the header row; the count and penalty rows follow in order from 1 to 5.
		map.put("tv_business", "近5次订单中爽约次数");
		map.put("tv_business_pay", "处罚规则");
		listItem.add(map);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("tv_business", "1次");
		map1.put("tv_business_pay", "给予提醒");
		listItem.add(map1);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("tv_business", "2次");
		map2.put("tv_business_pay", "禁用1天");
		listItem.add(map2);

		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("tv_business", "3次");
		map3.put("tv_business_pay", "禁用3天");
		listItem.add(map3);

		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("tv_business", "4次");
		map4.put("tv_business_pay", "禁用30天");
		listItem.add(map4);

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("tv_business", "5次");
		map5.put("tv_business_pay", "永久禁用");
		listItem.add(map5);

		/*
		 * SimpleAdapter参数含义（上下文、ListView所需要显示的数据、 ListView中每一项的布局（只需要传递布局的id）、
		 * Map中每一个键值对对应存储SimpleAdapter中的键、相应布局中的id）
		 */
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.item_layout, new String[] { "tv_business",
						"tv_business_pay" }, new int[] { R.id.tv_business,
						R.id.tv_business_pay });
		// ruleList is filled by ViewUtils.inject in initTitleBar, which runs earlier in onCreate;
		// moving that call below this line would leave it null.
		ruleList.setAdapter(listItemAdapter);
	}

	private void initTitleBar() {
		// Has to run after setContentView, because the @ViewInject fields are looked up in the
		// layout set there.
		ViewUtils.inject(context);
		titleBar = new HintHelper();
		titleBar.init(context, "爽约规则");
	}
}
