/*
 * Shows a fixed list of frequently asked questions that is built in code. Each entry is a
 * SimpleItem with a title and a content text. The list is handed to FaqAdapter and shown in a
 * RefreshListView.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.FaqAdapter;
import com.evrenix.evrenix.bean.SimpleItem;
import com.evrenix.evrenix.util.DisplayUtil;
import com.evrenix.evrenix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends BaseActivity {

	private FaqAdapter faqAdapter;
	private List<SimpleItem> faqItems;
	private RefreshListView refreshView;

	private void initViews() {
		new TitleBar().init(activity, "常见问题");
		refreshView = RefreshListView.create(activity);
		// Pull-to-refresh is turned off because the list never changes after it is built, so there
		// is nothing to reload. The next line sets a 1 dp divider between entries.
		refreshView.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		((ListView) (refreshView.pullToRefresh.getRefreshableView())).setDividerHeight(DisplayUtil.dpToPx(activity, 1.0F));
		faqItems = new ArrayList<SimpleItem>();
		SimpleItem item1 = new SimpleItem();
		item1.setTitle("如何使用云途出行APP？");
		item1.setContent("云途出行是一款智能打车应用软件。乘客可以通过手机发布打车订单，并立即和抢单司机电话沟通，提高打车效率。云途出行分为司机客户端和乘客客户端,司机端仅支持安卓手机系统，乘客端ios安卓手机都可使用。\r\n使用教程--乘客版\r\n\t1.乘客安装云途出行APP后，首次运行输入手机号码进行验证注册。\r\n\t2.呼叫/预约出租车。输入要去的地方。软件会识别您要去的位置,定位您目前所在位置和显示附近出租车的信息。\r\n\t3.等待司机响应。响应后可以查看司机的相关信息和行车路线。\r\n\t4.乘车完成后，给予互评。诚信体系将影响到乘客的打车成功率和司机的接单率。");
		faqItems.add(item1);

		// The same local variable is reused for each entry. Every entry gets a new SimpleItem
		// object, so items already in the list are not changed.
		item1 = new SimpleItem();
		item1.setTitle("云途出行司机如何向乘客收费？");
		item1.setContent("乘客打车的费用即按乘客的起点到终点打表计算，不向乘客收取任何额外的费用。");
		faqItems.add(item1);

		item1 = new SimpleItem();
		item1.setTitle("云途出行的支付方式？");
		item1.setContent("云途出行支持多种支付方式，包括支付宝、微信支付和现金支付");
		faqItems.add(item1);

		item1 = new SimpleItem();
		item1.setTitle("如何支付小费？");
		item1.setContent("可以直接现金支付，如果是线上支付，请与车费一同支付。");
		faqItems.add(item1);

		item1 = new SimpleItem();
		item1.setTitle("云途出行的支付方式?");
		item1.setContent("云途出行支持多种支付方式，包括支付宝、微信支付和现金支付");
		faqItems.add(item1);

		item1 = new SimpleItem();
		item1.setTitle("乘客如何下单？");
		item1.setContent("点击马上用车，输入目的地即可下单。如需预约用车点击预约键，输入用车时间和出发地及目的地便可预约。");
		faqItems.add(item1);

		item1 = new SimpleItem();
		item1.setTitle("云途出行客服电话是多少？");
		// The phone number comes from a string resource, so it can be changed without touching
		// this code.
		item1.setContent("云途出行24小时客服热线：" + getString(R.string.customer_phone_number));
		faqItems.add(item1);

		// The adapter is created after all entries have been added, so the list is complete when
		// it is first drawn.
		faqAdapter = new FaqAdapter(activity, faqItems);
		refreshView.pullToRefresh.setAdapter(faqAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_question);
		initViews();
	}
}
