/*
 * Serves the order info fragment's presenter with Observables over OrderService for virtual
 * numbers, urgency, evaluations, tcer details, deposit deduction, trip sharing, prices and the
 * order itself. The caller builds the parameter map, which goes to the service as given. This
 * model only adds decoding of "data" and, for the three tcer lookups, a MyRetryWithDelay(5, 1)
 * retry. It keeps no field besides the repository manager from BaseModel, so the fragment may run
 * these requests in any order.
 */
package com.fenmevan.orderlib.mvp.model;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.fenmevan.lib.async.Result;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.model.entity.EvaluateContent;
import com.fenmevan.provider.appconfig.MyRetryWithDelay;
import com.fenmevan.provider.entityProvider.Order;
import com.fenmevan.provider.entityProvider.OrderPriceContent;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import unnamed.OrderService;
import unnamed.ResultTransformer;
import com.google.gson.reflect.TypeToken;

/**
 * Fragment-scoped, so there is one instance per fragment component rather than per activity. Every
 * call here unwraps "data". The lookups by tcer id or order id also put retryWhen ahead of that
 * step.
 */
@FragmentScope
public class OrderInfoFragmentModel extends BaseModel implements OrderFragmentContract.Model {

    /**
     * Dagger builds one instance per fragment component through this constructor and hands
     * BaseModel the manager used by the lookups below.
     */
    @Inject
    public OrderInfoFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<Result<String>> getvirtualnumber(Map<String, Object> map) {
        // Split across lines like editVirtualnumber, but the chain is the usual single service
        // call followed by extraction of "data" as a String.
        return mRepositoryManager.obtainRetrofitService(OrderService.class)
                .getvirtualnumber(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }


    @Override
    public Observable<Result<String>> editVirtualnumber(Map<String, Object> map) {
        // Pairs with getvirtualnumber: the same map-in, String-out shape, against the edit
        // endpoint.
        return mRepositoryManager.obtainRetrofitService(OrderService.class)
                .editVirtualnumber(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> getUrgency(Map<String, Object> map) {
        // No retry here, unlike the tcer lookups further down, so a failed urgency request is not
        // resent by this chain.
        return mRepositoryManager.obtainRetrofitService(OrderService.class)
                .getUrgency(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<EvaluateContent>> getEvaluate(Map<String, Object> map) {
        // Reading an evaluation decodes "data" as EvaluateContent, while submitting one through
        // evalOrderByYcer returns only a String.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getEvaluate(map)
                .compose(ResultTransformer.<EvaluateContent>extract("data", new TypeToken<EvaluateContent>() {
                }));
    }


    @Override
    public Observable<Result<String>> evalOrderByYcer(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).evalOrderByYcer(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    /**
     * Retry is placed before extraction with first argument 5, where getCancelRule in the activity
     * models passes 3.
     */
    @Override
    public Observable<Result<String>> getTcerById(Map<String, Object> map, boolean isForRent) {
        String id = (String) map.get("tcer_id");
        // Because retryWhen precedes compose, each retry sends the whole request again. Extraction
        // only sees a response that finally arrives.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getTcerById(map)
                .retryWhen(new MyRetryWithDelay(5, 1))
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> getTaxiTcerById(Map<String, Object> map, boolean isForRent) {
        String id = (String) map.get("tcer_id");
        // Same retry placement as getTcerById, but against the taxi endpoint.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getTaxiTcerById(map)
                .retryWhen(new MyRetryWithDelay(5, 1))
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> depositOrderDeductPrice(Map<String, Object> map) {
        // Sends the same checkSubscriptonMoney request that CancelOrderModel uses; only the method
        // name differs.
        return mRepositoryManager.obtainRetrofitService(OrderService.class)
                .checkSubscriptonMoney(map)
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));
    }

    @Override
    public Observable<Result<String>> getTcerInfoByOrderId(Map<String, Object> map, boolean isForRent) {
        // Same endpoint as DriverInfoModel.getTcerById, but here the "data" field is extracted
        // before the result is returned.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getTcerInfoByOrderId(map)
                .retryWhen(new MyRetryWithDelay(5, 1))
                .compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
                }));

    }

    @Override
    public Observable<Result<String>> shareTrip(Map<String, Object> map) {
        // shareTrip is written on one line but follows the same pattern: a service call, then
        // "data" extracted as a String, with no retry.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).shareTrip(map).compose(ResultTransformer.<String>extract("data", new TypeToken<String>() {
        }));
    }

    /**
     * getOrderPrice and getOrderInfo call separate endpoints but both decode into
     * OrderPriceContent.
     */
    @Override
    public Observable<Result<OrderPriceContent>> getOrderPrice(Map<String, Object> map) {
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderPrice(map)
                .compose(ResultTransformer.<OrderPriceContent>extract("data", new TypeToken<OrderPriceContent>() {
                }));
    }

    @Override
    public Observable<Result<OrderPriceContent>> getOrderInfo(Map<String, Object> map) {
        // Neither price call has a retry, in contrast to getTcerInfoByOrderId above.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderInfo(map).compose(ResultTransformer.<OrderPriceContent>extract("data", new TypeToken<OrderPriceContent>() {
        }));
    }

    @Override
    public Observable<Result<Order>> getOrderById(Map<String, Object> map) {
        // The third copy of getOrderById in this package; the chain and Order type match the
        // activity models, and only the scope of this instance differs.
        return mRepositoryManager.obtainRetrofitService(OrderService.class).getOrderById(map)
                .compose(ResultTransformer.<Order>extract("data", new TypeToken<Order>() {
                }));
    }

}
