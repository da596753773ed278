/*
 * Implements the ButterKnife binding for SlideLeftHolder: the constructor finds each required view
 * under a source view and stores it in the holder's package-private field. For fifteen of those
 * views it also installs a debouncing click listener that forwards to the holder's onViewClicked,
 * and it fills the drawer reference and the two message icons. ButterKnife.bind(holder, activity)
 * creates this with the activity window's decor view as source, and the holder's onDestroy calls
 * unbind once. Each clickable view is also kept in a field here so unbind can still remove its
 * listener after the holder's fields have been cleared.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmevan.main_lib.R;

public class SlideLeftHolder_ViewBinding implements Unbinder {
	/**
	 * Holds the holder until unbind; a null target means the bindings were already cleared.
	 */
	private SlideLeftHolder target;

	/**
	 * One field per view that gets a click listener; the holder has these views too, but unbind
	 * nulls the holder's copies first, so these are what let it detach the listeners.
	 */
	private View viewUserAvatar;
	private View viewCoupons;
	private View viewAddress;
	private View viewEgContacts;
	private View viewMore;
	private View viewUserName;
	private View viewUserTel;
	private View viewInvoice;
	private View viewOrder;
	private View viewRecharge;
	private View viewMsg;
	private View viewFriend;
	private View viewImgCard;
	private View viewLlImg;
	private View viewSildeAd;

	@UiThread
	public SlideLeftHolder_ViewBinding(final SlideLeftHolder target, View source) {
		this.target = target;

		View view;
		// Every clickable view follows the same steps: find it, cast it and store it in the
		// holder, keep the raw view here, then attach a listener.
		view = Utils.findRequiredView(source, R.id.iv_slide_menu_user_avatar, "field 'ivSlideMenuUserAvatar' and method 'onViewClicked'");
		target.ivSlideMenuUserAvatar = Utils.castView(view, R.id.iv_slide_menu_user_avatar, "field 'ivSlideMenuUserAvatar'", ImageView.class);
		viewUserAvatar = view;
		// DebouncingOnClickListener shares one enabled flag across all its instances and
		// re-enables on the next main-loop pass, so two fast taps on different menu items trigger
		// only one navigation.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_user_tel, "field 'tvSlideMenuUserTel' and method 'onViewClicked'");
		target.tvSlideMenuUserTel = Utils.castView(view, R.id.tv_slide_menu_user_tel, "field 'tvSlideMenuUserTel'", TextView.class);
		viewUserTel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_user_name, "field 'tvSlideMenuUserName' and method 'onViewClicked'");
		target.tvSlideMenuUserName = Utils.castView(view, R.id.tv_slide_menu_user_name, "field 'tvSlideMenuUserName'", TextView.class);
		viewUserName = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_recharge, "field 'tvSlideMenuRecharge' and method 'onViewClicked'");
		target.tvSlideMenuRecharge = Utils.castView(view, R.id.tv_slide_menu_recharge, "field 'tvSlideMenuRecharge'", TextView.class);
		viewRecharge = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_order, "field 'tvSlideMenuOrder' and method 'onViewClicked'");
		target.tvSlideMenuOrder = Utils.castView(view, R.id.tv_slide_menu_order, "field 'tvSlideMenuOrder'", TextView.class);
		viewOrder = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_coupons, "field 'tvSlideMenuCoupons' and method 'onViewClicked'");
		target.tvSlideMenuCoupons = Utils.castView(view, R.id.tv_slide_menu_coupons, "field 'tvSlideMenuCoupons'", TextView.class);
		viewCoupons = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_msg, "field 'tvSlideMenuMsg' and method 'onViewClicked'");
		target.tvSlideMenuMsg = Utils.castView(view, R.id.tv_slide_menu_msg, "field 'tvSlideMenuMsg'", TextView.class);
		viewMsg = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_invoice, "field 'tvSlideMenuInvoice' and method 'onViewClicked'");
		target.tvSlideMenuInvoice = Utils.castView(view, R.id.tv_slide_menu_invoice, "field 'tvSlideMenuInvoice'", TextView.class);
		viewInvoice = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_friend, "field 'tvSlideMenuFriend' and method 'onViewClicked'");
		target.tvSlideMenuFriend = Utils.castView(view, R.id.tv_slide_menu_friend, "field 'tvSlideMenuFriend'", TextView.class);
		viewFriend = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_address, "field 'tvSlideMenuAddress' and method 'onViewClicked'");
		target.tvSlideMenuAddress = Utils.castView(view, R.id.tv_slide_menu_address, "field 'tvSlideMenuAddress'", TextView.class);
		viewAddress = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_eg_contacts, "field 'tvSlideMenuEgContacts' and method 'onViewClicked'");
		target.tvSlideMenuEgContacts = Utils.castView(view, R.id.tv_slide_menu_eg_contacts, "field 'tvSlideMenuEgContacts'", TextView.class);
		viewEgContacts = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_slide_menu_more, "field 'tvSlideMenuMore' and method 'onViewClicked'");
		target.tvSlideMenuMore = Utils.castView(view, R.id.tv_slide_menu_more, "field 'tvSlideMenuMore'", TextView.class);
		viewMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// This listener on imgCard is replaced when the holder's constructor later subscribes
		// RxView.clicks to the same view, so card taps reach the Rx handler rather than
		// onViewClicked.
		view = Utils.findRequiredView(source, R.id.img_card, "field 'imgCard' and method 'onViewClicked'");
		target.imgCard = Utils.castView(view, R.id.img_card, "field 'imgCard'", ImageView.class);
		viewImgCard = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// onViewClicked has no branch for ll_img or silde_ad, so taps on these two reach the
		// holder and end there.
		view = Utils.findRequiredView(source, R.id.ll_img, "field 'llImg' and method 'onViewClicked'");
		target.llImg = Utils.castView(view, R.id.ll_img, "field 'llImg'", LinearLayout.class);
		viewLlImg = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.silde_ad, "field 'sildeAd' and method 'onViewClicked'");
		target.sildeAd = Utils.castView(view, R.id.silde_ad, "field 'sildeAd'", ImageView.class);
		viewSildeAd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The drawer gets no listener; the holder opens, closes and locks it directly.
		target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
		// The icons are loaded from the source view's context, so they use that context's
		// resources and theme; unbind does not clear them.
		Context context = source.getContext();
		target.slideMsgIconOn = ContextCompat.getDrawable(context, R.drawable.main_slide_msg_icon_on);
		target.slideMsgIcon = ContextCompat.getDrawable(context, R.drawable.main_slide_msg_icon);
	}

	@Override
	@CallSuper
	public void unbind() {
		SlideLeftHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the holder's fields releases its view references, so holder code that runs after
		// this must not dereference them.
		target.ivSlideMenuUserAvatar = null;
		target.tvSlideMenuUserTel = null;
		target.tvSlideMenuUserName = null;
		target.tvSlideMenuRecharge = null;
		target.tvSlideMenuOrder = null;
		target.tvSlideMenuCoupons = null;
		target.tvSlideMenuMsg = null;
		target.tvSlideMenuInvoice = null;
		target.tvSlideMenuFriend = null;
		target.tvSlideMenuAddress = null;
		target.tvSlideMenuEgContacts = null;
		target.tvSlideMenuMore = null;
		target.imgCard = null;
		target.llImg = null;
		target.sildeAd = null;
		target.mDrawerLayout = null;

		// Each anonymous listener captures the holder, so removing it from the kept view stops
		// that view from holding the holder.
		viewUserAvatar.setOnClickListener(null);
		viewUserAvatar = null;
		viewUserTel.setOnClickListener(null);
		viewUserTel = null;
		viewUserName.setOnClickListener(null);
		viewUserName = null;
		viewRecharge.setOnClickListener(null);
		viewRecharge = null;
		viewOrder.setOnClickListener(null);
		viewOrder = null;
		viewCoupons.setOnClickListener(null);
		viewCoupons = null;
		viewMsg.setOnClickListener(null);
		viewMsg = null;
		viewInvoice.setOnClickListener(null);
		viewInvoice = null;
		viewFriend.setOnClickListener(null);
		viewFriend = null;
		viewAddress.setOnClickListener(null);
		viewAddress = null;
		viewEgContacts.setOnClickListener(null);
		viewEgContacts = null;
		viewMore.setOnClickListener(null);
		viewMore = null;
		// Clearing imgCard's listener also drops the Rx click listener that replaced the bound
		// one.
		viewImgCard.setOnClickListener(null);
		viewImgCard = null;
		viewLlImg.setOnClickListener(null);
		viewLlImg = null;
		viewSildeAd.setOnClickListener(null);
		viewSildeAd = null;
	}
}
