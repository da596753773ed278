/*
 * Runs the left slide-out drawer of an activity. The constructor binds the activity's views
 * through ButterKnife, then fills a user header (phone, name, avatar) from UserSession. It also
 * shows or hides a card image, and menu taps lead to other screens by ARouter path or explicit
 * Intent. Lifecycle callbacks lock the drawer for logged-out users and reload the header; on
 * destroy they release the bindings and the EventBus registration made in the constructor.
 * EventBus posts tagged "update_user" and "close_left" push header data in or close the drawer,
 * and public methods let the host toggle, lock or refresh the drawer and swap the message icon.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.mvp.IView;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.ui.activity.MsgActivity;
import com.fenmevan.main_lib.mvp.ui.activity.UserInfoActivity;
import com.fenmevan.main_lib.mvp.ui.mvvm.BaseHolder;
import com.fenmevan.provider.baseActivity.WebActivity;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import unnamed.AppConfig;
import unnamed.CityNameFormatter;
import unnamed.UserSession;
import unnamed.ImageLoadUtil;
import unnamed.AdValidator;

/**
 * The bound fields below are null until the constructor's bind call and null again after
 * onDestroy's unbind, so every method that touches them assumes the holder is currently bound.
 */
public class SlideLeftHolder extends BaseHolder<IView> {

    @BindView(R2.id.iv_slide_menu_user_avatar)
    ImageView ivSlideMenuUserAvatar;
    @BindView(R2.id.tv_slide_menu_user_tel)
    TextView tvSlideMenuUserTel;
    @BindView(R2.id.tv_slide_menu_user_name)
    TextView tvSlideMenuUserName;
    @BindView(R2.id.tv_slide_menu_recharge)
    TextView tvSlideMenuRecharge;
    @BindView(R2.id.tv_slide_menu_order)
    TextView tvSlideMenuOrder;
    @BindView(R2.id.tv_slide_menu_coupons)
    TextView tvSlideMenuCoupons;
    @BindView(R2.id.tv_slide_menu_msg)
    TextView tvSlideMenuMsg;
    @BindView(R2.id.tv_slide_menu_invoice)
    TextView tvSlideMenuInvoice;
    @BindView(R2.id.tv_slide_menu_friend)
    TextView tvSlideMenuFriend;
    @BindView(R2.id.tv_slide_menu_address)
    TextView tvSlideMenuAddress;
    @BindView(R2.id.tv_slide_menu_eg_contacts)
    TextView tvSlideMenuEgContacts;
    @BindView(R2.id.tv_slide_menu_more)
    TextView tvSlideMenuMore;


