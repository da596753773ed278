/*
 * Connects an order list view to a model that fetches paged orders as a BasePage, deletes an
 * order, and loads a single order by id. Each call takes a parameter map and emits a Result
 * through an Observable.
 */
package com.fenmevan.orderlib.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;
import com.fenmevan.provider.entityProvider.BasePage;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;

import java.util.Map;

public interface MyOrdersContract {
  interface View extends IView {
    /**
     * The flag tells the view whether the result belongs to the first page, so it can replace its
     * list rather than add to it.
     */
    void onGetMyOrderByYcerResult(boolean page1);

    void onDelOrderByYcerResultSuccessful();

    Activity getActivity();
  }

  interface Model extends IModel {

    Observable<Result<String>> delOrderByYcer(Map<String, Object> map);
    Observable<Result<BasePage<Order>>> getMyOrderByYcer(Map<String, Object> map);

    Observable<Result<Order>> getOrderById(Map<String, Object> map);
  }
}
