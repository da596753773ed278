/*
 * Pairs a cancellation view with a model whose three Rx calls each take a map of request
 * parameters. They emit a Result holding a String, a CancelRule or an OrderState, and the view is
 * then given money amounts, a rule message, a price string or the new order state.
 */
package com.fenmevan.orderlib.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.model.entity.CancelRule;
import com.fenmevan.orderlib.mvp.model.entity.OrderState;

import io.reactivex.Observable;

import java.util.Map;

public interface CancelOrderContract {
	interface View extends IView {

		void getSubscriptonMoneySuccess(double money);

		void showCancelRuleMsg(String msg, float reGetMoney);

		void changeState(OrderState orderState);

		void setCancelPrice(String price);

		Activity getActivity();
	}

	interface Model extends IModel {
		Observable<Result<String>> checkSubscriptonMoney(Map<String, Object> map);

		Observable<Result<CancelRule>> getCancelRule(Map<String, Object> map);

		Observable<Result<OrderState>> cancelOrder(Map<String, Object> map);
	}
}
