/*
 * Drives order cancellation: each public method builds a signed parameter map, calls the matching
 * model request and routes the returned Result to view callbacks. submit performs the
 * cancellation, checkSubscriptonMoney fetches the deduction amount, and getCancelRule filters
 * orders locally before asking the server for a rule. Responses are handled in onNextResult of
 * MyErrorHandleSubscriber, branching on success and on the result code.
 */
package com.fenmevan.orderlib.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.CancelOrderContract;
import com.fenmevan.orderlib.mvp.model.entity.CancelRule;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ColorTextUtils;
import unnamed.ResultTransformer;
import unnamed.RequestParams;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.DensityUtils;

@ActivityScope
public class CancelOrderPresenter extends BasePresenter<CancelOrderContract.Model, CancelOrderContract.View> {

	@Inject
	public RxErrorHandler mErrorHandler;

	@Inject
	public CancelOrderPresenter(CancelOrderContract.Model model, CancelOrderContract.View rootView) {
		super(model, rootView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropped after base teardown so the presenter no longer references the handler.
		mErrorHandler = null;
	}


	/**
	 * Shows a loading dialog that the finally block below dismisses once a result arrives; state
	 * is sent as a string, e.g. 3 becomes "3".
	 */
	public void submit(String ycer_reason, String order_id, int state) {
		final LoadingDialog waiting = DialogUtils.showLoading(mRootView.getActivity(), "正在取消订单...");
		Map<String, Object> param = new RequestParams.Builder()
				.put("order_id", order_id)
				.put("ycer_reason",ycer_reason)
				.put("state",""+state)
				.sign(true)
				.build();
		mModel.cancelOrder(param)
				.compose(ResultTransformer.<OrderState>transformWithLoading(mRootView, false))
				.subscribe(new MyErrorHandleSubscriber<Result<OrderState>>() {
					@Override
					public void onNextResult(Result<OrderState> result) throws JSONException {
						try {
						if (result.isSuccess()) {
							OrderState orderState = result.getData();
							mRootView.showMessage("取消成功");
							mRootView.changeState(orderState);
							mRootView.killMyself();
						} else if (result.getCode() == 200 ){
							String msg =result.getMessage();
							JSONObject json =  new JSONObject(msg);
							String errormsg = json.optString("errormsg");
							mRootView.showMessage(errormsg);
							ColorTextUtils.handleResult(result,mRootView.getActivity());
						} else if (result.getCode() == 202) {
							String msg =result.getMessage();
							JSONObject json =  new JSONObject(msg);
							JSONObject data = json.optJSONObject("data");
							String  cancel_price = data.optString("cancel_price");

							mRootView.setCancelPrice(cancel_price);
							mRootView.showMessage("取消成功，请支付爽约金");

						} else {
							mRootView.showMessage(result.getMessage());
						}
						} finally {
							waiting.dismiss();
						}
					}
				});
	}


	public void checkSubscriptonMoney(String order_id) {
		Map<String, Object> paramMap = new RequestParams.Builder()
				.put("order_id", order_id)
				.sign(true)
				.build();
		mModel.checkSubscriptonMoney(paramMap)
				.compose(ResultTransformer.transform(mRootView))
				.subscribe(new MyErrorHandleSubscriber<Result<String>>() {
					@Override
					public void onNextResult(Result<String> result) throws JSONException {
						if (result.isSuccess()) {
							String subscriptonMoney = result.getData();
							// The result data is itself a JSON string; optDouble yields NaN when
							// deduct_price is missing.
							JSONObject object = new JSONObject(subscriptonMoney);
							double money = object.optDouble("deduct_price");
							mRootView.getSubscriptonMoneySuccess(money);
						} else {
							mRootView.showMessage(result.getMessage());
						}
					}
				});
	}

	public void getCancelRule(Order order) {
		// A null order returns without any view call.
		if(order==null)return;

		short order_type = order.getOrder_type();
		// Only order types 7 and 8 with rent type 5 query the server; any other combination shows
		// the "隐藏" marker with price -1 at once.
		if (order_type != 7&&order_type != 8 ) {
			mRootView.showCancelRuleMsg("隐藏", -1);
			return;
		}
		int rent_type =  order.getRent_type();
		if(rent_type!=5){
			mRootView.showCancelRuleMsg("隐藏",-1);
			return;
		}
		Map<String, Object> params = new RequestParams.Builder()
				.put("order_id", order.getId())
				.sign(true)
				.build();

		mModel.getCancelRule(params)
				.compose(ResultTransformer.<CancelRule>transformWithLoading(mRootView,false))
				.subscribe(new MyErrorHandleSubscriber<Result<CancelRule>>() {
					@Override
					public void onNextResult(Result<CancelRule> result) {
						if (result.isSuccess()) {
							CancelRule cancelRule = result.getData();
							// A success with null data leaves the view unchanged.
							if (result.getData() != null) {
								int time = cancelRule.getFree_min();
								float price = cancelRule.getCancel_price();

								String msg="";
								// A positive price wins over free minutes: price 5 with free_min
								// 10 gives the liability text with the formatted 5. Price 0 and
								// free_min 0 hides the message; price 0 and free_min 10 gives type
								// 7 the after-use-time wording and type 8 the after-driver-accepts
								// wording.
								if(price>0){
									msg="本次取消有责，需支付"+ DensityUtils.format(price) +"元爽约金";
								}else if(time==0){//取消无责
									mRootView.showCancelRuleMsg("隐藏",-1);
									return;
								}else{
									msg = order_type == 7 ? "用车时间后的" + time
											+ "分钟内无责取消" : "司机接单后" + time + "分钟内无责取消";
								}
								mRootView.showCancelRuleMsg(msg, price);

							}
						} else {
							// Failure hides the rule and then shows the server message.
							mRootView.showCancelRuleMsg("隐藏",-1);
							mRootView.showMessage(result.getMessage());
						}
					}
				});

	}

}
