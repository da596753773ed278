/*
 * Fetches and sends a trip's rating through the fragment's model and passes the results to the
 * view. getEvaluate loads the tag sets and getOrderById loads the order. Each result is kept in a
 * field that its getter returns, and that field stays null until its request succeeds.
 * submitEvaluate posts the stars and the text. Every request is signed through RequestParams, and
 * ResultTransformer ties it to the view and to whether a loading indicator shows.
 */
package com.fenmevan.orderlib.mvp.presenter;

import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.model.entity.EvaluateContent;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.netconfigProvider.MyErrorHandleSubscriber;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import unnamed.RequestParams;
import unnamed.ResultTransformer;
import unnamed.UserSession;

/** The rating of a finished trip: the tags offered for each number of stars, an evaluation sent, one shown. */
@FragmentScope
public class OrderEvaulateFragmentPresenter extends BasePresenter<OrderFragmentContract.Model, OrderFragmentContract.View> {
    /**
     * The tags for each star count, set only by a successful getEvaluate.
     */
    private EvaluateContent evaluateContent;
    /** The evaluated order, as last fetched. */
    private Order cacheOrder;

    @Inject
    public OrderEvaulateFragmentPresenter(OrderFragmentContract.Model model, OrderFragmentContract.View rootView) {
        super(model, rootView);
    }

    public EvaluateContent getEvaluateContent() {
        return evaluateContent;
    }

    public Order getCacheOrder() {
        return cacheOrder;
    }

    /**
     * The passenger's id is sent as a string. A failed result is dropped without a message, and
     * the view is told only on success.
     */
    public void getEvaluate(boolean showLoading) {
        Map<String, Object> params = new RequestParams.Builder().put("ycer_id", "" + UserSession.getInstance().getUserId()).sign(true).build();
        mModel.getEvaluate(params)
                .compose(ResultTransformer.<EvaluateContent>of(mRootView, showLoading))
                .subscribe(new MyErrorHandleSubscriber<Result<EvaluateContent>>() {
                    @Override
                    public void onNextResult(Result<EvaluateContent> result) {
                        if (result.isSuccess()) {
                            evaluateContent = result.getData();
                            mRootView.getEvaluateSuccess();
                        }
                    }
                });
    }

    /**
     * Runs without a loading indicator. On failure the view keeps what it showed and cacheOrder
     * keeps its earlier value.
     */
    public void getOrderById(String orderId) {
        mModel.getOrderById(new RequestParams.Builder().put("order_id", orderId).sign(true).build())
                .compose(ResultTransformer.<Order>of(mRootView, false))
                .subscribe(new MyErrorHandleSubscriber<Result<Order>>() {
                    @Override
                    public void onNextResult(Result<Order> result) {
                        if (result.isSuccess()) {
                            cacheOrder = result.getData();
                            mRootView.showEvaluate(cacheOrder);
                        }
                    }
                });
    }

    /** Sends the stars and the content (the chosen tags, each ended by ";", then the passenger's words). */
    public void submitEvaluate(String orderId, String content, final int score) {
        // score is sent as a string. Because it is final, it is echoed to submitEvaluateSuccess,
        // so the view learns the stars that were accepted; on failure the server's message is
        // shown instead.
        Map<String, Object> params = new RequestParams.Builder().put("order_id", orderId).put("score", "" + score)
                .put("content", content).sign(true).build();
        mModel.evalOrderByYcer(params)
                .compose(ResultTransformer.<String>of(mRootView, true))
                .subscribe(new MyErrorHandleSubscriber<Result<String>>() {
                    @Override
                    public void onNextResult(Result<String> result) {
                        if (result.isSuccess()) {
                            mRootView.submitEvaluateSuccess(score);
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }
}
