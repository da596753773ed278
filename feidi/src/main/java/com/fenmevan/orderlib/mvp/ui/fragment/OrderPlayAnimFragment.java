/*
 * Shows a completion GIF once, then asks for a screen change by posting a Message with what set to
 * 4 under the "change_fragment" EventBus tag. initData asks Glide for the GIF. When it is ready,
 * the callback measures the bottom layout, plays the GIF a single time, and polls every 100 ms
 * until it stops, then disposes the poll and posts the event. The contract callbacks are no-ops
 * here apart from setData, which keeps an Order, and getBottomHeight, which returns the height
 * measured in that callback. The close icon finishes the hosting activity.
 */
package com.fenmevan.orderlib.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.orderlib.R;
import com.fenmevan.orderlib.R2;
import com.fenmevan.orderlib.mvp.contract.OrderFragmentContract;
import com.fenmevan.orderlib.mvp.presenter.OrderInfoFragmentPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.Order;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

import unnamed.DaggerOrderComponentBuilder;
import unnamed.FragmentModule;
import unnamed.ResultTransformer;
import unnamed.AdValidator;

public class OrderPlayAnimFragment extends BaseMvpFragment<OrderInfoFragmentPresenter> implements OrderFragmentContract.View {


    @BindView(2131427441)
    ImageView ivGif;
    @BindView(2131427439)
    ImageView ivDelete;
    @BindView(2131427406)
    FrameLayout flBottomLayout;

    private int bottomHeight;
    /**
     * Holds the current 100 ms poll so it can be stopped once the GIF ends, or replaced if the
     * Glide callback fires again.
     */
    private Disposable disposable;
    private Order mOrder;


    public static OrderPlayAnimFragment newInstance() {
        OrderPlayAnimFragment fragment = new OrderPlayAnimFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and a FragmentModule wrapping this fragment,
        // then injects into this fragment.
        DaggerOrderComponentBuilder.builder().appComponent(appComponent).fragmentModule(new FragmentModule(this)).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_complete_anim, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //请求Glide加载Gif
        Glide.with(getActivity()).asGif().load(R.drawable.order_complete).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(@NonNull final GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                // The bottom layout is measured here, once the GIF is ready, so getBottomHeight
                // returns 0 until this callback has run.
                toStartFlow();
                //设置Gif显示次数
                resource.setLoopCount(1);
                //设置资源
                ivGif.setImageDrawable(resource);
                //开始播放Gif动画
                resource.start();

                //轮询，
                if (disposable != null)
                    disposable.dispose();
                // The first tick comes at 0 ms, right after start(), and later ticks every 100 ms;
                // because the loop count is 1, isRunning turns false after one play-through, and
                // the next tick, at most 100 ms later, ends the poll.
                Observable.interval(0, 100, TimeUnit.MILLISECONDS).compose(ResultTransformer.<Long>transform(OrderPlayAnimFragment.this, false)).subscribe(new ErrorHandleSubscriber<Long>(ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).rxErrorHandler()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored before the first onNext, so that tick can dispose its own
                        // subscription.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        //判断动画是否停止
                        if (!resource.isRunning()) {
                            // Disposing before posting keeps later ticks from posting the event a
                            // second time.
                            if (disposable != null)
                                disposable.dispose();
                            Message message = Message.obtain();
                            message.what = 4;
                            EventBus.getDefault().post(message, "change_fragment");
                        }
                    }
                });
            }
        });
    }

    private void toStartFlow() {
        bottomHeight = AdValidator.getViewHeight(flBottomLayout);

    }

    @Override
    public void setData(@Nullable Object data) {
        // Null and any object that is not an Order are ignored, leaving the previous mOrder in
        // place.
        if (data == null) {
            return;
        }
        if (data instanceof Order) {
            mOrder = (Order) data;
        }
    }


    @Override
    public Activity getMyActivity() {
        return getActivity();
    }

    @Override
    public int getBottomHeight() {
        return bottomHeight;
    }

    /**
     * This and the other empty overrides below satisfy OrderFragmentContract.View; the fragment
     * ignores these calls.
     */
    @Override
    public void getDriverInfoSuccess(String certifyCard, String realName, String plateNumber, String plateColor, String carPlates, String orderCount, String avatarUrl) {

    }


    @Override
    public void onTaxiGetPriceSuccess() {

    }

    @Override
    public void update(Order order) {

    }

    @Override
    public void toSos() {
    }

    /**
     * Closes the whole hosting activity, not just this fragment.
     */
    @OnClick(R2.id.iv_delete)
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void showTotalReal(String totalReal) {

    }

    @Override
    public void showDepositDialog(boolean isDeposit, String message) {

    }


    @Override
    public void showEvaluate(Order order) {

    }

    @Override
    public void getEvaluateSuccess() {
    }

    @Override
    public void submitEvaluateSuccess(int score) {

    }
}