    @BindView(R2.id.img_card)
    ImageView imgCard;
    @BindView(R2.id.ll_img)
    LinearLayout llImg;
    @BindView(R2.id.silde_ad)
    ImageView sildeAd;
    /**
     * The drawer host; its lock mode and open state are changed only through this reference, and
     * closeLeft and toggleDrawer check it for null because unbind clears it.
     */
    @BindView(R2.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * Returned by bind and kept so onDestroy can release the view references; it is set to null
     * afterwards so a second destroy does not unbind twice.
     */
    private Unbinder unbinder;

    /**
     * Order matters here: views must be bound before EventBus registration, since the handlers
     * write to views, and before refreshCard, which reads llImg and imgCard. setupCardClick runs
     * last so the Rx click listener it installs on imgCard replaces the one bind set, and card
     * taps take the throttled path instead of onViewClicked.
     */
    public SlideLeftHolder(IView itemView, Activity activity) {
        super(itemView);
        unbinder = ButterKnife.bind(this, activity);
        EventBus.getDefault().register(this);
        refreshCard();
        setupCardClick();
    }

    /**
     * Bound to ON_START, so the lock state and header are re-read each time the screen becomes
     * visible, picking up a login or logout done on another screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        updateDrawerLock();
        loadUserInfo();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        this.unbinder = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lock mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED and 1 is LOCK_MODE_LOCKED_CLOSED, so a
     * logged-out user cannot swipe the drawer open and it stays shut.
     */
    private void updateDrawerLock() {
        if (UserSession.getInstance().isLogin()) {
            mDrawerLayout.setDrawerLockMode(0);
        } else {
            mDrawerLayout.setDrawerLockMode(1);
        }
    }

    @SuppressLint("CheckResult")
    private void setupCardClick() {
        // throttleFirst passes the first tap and drops any others within the next 150 ms, so a
        // double tap opens one web screen; supplying the error consumer keeps a failure in the
        // stream from going to RxJava's global error handler.
        RxView.clicks(imgCard).throttleFirst(150, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object aVoid) {
                // With no stored card URL the tap does nothing; otherwise the web screen gets the
                // URL, a title read from the same session store under "title", and two boolean
                // extras.
                String url = UserSession.getInstance().getString("cardurl", "");
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/provider/WebActivity").withString("url", url)
                            .withBoolean("controller", false).withString
                            ("title", UserSession.getInstance().getString("title", ""))
                            .withBoolean("isYinLian", true).navigation(imgCard.getContext());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }


    /**
     * Logged-out users return early, leaving whatever the header last showed in place.
     */
    private void loadUserInfo() {
        UserSession instance = UserSession.getInstance();
        if (!instance.isLogin())
            return;
        String avarUrl = instance.getString("avar_url", "");
        updateUserInfo(instance.getMobile(), instance.getString("name", ""), avarUrl);
    }

    /**
     * Card visibility follows the stored image URL: an empty or missing "cardimg" hides ll_img
     * entirely (GONE takes no space), while any other value shows it and loads that image into
     * imgCard.
     */
    private void refreshCard() {
        String cardimg = UserSession.getInstance().getString("cardimg", "");
        if (!TextUtils.isEmpty(cardimg)) {
            llImg.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImage(imgCard.getContext(), imgCard, cardimg);
        } else {
            llImg.setVisibility(View.GONE);
        }

    }

    /**
     * Handler for EventBus posts tagged "update_user"; missing extras come back null from
     * getStringExtra and are passed on as is, so for example a missing name leaves the name view
     * showing empty text.
     */
    @Subscriber(tag = "update_user")
    public void userUpdate(android.content.Intent intent) {
        String avarUrl = intent.getStringExtra("avar_url");
        updateUserInfo(intent.getStringExtra("mobile"), intent.getStringExtra("name"), avarUrl);
    }

    /**
     * The Boolean payload is ignored: any post with this tag closes all open drawers, and the null
     * check covers a holder whose views are already unbound.
     */
    @Subscriber(tag = "close_left")
    public void closeLeft(Boolean event) {
        if (mDrawerLayout != null)
            mDrawerLayout.closeDrawers();
    }

    /**
     * Shared rendering step for both the session path (loadUserInfo) and the event path
     * (userUpdate); the phone goes through AdValidator.formatMobile before display, and head_off
     * is handed to the image loader along with the avatar URL.
     */
    public void updateUserInfo(String mobile, String name, String avarUrl) {
        tvSlideMenuUserTel.setText(AdValidator.formatMobile(mobile));
        tvSlideMenuUserName.setText(name);
        ImageLoadUtil.loadAvatar(avarUrl, ivSlideMenuUserAvatar, R.drawable.head_off);
    }

    public void refreshUser() {
        loadUserInfo();
    }

    @OnClick({R2.id.iv_slide_menu_user_avatar, R2.id.tv_slide_menu_user_tel, R2.id.tv_slide_menu_user_name,
            R2.id.tv_slide_menu_recharge, R2.id.tv_slide_menu_order, R2.id.tv_slide_menu_coupons,
            R2.id.tv_slide_menu_msg, R2.id.tv_slide_menu_invoice, R2.id.tv_slide_menu_friend,
            R2.id.tv_slide_menu_address, R2.id.tv_slide_menu_eg_contacts,
            R2.id.tv_slide_menu_more, R2.id.img_card, R2.id.ll_img, R2.id.silde_ad
    })
    public void onViewClicked(View view) {
        // Dispatches by view id: avatar, phone and name all open the user info screen, while
        // recharge and orders go through ARouter paths. Bound views with no branch here, such as
        // coupons or address, return without any action.
        int id = view.getId();
        if (id == R.id.iv_slide_menu_user_avatar || id == R.id.tv_slide_menu_user_tel
                || id == R.id.tv_slide_menu_user_name) {
            Intent intent0 = new Intent(view.getContext(), UserInfoActivity.class);
            view.getContext().startActivity(intent0);
        } else if (id == R.id.tv_slide_menu_recharge) {
            ARouter.getInstance().build("/wallet/MyWalletActivity").navigation(view
                    .getContext());
        } else if (id == R.id.tv_slide_menu_order) {
            ARouter.getInstance().build("/order/MyOrdersActivity").navigation(view
                    .getContext());
        } else if (id == R.id.tv_slide_menu_msg) {
            Intent intent = new Intent(view.getContext(), MsgActivity.class);
            view.getContext().startActivity(intent);
        } else if (id == R.id.tv_slide_menu_friend) {
            // The invite page takes the menu item's visible text as its screen title.
            String url = AppConfig.shareInvitationUrl;
            String title = tvSlideMenuFriend.getText().toString();
            Intent intent2 = WebActivity.getTargetIntent(view.getContext(), title, url, true);
            view.getContext().startActivity(intent2);
        } else if (id == R.id.tv_slide_menu_more) {
            Postcard postcard = ARouter.getInstance().build("/more/MoreActivity");
            // With no screen view, or when toSet returns null, MoreActivity opens without the "set"
            // extra.
            if (this.view != null) {
                // this.view is the field inherited from BaseHolder, not the clicked view parameter
                // that shadows the name.
                HashSet<String> list = CityNameFormatter.toSet(this.view.getAppConfig());
                if (list != null)
                    postcard.withSerializable("set", list);
            }
            postcard.navigation(view.getContext());
        }
    }

    /**
     * The two message icons setMsgIcon chooses between; both are assigned when the holder is
     * bound.
     */
    @BindDrawable(R2.drawable.main_input_clear)
    Drawable slideMsgIcon;
    @BindDrawable(R2.drawable.main_input_end)
    Drawable slideMsgIconOn;

    public void reloadCard() {
        refreshCard();
    }

    /**
     * Opens the left drawer when it is closed and closes every drawer when the left one is open;
     * does nothing once views are unbound.
     */
    public void toggleDrawer() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawers();
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * Closes the drawer, then locks it closed (mode 1), the same state updateDrawerLock sets for a
     * logged-out user; the next ON_START recomputes the lock from the session.
     */
    public void closeDrawerAndLock() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
        mDrawerLayout.setDrawerLockMode(1);
    }

    /**
     * Draws the chosen icon at the left of the message item at its intrinsic size and clears the
     * other three compound drawables; true picks slideMsgIconOn.
     */
    public void setMsgIcon(boolean on) {
        tvSlideMenuMsg.setCompoundDrawablesWithIntrinsicBounds(on ? slideMsgIconOn : slideMsgIcon, null, null, null);
    }
}
