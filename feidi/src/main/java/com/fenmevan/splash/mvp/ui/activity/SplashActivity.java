/*
 * Shows a splash screen and then routes to the main screen after a delay, optionally showing a
 * cached ad image that can open a web page. The contract callbacks showDefault and showAd each
 * schedule one NEXT message on the handler. The skip button or an ad tap replaces that schedule.
 * Each handler message ends in toMain, which passes presenter values to the main route and
 * finishes this activity; NEXT_MAIN_WEB also opens the ad page afterwards. url and title are
 * stored by showAd and read only when the ad is tapped.
 */
package com.fenmevan.splash.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.splash.R;
import com.fenmevan.splash.R2;
import com.fenmevan.splash.mvp.contract.SplashContract;
import com.fenmevan.splash.mvp.presenter.SplashPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import unnamed.DaggerSplashComponent;

public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashContract.View{
    /**
     * Handler message codes: NEXT only opens the main screen, while NEXT_MAIN_WEB opens the main
     * screen and then the ad page.
     */
    private final int NEXT = 1;
    private final int NEXT_MAIN_WEB = 2;
    @BindView(R2.id.ll_default_layout)
    FrameLayout flDefaultLayout;
    @BindView(R2.id.iv_ad_img)
    ImageView ivAdImg;
    @BindView(R2.id.btn_jump)
    Button btnJump;
    @BindView(R2.id.rl_ad_layout)
    RelativeLayout rlAdLayout;
    private String url;
    private String title;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEXT:
                    toMain();
                    break;
                case NEXT_MAIN_WEB:
                    // toMain starts the main route and finishes the splash before the web page is
                    // started, so the web page sits above the main screen.
                    toMain();
                    toWeb();
                    break;
            }
        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component from the app component and this view and fills this
        // activity's injected fields.
        DaggerSplashComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // If the launch only brought an existing task to the front, this instance is a duplicate,
        // so it finishes and returns 0 instead of a layout id.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //防止重复启动
            finish();
            Log.d(TAG, "initView: 0");
            return 0;
        }
        return R.layout.activity_splash;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (mPresenter != null) {
            mPresenter.initMainView(this);
        }
        if (btnJump != null) {
            // throttleFirst drops further clicks within 1000 ms of an accepted one. Skipping
            // disables both views and replaces any pending countdown with NEXT at zero delay.
            RxView.clicks(btnJump).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            btnJump.setEnabled(false);
                            rlAdLayout.setEnabled(false);
                            sendToMainMsg(0);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
        if (rlAdLayout != null) {
            RxView.clicks(rlAdLayout).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            // With no URL stored by showAd, a tap on the ad area is ignored and
                            // the countdown keeps running.
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            // The pending countdown is cancelled before NEXT_MAIN_WEB is posted,
                            // so a queued NEXT cannot navigate a second time.
                            remove();
                            btnJump.setEnabled(false);
                            rlAdLayout.setEnabled(false);
                            if (handler != null) {
                                handler.sendEmptyMessage(NEXT_MAIN_WEB);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
        if (mPresenter != null) {
            mPresenter.getCityByIP();
        }
    }

    private void toWeb() {
        // Passes the url and title that showAd stored.
        ARouter.getInstance().build("/provider/WebActivity")
                .withBoolean("head", true)
                .withBoolean("canGoHistory", true)
                .withString("url", url)
                .withString("title", title)
                .navigation(self);
    }

    /**
     * Replaces any scheduled navigation with a single NEXT after interval milliseconds. For
     * example, 3000 reaches the main screen after 3 s unless the user skips, and 0 reaches it on
     * the next loop pass.
     */
    private void sendToMainMsg(int interval) {
        remove();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(NEXT, interval);
        }
    }

    @Override
    public void showDefault(int interval) {
        sendToMainMsg(interval);
        // The countdown is scheduled first in every case, but the views are toggled only when this
        // is called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (flDefaultLayout != null) {
                flDefaultLayout.setVisibility(View.VISIBLE);
            }
            if (rlAdLayout != null) {
                rlAdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showAd(final String title, final String url, final File cacheFile, final int interval) {
        // A callback that arrives while finishing, or after onDestroy nulled the handler,
        // schedules nothing and stores nothing.
        if (handler != null && rlAdLayout != null && !isFinishing()) {
            Timber.tag(TAG).d("showAd: %s", Thread.currentThread().getName());
            sendToMainMsg(interval);
            this.url = url;
            this.title = title;
            // Without an existing cached file, url and title are still stored and the countdown
            // still runs, but the layouts are left as they were.
            if (cacheFile != null && cacheFile.exists()) {
                //如果有缓存图片，则显示图片
                flDefaultLayout.setVisibility(View.GONE);
                rlAdLayout.setVisibility(View.VISIBLE);
                GlideArms.with(this)
                        .load(cacheFile)
                        .into(ivAdImg);
            }
        }
    }

    /**
     * Removes both message codes and then every pending message and callback, because a null token
     * matches all of them.
     */
    private void remove() {
        if (handler != null) {
            handler.removeMessages(NEXT_MAIN_WEB);
            handler.removeMessages(NEXT);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clearing first keeps a second queued message from navigating again. Finishing afterwards
     * takes the splash off the back stack.
     */
    private void toMain() {
        remove();
        ARouter.getInstance().build("/main/MainActivity")
                .withString("appConfig", mPresenter.getAppConfigString())
                .withString("navAd", mPresenter.getNavAd())
                .withString("sp_city_id", mPresenter.getCity_id())
                .navigation(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so that no delayed NEXT can start the main screen from a
        // destroyed activity.
        remove();
        handler = null;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
