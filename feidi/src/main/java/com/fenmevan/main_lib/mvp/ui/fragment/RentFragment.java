/*
 * Builds the ride-request form for three modes (immediate call, scheduled, chartered package),
 * shows the enabled car types as ViewPager pages, asks the presenter for a price estimate whenever
 * the inputs change, and submits the order. Most state is shared with the host activity through an
 * activity-scoped FormViewModel. Observers on that ViewModel feed addresses, time, passenger, mode
 * and config into the views. Several views double as storage through their tags: start/end points,
 * chosen timestamp, chartered package code, passenger mobile and the price detail string.
 * estimate, getFuturePrice, verify and sendRentOrder read these tags back. initData must run
 * initObserve before any observe* call, because those calls dereference formViewModel.
 */
package com.fenmevan.main_lib.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.RentContract;
import com.fenmevan.main_lib.mvp.model.entity.AddressOrderForm;
import com.fenmevan.main_lib.mvp.model.entity.AppConfigs;
import com.fenmevan.main_lib.mvp.presenter.RentPresenter;
import com.fenmevan.main_lib.mvp.ui.activity.AccessibleCommActivity;
import com.fenmevan.main_lib.mvp.ui.activity.FuturePriceActivity;
import com.fenmevan.main_lib.mvp.ui.activity.GalleryPriceActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.fenmevan.main_lib.mvp.ui.activity.TransferPassengerActivity;
import com.fenmevan.main_lib.mvp.ui.adapter.CarTypeViewPagerAdapter;
import com.fenmevan.main_lib.mvp.ui.mvvm.FormViewModel;
import com.fenmevan.main_lib.mvp.ui.view.CarTypeAlphaTransformer;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.viewProvider.DrawableCenterTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import unnamed.AdValidator;
import unnamed.CityNameFormatter;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.FragmentComponent;
import unnamed.RentPopupWindow;
import unnamed.RequestParams;
import unnamed.ResultCallback;
import unnamed.UserSession;

/**
 * 包车、约车
 */
public class RentFragment extends BaseMvpFragment<RentPresenter> implements RentContract.View {
    /**
     * Labels for the chartered packages, kept parallel to RENTTYPECHARTEREDINDEX. A dialog index
     * selects both arrays, e.g. index 1 shows "日租  ( 8小时 )" and stores code 3.
     */
    private final String[] RENTTYPECHARTEREDSTRING = {"半日租  ( 4小时 )", "日租  ( 8小时 )"};
    /**
     * Package codes sent as rent_type in chartered mode. They are stored as Integer tags on
     * tvRentType and tvShowRentType; the detail page falls back to 2 when the tag is null.
     */
    private final int[] RENTTYPECHARTEREDINDEX = {2, 3};//服务对应的次序
    @BindView(R.id.btn_sendorder)
    Button btnSendorder;
    @BindView(R.id.tv_show_rent_type)
    TextView tvShowRentType;
    /**
     * Its tag holds the chartered package code set by initRentType. getFuturePrice, sendRentOrder,
     * getRentPop and the popup calls read it back.
     */
    @BindView(R.id.tv_rent_type)
    TextView tvRentType;
    @BindView(R.id.ib_location)
    ImageButton ibLocation;
    /**
     * Indicator slid horizontally under the checked mode button by the runnable posted in
     * setCheckedListener.
     */
    @BindView(R.id.view_anim)
    View viewAnim;
    /**
     * Its tag holds the start BaseGeoPointLable, or null when no start is known; estimate uses a
     * non-null tag as the signal that pricing can run.
     */
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.rb_now)
    RadioButton rbNow;
    @BindView(R.id.rb_future)
    RadioButton rbFuture;
    @BindView(R.id.rb_chartered)
    RadioButton rbChartered;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_couponlayout)
    LinearLayout llCouponlayout;
    @BindView(R.id.rl_mode)
    RelativeLayout rlMode;
    @BindView(R.id.tv_coupon_used)
    TextView tvCouponUsed;
    /**
     * Its tag holds the price detail string from the last successful estimate. The accessible-car
     * detail page needs it, and getFutureFailed clears it.
     */
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_calculating)
    TextView tvCalculating;
    @BindView(R.id.gp_carmode)
    RadioGroup gpCarmode;
    @BindView(R.id.vp_rent)
    ViewPager vpRent;
    @BindView(R.id.ib_sos)
    ImageButton ibSos;
    @BindView(R.id.tv_start_addr_tip)
    TextView tvStartAddrTip;
    @BindView(R.id.iv_choose_rent_type_question)
    ImageView ivChooseRentTypeQuestion;
    @BindView(R.id.ll_choose_time_layout)
    LinearLayout llChooseTimeLayout;
    @BindView(R.id.ll_choose_rent_type_layout)
    RelativeLayout llChooseRentTypeLayout;
    @BindView(R.id.rl_show_time_rent_type)
    RelativeLayout rlShowTimeRentType;
    /**
     * Text is the passenger name and the tag is the passenger mobile, both written only by
     * setAnotherPassenger.
     */
    @BindView(R.id.tv_other_customer)
    DrawableCenterTextView tvOtherCustomer;
    /**
     * Its tag holds the end BaseGeoPointLable or null, mirrored from the order form.
     */
    @BindView(R.id.tv_end_addr)
    TextView tvEndAddr;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_show_time)
    TextView tvShowTime;
    /**
     * Its tag holds the chosen time as a Long (0 when cleared), which lets getFuturePrice, verify
     * and sendRentOrder cast it back directly.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_extrainfomation)
    LinearLayout llExtrainfomation;
    @BindView(R.id.rl_price_bottom)
    RelativeLayout rlPriceBottom;
    /**
     * Created lazily on the first showPop. It is dismissed when the start city changes or when the
     * presenter delivers empty text.
     */
    private RentPopupWindow myPopupWindow;

    // 各车型开关
    private boolean access;//无障碍
    private boolean economy;//经济型
    private boolean comfortable;//舒适型
    private boolean business;//商务型
    private boolean luxurious;//豪华型
    /**
     * City id for which the popup content was last requested successfully in showPop. getRentPop
     * compares the new start city against it, so a null value always counts as a different city.
     */
    private String mPopCityId;//气泡所属城市编码
    /**
     * Last non-null form received from the ViewModel. sendRentOrder and verify take the addresses
     * from here rather than from the view tags.
     */
    private AddressOrderForm addressOrderForm;
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance the host activity
     * and other fragments of that activity see.
     */
    private FormViewModel formViewModel;
    /**
     * Handed to the adapter in initView; each mutation here is followed by notifyDataSetChanged.
     * The ViewPager position is used directly as an index into this list.
     */
    private List<CarType> mItemDataArrayList = new ArrayList<>();
    private CarTypeViewPagerAdapter carTypeViewPagerAdapter;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component from the app component and this fragment, then injects
        // this fragment's fields.
        FragmentComponent.builder()
                .appComponent(appComponent)
                .fragment(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is not attached to container; attaching is left to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_rent, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initView only wires listeners and the default package, so it may precede initObserve;
        // the observe* calls below need formViewModel and must follow it.
        initView();
        initObserve();
        observeConfig();//根据配置信息初始化车型
        observeOrderForm();//观测呼车地址
        observeCheckMode();//监听模式
        observePassenger();//监听乘车人,设置乘车人信息
        observeTime();//同步租车时间
        observeTip();//订单提示

    }

    /**
     * Shows the city-name LiveData as a tip under the start address. An empty value hides the tip
     * with INVISIBLE, so its space is kept. A non-empty value is shown only when the start field
     * already has text; otherwise the previous visibility stays. Any exception from these view
     * calls is swallowed, leaving the tip as it was.
     */
    private void observeTip() {
        formViewModel.getCityName().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object s) {
                updateTip((String) s);
            }

            public void updateTip(@Nullable String tip) {
                try {
                    if (TextUtils.isEmpty(tip)) {
                        tvStartAddrTip.setVisibility(View.INVISIBLE);
                    } else {
                        //不为空的情况下，文本也不为空，才显示提示
                        if (!TextUtils.isEmpty(tvStartAddr.getText().toString())) {
                            tvStartAddrTip.setVisibility(View.VISIBLE);
                            tvStartAddrTip.setText(tip);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Prefers the base class's activity field and falls back to getActivity(). Either way the
     * ViewModel is scoped to the activity, not to this fragment.
     */
    private void initObserve() {
        if (activity != null) {
            formViewModel = ViewModelProviders.of(activity).get(FormViewModel.class);
        } else {
            formViewModel = ViewModelProviders.of(getActivity()).get(FormViewModel.class);
        }
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // The adapter shares mItemDataArrayList, which stays empty until observeConfig fills it.
        carTypeViewPagerAdapter = new CarTypeViewPagerAdapter(mItemDataArrayList, getActivity());
        vpRent.setAdapter(carTypeViewPagerAdapter);
        carTypeViewPagerAdapter.notifyDataSetChanged();
        // Keeps up to three pages on each side of the current one alive. With the at most five car
        // types that observeConfig can create, every page stays built once the middle one is
        // current.
        vpRent.setOffscreenPageLimit(3);
        vpRent.setPageTransformer(false, new CarTypeAlphaTransformer());
        // throttleFirst lets the first click in each 2-second window through and drops the rest,
        // so a double tap submits once. Errors are only printed, which keeps the stream from
        // crashing the app.
        RxView.clicks(btnSendorder)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)//两秒中之内只取一个点击事件，防抖功能
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        sendRentOrder();//检验通过之后才可以下单
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // The time row and the displayed time both open the same picker. These streams pass no
        // error consumer.
        RxView.clicks(llChooseTimeLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//500毫秒之内只取一个点击事件，防抖功能
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        selectTime();//选择时间
                    }
                });
        RxView.clicks(tvShowTime)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//500毫秒之内只取一个点击事件，防抖功能
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        selectTime();//选择时间
                    }
                });
        // The rent-type row and its summary text both open the package dialog.
        RxView.clicks(llChooseRentTypeLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//500毫秒之内只取一个点击事件，防抖功能
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        selectRentType();
                    }
                });
        RxView.clicks(tvShowRentType)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//500毫秒之内只取一个点击事件，防抖功能
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        selectRentType();
                    }
                });
        setCheckedListener();
        setViewpagerListener();
        // Starts with the half-day package, so tvRentType's tag is 2 from the start.
        initRentType(0);
    }

    /**
     * Shows the two package labels. The chosen index goes to initRentType and then to estimate, so
     * the price is recomputed with the new package code.
     */
    private void selectRentType() {
        CityNameFormatter.showListDialog(getContext(), null, RENTTYPECHARTEREDSTRING, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer index) {
                initRentType(index);
                estimate();
            }
        });
    }

    /**
     * Passes the checked mode button id to the picker. The picked timestamp is written to the
     * views, published to the ViewModel, then used for a new estimate.
     */
    private void selectTime() {
        int mode = gpCarmode.getCheckedRadioButtonId();
        CityNameFormatter.showTimePicker(getContext(), mode, new ResultCallback<Long>() {
            @Override
            public void onResult(Long timestamp) {
                setTime(timestamp);
                formViewModel.setTimestamp(timestamp);
                estimate();//按时间详情
            }
        });
    }

    /**
     * Handles clicks on car pages and page changes. Only a click on the adapter's primary
     * (current) page does anything, and only when the presenter's canGoDetail allows it.
     */
    private void setViewpagerListener() {
        carTypeViewPagerAdapter.setClickListener(new CarTypeViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (view == carTypeViewPagerAdapter.getPrimaryView()) {
                    if (!mPresenter.canGoDetail()) {
                        return;
                    }
                    int current = vpRent.getCurrentItem();
                    CarType type = mItemDataArrayList.get(current);
                    int rentType = type.getRentType();
                    // Rent type 4 is given only to the accessible car type in observeConfig. Its
                    // detail page needs the price detail kept on llPrice, so nothing opens before
                    // a successful estimate or after a failed one.
                    if (rentType == 4) {
                        Object obj = llPrice.getTag();
                        if (null == obj) {
                            return;
                        }
                        String detail = (String) obj;
                        Intent intent = new Intent(getContext(), FuturePriceActivity.class);
                        intent.putExtra("detail", detail);
                        intent.putExtra("devicetype", CarType.ACCESSABLEDEVICETYPE);
                        startActivity(intent);
                    } else {
                        // For the other car types, a price detail intent is built; show_detail is
                        // false in chartered mode.
                        Intent intent = new Intent(getContext(), GalleryPriceActivity.class);
                        intent.putExtra("distance", mPresenter.getLastDistance());
                        intent.putExtra("duration", mPresenter.getDuration());
                        intent.putExtra("show_detail", gpCarmode.getCheckedRadioButtonId() != R.id.rb_chartered);
                        intent.putExtra("tip", 0);
                        // In chartered mode the type is the package code, 2 if none is tagged;
                        // otherwise it is 5, the rent type every non-accessible car type gets in
                        // observeConfig.
                        if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_chartered) {
                            Object obj = tvRentType.getTag();
                            int typeIndex = null == obj ? 2 : (int) obj;
                            intent.putExtra("type", typeIndex);
                            intent.putExtra("rentType", typeIndex);
                        } else {
                            intent.putExtra("type", 5);
                            intent.putExtra("rentType", 5);
                        }
                        intent.putExtra("carType", type.getCarType());
                        // Both coordinates come from the address view tags set in
                        // observeOrderForm.
                        BaseGeoPointLable start = (BaseGeoPointLable) tvStartAddr.getTag();
                        BaseGeoPointLable end = (BaseGeoPointLable) tvEndAddr.getTag();
                        intent.putExtra("start_lat", start.getLat());
                        intent.putExtra("start_lng", start.getLng());
                        intent.putExtra("end_lat", end.getLat());
                        intent.putExtra("end_lng", end.getLng());
                        Object time_obj = tvTime.getTag();
                        // usetime is 0 when no time has been chosen.
                        intent.putExtra("usetime", null == time_obj ? 0L : (long) time_obj);
                        intent.putExtra("citycode", start.getCity_id());
                        intent.putExtra("comfortable", comfortable);
                        intent.putExtra("business", business);
                        intent.putExtra("luxurious", luxurious);
                        intent.putExtra("economy", economy);
                        // The intent is not started here; it is handed to the ViewModel.
                        formViewModel.setIntentData(intent);
                    }
                }
            }
        });
        vpRent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the ViewModel's car type, the button label and the estimate in step with
                // the swiped page.
                CarType type = mItemDataArrayList.get(position);
                formViewModel.setCarType(type);
                changeSendText();
                estimate();//更新价格和输入框的显示类型
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Switching mode changes which rows are visible and which car types exist. Now hides both the
     * time and package rows, Future shows time only, and Chartered shows both. Now and Future
     * append the accessible page (removeAccess); Chartered drops it (addAccess). The returned flag
     * is true only when the list changed, and it tells resetCurrentItem to restore the primary
     * page's look.
     */
    private void setCheckedListener() {
        gpCarmode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                Timber.tag(TAG).d("onGlobalLayout: check ");
                boolean removeAccessFlag = false;
                if (checkedId == R.id.rb_now) {
                    // The checked button is passed first in each array, followed by the other two.
                    CityNameFormatter.resetRadioButtons(new RadioButton[]{rbNow, rbFuture, rbChartered});
                    llChooseTimeLayout.setVisibility(View.GONE);
                    llChooseRentTypeLayout.setVisibility(View.GONE);
                    removeAccessFlag = removeAccess();

                } else if (checkedId == R.id.rb_future) {
                    CityNameFormatter.resetRadioButtons(new RadioButton[]{rbFuture, rbNow, rbChartered});
                    llChooseTimeLayout.setVisibility(View.VISIBLE);
                    llChooseRentTypeLayout.setVisibility(View.GONE);
                    removeAccessFlag = removeAccess();

                } else if (checkedId == R.id.rb_chartered) {
                    CityNameFormatter.resetRadioButtons(new RadioButton[]{rbChartered, rbNow, rbFuture});
                    llChooseTimeLayout.setVisibility(View.VISIBLE);
                    llChooseRentTypeLayout.setVisibility(View.VISIBLE);
                    removeAccessFlag = addAccess();

                }
                changeSendText();
                resetCurrentItem(removeAccessFlag);
                // Deferred to the view's message queue so the indicator width reflects the current
                // layout. The null checks cover the case where views are unbound by the time it
                // runs.
                gpCarmode.post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewAnim == null || gpCarmode == null) {
                            return;
                        }
                        View child = group.findViewById(checkedId);
                        if (child == null) {
                            return;
                        }
                        // Offset is child index times indicator width, minus 1.5dp for the last
                        // child. Example: width 120px, last of three children at index 2 gives
                        // 240px minus 1.5dp in pixels.
                        int index = group.indexOfChild(child);
                        int transX = index * viewAnim.getWidth();
                        if (index == group.getChildCount() - 1) {
                            transX -= DensityUtils.dpToPx(MiuBaseApp.self, 1.5f);
                        }
                        viewAnim.animate().translationX(transX).setDuration(200).start();
                    }
                });
                // Re-sends the coordinates and re-prices for the new mode.
                showDist();
                estimate();//更新价格和输入框的显示类型
            }

        });

    }

    /**
     * 同步时间参数
     */
    private void observeTime() {
        // Copies every timestamp published on the ViewModel into tvTime, tvShowTime and the tvTime
        // tag.
        formViewModel.getTimestamp().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object aLong) {
                updateTime((Long) aLong);
            }

            public void updateTime(@Nullable Long time) {
                setTime(time);
            }
        });
    }

    /**
     * 同步乘车人
     */
    private void observePassenger() {
        // Expects a two-element array of name then mobile and shows it as the other passenger.
        formViewModel.getAddressPair().observe(this, new Observer<String[]>() {
            @Override
            public void onChanged(@Nullable String[] ss) {
                updatePassenger(ss);
            }

            public void updatePassenger(@Nullable String[] ss) {
                setAnotherPassenger(ss[0], ss[1]);
            }
        });
    }

    /**
     * 更新呼车 / 预约
     */
    private void observeCheckMode() {
        // Applies a mode code from the ViewModel. 2 checks Future; any other value checks Now,
        // including the 3 that onHiddenChanged writes for Chartered. Checking a button fires the
        // RadioGroup listener, so the full mode switch in setCheckedListener runs too.
        formViewModel.getIntData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object integer) {
                updateCheckMode((Integer) integer);
            }

            public void updateCheckMode(@Nullable Integer mode) {
                if (mode == 2) {
                    CityNameFormatter.setRadioPair(rbFuture, rbNow);
                    rbFuture.setChecked(true);
                } else {
                    CityNameFormatter.setRadioPair(rbNow, rbFuture);
                    rbNow.setChecked(true);
                }
            }
        });
    }

    /**
     * 监听地址表单
     */
    private void observeOrderForm() {
        // Applies each non-null address form. The start gets "附近" appended when near, is tagged,
        // and triggers a popup content request. A missing start clears the tag, and the text is
        // replaced only by non-empty tips, so old text otherwise remains.
        formViewModel.getOrderForm().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object addressOrderForm) {
                updateOrderForm((AddressOrderForm) addressOrderForm);
            }

            public void updateOrderForm(@Nullable AddressOrderForm form) {
                if (form == null) {
                    return;
                }
                addressOrderForm = form;
                if (form.getStartAddress() != null) {
                    BaseGeoPointLable start = form.getStartAddress();
                    String pos = start.getName();
                    if (start.isNear()) {
                        pos += "附近";
                    }
                    tvStartAddr.setTag(form.getStartAddress());
                    tvStartAddr.setText(pos);
                    getRentPop(start);
                } else {
                    tvStartAddr.setTag(null);
                    if (!TextUtils.isEmpty(form.getTips()))
                        tvStartAddr.setText(form.getTips());
                }
                // The end address is mirrored the same way, but a missing end also clears the
                // text.
                if (form.getEndAddress() != null) {
                    tvEndAddr.setTag(form.getEndAddress());
                    tvEndAddr.setText(form.getEndAddress().getName());
                } else {
                    tvEndAddr.setTag(null);
                    tvEndAddr.setText("");
                }
                // The presenter's stored distance is reset before re-pricing, because the route
                // has changed.
                mPresenter.resetDistance();
                estimate();//按地址详情
                showDist();
            }
        });
    }

    /**
     * A popup shown for another city is dismissed when the start city differs from mPopCityId.
     * Content is then requested for the new city and the current package code in every case.
     */
    private void getRentPop(BaseGeoPointLable start) {
        if (!start.getCity_id().equals(mPopCityId)) {
            if (myPopupWindow != null)
                myPopupWindow.dismiss();
        }
        mPresenter.getRentPop(start.getCity_id(), tvRentType.getTag());//获取套餐气泡内容
    }

    /**
     * 起终点都有坐标时同步给ViewModel
     *
     * @return 是否已同步
     */
    private boolean showDist() {
        // Pushes the pair only when both tags hold points, passing whether this fragment is
        // hidden. The ib_location handler relies on the false result to fall back to taxi mode.
        Timber.tag(TAG).d("showDist: ");
        Object start = tvStartAddr.getTag();
        Object end = tvEndAddr.getTag();
        if (start instanceof BaseGeoPointLable && end instanceof BaseGeoPointLable) {
            BaseGeoPointLable startP = (BaseGeoPointLable) start;
            BaseGeoPointLable endP = (BaseGeoPointLable) end;
            LatLng lsp = new LatLng(startP.getLat(), startP.getLng());
            LatLng lep = new LatLng(endP.getLat(), endP.getLng());
            formViewModel.updateLatLngs(isHidden(), new LatLng[]{lsp, lep});
            return true;
        }
        return false;
    }


    /**
     * 监听配置参数，配置车型参数
     */
    private void observeConfig() {
        // Rebuilds the car type list from each config. The order is fixed: economy, comfortable,
        // business, luxurious, accessible, with type codes "4", "1", "2", "3", "0". Rent type is
        // 5, except 4 for accessible.
        formViewModel.getAppConfigs().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object appConfigs) {
                updateConfig((AppConfigs) appConfigs);
            }

            public void updateConfig(@Nullable AppConfigs configs) {
                // Example: only comfortable and accessible enabled gives the list [舒适型, 无障碍], two
                // pages.
                mItemDataArrayList.clear();
                access = configs.isAccessOpen();
                economy = configs.isEonomyOpen();
                comfortable = configs.isComfortableOpen();
                business = configs.isBusinessOpen();
                luxurious = configs.isLuxuriousOpen();

                if (economy) {
                    CarType carType = new CarType(R.drawable.main_veconomy, "经济型", "4", 5, CarType.RENTDEVICETYPE);
                    mItemDataArrayList.add(carType);
                }
                if (comfortable) {
                    CarType carType = new CarType(R.drawable.main_vcomfortable, "舒适型", "1", 5, CarType.RENTDEVICETYPE);
                    mItemDataArrayList.add(carType);
                }
                if (business) {
                    CarType carType = new CarType(R.drawable.main_vbusiness, "商务型", "2", 5, CarType.RENTDEVICETYPE);
                    mItemDataArrayList.add(carType);
                }
                if (luxurious) {
                    CarType carType = new CarType(R.drawable.main_vluxurious, "豪华型", "3", 5, CarType.RENTDEVICETYPE);
                    mItemDataArrayList.add(carType);
                }
                if (access) {
                    CarType carType = new CarType(R.drawable.main_vaccess, "无障碍", "0", 4, CarType.ACCESSABLEDEVICETYPE);
                    mItemDataArrayList.add(carType);
                }
                // The first entry is published as the current car type. It is accessible only when
                // it is the sole entry, because accessible is always added last; then Chartered is
                // hidden. An empty list leaves both the ViewModel and the Chartered button
                // untouched.
                if (mItemDataArrayList.size() > 0) {
                    CarType type = mItemDataArrayList.get(0);
                    formViewModel.setCarType(type);
                    if (type.getDeviceType().equals(CarType.ACCESSABLEDEVICETYPE)) {
                        rbChartered.setVisibility(View.GONE);
                    } else {
                        rbChartered.setVisibility(View.VISIBLE);
                    }
                }
                carTypeViewPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 三种模式计算价格
     */
    private void estimate() {
        // With both addresses tagged, the summary layout is shown and a price requested. Otherwise
        // the address input is shown with the mode's picker rows and the send panel is hidden, so
        // no price is fetched.
        if (tvStartAddr.getTag() != null && tvEndAddr.getTag() != null) {
            resetCurrentItem(true);
            setChartered();
            llAddress.setVisibility(View.GONE);
            llSend.setVisibility(View.VISIBLE);
            btnSendorder.setVisibility(View.VISIBLE);
            getFuturePrice();
        } else {
            int id = gpCarmode.getCheckedRadioButtonId();
            if (id == R.id.rb_chartered) {
                llChooseRentTypeLayout.setVisibility(View.VISIBLE);
                llChooseTimeLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.rb_future) {
                llChooseRentTypeLayout.setVisibility(View.GONE);
                llChooseTimeLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.rb_now) {
                llChooseRentTypeLayout.setVisibility(View.GONE);
                llChooseTimeLayout.setVisibility(View.GONE);
            }
            rlShowTimeRentType.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            llSend.setVisibility(View.GONE);
            btnSendorder.setVisibility(View.GONE);
        }
    }

    /**
     * 显示包车布局
     */
    private void setChartered() {
        // In chartered mode the pickers collapse into the summary row. With no package code
        // tagged, the address and send panels are hidden but the button stays. Other modes just
        // hide the summary row.
        if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_chartered) {
            if (tvRentType.getTag() == null) {
                llAddress.setVisibility(View.GONE);
                llSend.setVisibility(View.GONE);
                btnSendorder.setVisibility(View.VISIBLE);
            }
            // Clears the time hint only when tvShowTime carries a tag.
            if (tvShowTime.getTag() != null) {
                tvShowTime.setHint("");
            }
            rlShowTimeRentType.setVisibility(View.VISIBLE);
            llChooseRentTypeLayout.setVisibility(View.GONE);
            llChooseTimeLayout.setVisibility(View.GONE);
        } else {
            rlShowTimeRentType.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing with no car types. Otherwise it hides the price and coupon, shows the
     * calculating text, and waits for the presenter to answer through getFutureSuccess or
     * getFutureFailed.
     */
    private void getFuturePrice() {
        if (mItemDataArrayList.size() == 0) {
            return;
        }
        CarType carType = mItemDataArrayList.get(vpRent.getCurrentItem());
        if (carType == null) {
            return;
        }
        llPrice.setVisibility(View.GONE);
        llCouponlayout.setVisibility(View.GONE);
        tvCalculating.setVisibility(View.VISIBLE);
        tvCalculating.setText(R.string.main_calculating_price);
        getFuturePrice(carType);
    }

    /**
     * 获取预估价格
     *
     * @param carType 当前车型信息
     */
    private void getFuturePrice(CarType carType) {
        // Time is now unless a scheduled or chartered time is tagged. Rent type is the car's own
        // code unless Chartered supplies a package code. Example: Chartered with 日租 selected sends
        // "3" whatever the car type.
        BaseGeoPointLable startAddress = (BaseGeoPointLable) tvStartAddr.getTag();
        BaseGeoPointLable endAddress = (BaseGeoPointLable) tvEndAddr.getTag();
        LatLonPoint start = new LatLonPoint(startAddress.getLat(), startAddress.getLng());
        LatLonPoint end = new LatLonPoint(endAddress.getLat(), endAddress.getLng());
        Long timestamp = System.currentTimeMillis();
        if (gpCarmode.getCheckedRadioButtonId() != R.id.rb_now && tvTime.getTag() != null) {
            timestamp = (Long) tvTime.getTag();
        }
        int rentType = carType.getRentType();
        if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_chartered) {
            Object obj = tvRentType.getTag();
            if (obj != null)
                rentType = (int) obj;
        }
        mPresenter.getFuturePrice(start, end, carType.getCarType(), rentType + "", startAddress.getCity_id(), timestamp);
    }

    /**
     * Despite its name, this removes the trailing accessible entry when access is enabled. It
     * relies on the accessible type always being last, and returns true only if a page was
     * removed.
     */
    private boolean addAccess() {
        boolean hasRemove = false;
        if (access && mItemDataArrayList.get(mItemDataArrayList.size() - 1).getDeviceType().equals(CarType.ACCESSABLEDEVICETYPE)) {
            mItemDataArrayList.remove(mItemDataArrayList.size() - 1);
            carTypeViewPagerAdapter.notifyDataSetChanged();
            hasRemove = true;
        }
        return hasRemove;
    }

    /**
     * Despite its name, this appends the accessible entry when access is enabled and it is not
     * already last. It returns true only if a page was added.
     */
    private boolean removeAccess() {
        boolean hasRemove = false;
        if (access && !mItemDataArrayList.get(mItemDataArrayList.size() - 1).getDeviceType().equals(CarType.ACCESSABLEDEVICETYPE)) {
            CarType carType = new CarType(R.drawable.main_vaccess, "无障碍", "0", 4, CarType.ACCESSABLEDEVICETYPE);
            mItemDataArrayList.add(carType);
            carTypeViewPagerAdapter.notifyDataSetChanged();
            hasRemove = true;
        }
        return hasRemove;

    }

    /**
     * 重置当前数据项动画
     */
    private void resetCurrentItem(boolean hasRemove) {
        // After the page set changes, the primary page may keep the faded or scaled state left by
        // the transformer. Full alpha, scale 1 and a visible title are restored.
        if (carTypeViewPagerAdapter.getPrimaryView() != null && hasRemove) {
            View pageview = carTypeViewPagerAdapter.getPrimaryView();
            pageview.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            pageview.setAlpha(1f);
            pageview.setScaleX(1f);
            pageview.setScaleY(1f);
        }
    }

    //根据carmmode修改Send显示文字
    private void changeSendText() {
        // Builds the button label from mode and car type. Example: Future with 舒适型 gives "预约网约车",
        // and Now with 无障碍 gives "呼叫无障碍车"; Chartered counts as 预约. The end-address hint differs in
        // chartered mode. Nothing changes while the list is empty.
        int len = mItemDataArrayList.size();
        if (len > 0) {
            int id = gpCarmode.getCheckedRadioButtonId();
            String mode = (id == R.id.rb_now ? "呼叫" : "预约");
            int index = vpRent.getCurrentItem();
            CarType type = mItemDataArrayList.get(index);
            mode += type.getRentType() == 4 ? "无障碍车" : "网约车";
            btnSendorder.setText(mode);


            if (id == R.id.rb_chartered) {
                tvEndAddr.setHint("选下车地点，行程按实际费用结算");
                tvEndAddr.setHintTextColor(getContext().getResources().getColor(R.color.txt_gray));
            } else {
                tvEndAddr.setHint(getResources().getString(R.string.main_end_addr));
                tvEndAddr.setHintTextColor(getContext().getResources().getColor(R.color.orange_200));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A null ViewModel means initData has not run yet.
        if (formViewModel == null) {
            return;
        }
        // On hiding, the current mode is published as 1 (Now), 2 (Future) or 3 (Chartered).
        if (hidden) {
            if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_now) {
                formViewModel.setIntData(1);
            } else {
                if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_future) {
                    formViewModel.setIntData(2);
                } else {
                    formViewModel.setIntData(3);
                }
            }
        } else {
            float x = viewAnim.getX();
            Log.d(TAG, "onHiddenChanged: " + x);
            CarType type = null;
            // On showing, the current car type is re-published. With an empty list a default
            // economy type is used. An out-of-range index publishes null. Coordinates and price
            // are then refreshed.
            if (mItemDataArrayList.size() > 0) {
                int index = vpRent.getCurrentItem();
                if (index <= mItemDataArrayList.size() - 1) {
                    type = mItemDataArrayList.get(index);
                }
            } else {
                type = new CarType(R.drawable.main_veconomy, "经济型", "4", 5, CarType.RENTDEVICETYPE);
            }
            formViewModel.setCarType(type);
            showDist();
            estimate();
        }
    }

    @OnClick({R.id.tv_start_addr, R.id.tv_end_addr, R.id.tv_other_customer, R.id.ib_location, R.id.iv_choose_rent_type_question, R.id.ib_sos})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The start picker receives the current start city and coordinates when one exists.
        if (id == R.id.tv_start_addr) {
            BaseGeoPointLable start = (BaseGeoPointLable) tvStartAddr.getTag();
            Intent intent = new Intent(getContext(), SelectAddressActivity.class);
            if (start != null) {
                intent.putExtra("cityId", start.getCity_id());
                intent.putExtra("cityName", start.getCityName());
                intent.putExtra("lat", start.getLat());
                intent.putExtra("lng", start.getLng());
            }
            intent.putExtra("mode", SelectAddressActivity.MODE_NEER);
            intent.putExtra("hint", "请输入上车地点");
            intent.putExtra("reqCode", MainActivity.REQ_GET_START);
            // Address pickers are sent through the ViewModel as intents. REQ_GET_START is for the
            // start address and REQ_GET_END for the end; MODE_NEER and MODE_HISTORY distinguish start from end.
            formViewModel.getResultIntent().setValue(intent);
        } else if (id == R.id.tv_end_addr) {
            // The end picker receives only the start's city, never coordinates.
            BaseGeoPointLable start = (BaseGeoPointLable) tvStartAddr.getTag();
            Intent intent = new Intent(getContext(), SelectAddressActivity.class);
            if (start != null) {
                intent.putExtra("cityId", start.getCity_id());
                intent.putExtra("cityName", start.getCityName());
            }
            intent.putExtra("mode", SelectAddressActivity.MODE_HISTORY);
            intent.putExtra("hint", getContext().getString(R.string.main_go_where));
            intent.putExtra("reqCode", MainActivity.REQ_GET_END);
            formViewModel.getResultIntent().setValue(intent);
        } else if (id == R.id.tv_other_customer) {
            // Request code 4 is the one onActivityResult handles for the passenger.
            startActivityForResult(new Intent(getContext(), TransferPassengerActivity.class), 4);
        } else if (id == R.id.tv_communication) {
            startActivityForResult(new Intent(getContext(), AccessibleCommActivity.class), 1);
        } else if (id == R.id.ib_location) {
            // When coordinates cannot be pushed because an address is missing, the ViewModel is
            // switched to the taxi device type.
            if (!showDist()) {
                formViewModel.setDeviceType(CarType.TAXIDEVICETYPE);
            }
        } else if (id == R.id.iv_choose_rent_type_question) {
            showPop();
        } else if (id == R.id.ib_sos) {
            ARouter.getInstance().build("/more/SOSActivityActivity").navigation(getContext());
        }
    }

    /**
     * With a start address, the presenter is asked to fetch content for that city. A false return
     * means content is not ready: a waiting message is shown and nothing else happens. On success
     * the city is remembered. Without a start, the last remembered city is used.
     */
    private void showPop() {
        if (myPopupWindow == null)
            myPopupWindow = new RentPopupWindow(R.layout.item_rent_pop);
        BaseGeoPointLable lable = (BaseGeoPointLable) tvStartAddr.getTag();
        if (null != lable) {
            String cityId = lable.getCity_id();
            if (!mPresenter.getRentPop(cityId, tvRentType.getTag())) {
                showMessage("正在获取中...");
                return;
            } else {
                mPopCityId = cityId;
            }
            showPop(cityId);
        } else {
            showPop(mPopCityId);
        }
    }

    /**
     * Shows the popup only when the presenter has text for this city and package code; otherwise a
     * no-package message is shown.
     */
    private void showPop(String cityId) {
        if (mPresenter.hasPopText(cityId, tvRentType.getTag())) {
            showPopAsLocation();
        } else {
            showMessage("当前城市暂无包车套餐");
        }
    }

    private void showPopAsLocation() {
        // Positions the popup above the question icon with its arrow over the icon. Example:
        // content 200px wide and 80px high, icon 24px, arrow 10px high and 16px wide gives offsetY
        // 114, offsetX 100 and arrow margin 104.
        View popView = myPopupWindow.getContentView().findViewById(R.id.ll_pop_content);
        View arrow = myPopupWindow.getContentView().findViewById(R.id.iv_bottom_arrow);
        int offsetY = AdValidator.measureHeight(popView) + ivChooseRentTypeQuestion.getHeight() + AdValidator.measureHeight(arrow);//向上偏移：内容高度 + 问号图标高度 + 箭头高度
        int offsetX = popView.getMeasuredWidth() / 2;//向左偏移：内容宽度的一半
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        layoutParams.leftMargin = offsetX + arrow.getMeasuredWidth() / 4;
        arrow.setLayoutParams(layoutParams);
        myPopupWindow.showAsDropDown(ivChooseRentTypeQuestion, -offsetX, -offsetY);
    }


    /**
     * index must be 0 or 1, the size of both arrays. Label and code go to both the picker row and
     * the summary row. Black is used when the fragment is not attached, because getResources needs
     * an attached fragment.
     */
    private void initRentType(int index) {//主要是通过这个index
        tvRentType.setText(RENTTYPECHARTEREDSTRING[index]);

        tvRentType.setTag(RENTTYPECHARTEREDINDEX[index]);
        tvRentType.setTextColor(isAdded() ? getResources().getColor(R.color.txt_color) : Color.BLACK);
        tvShowRentType.setTextColor(isAdded() ? getResources().getColor(R.color.txt_color) : Color.BLACK);
        tvShowRentType.setText(RENTTYPECHARTEREDSTRING[index]);
        tvShowRentType.setTag(RENTTYPECHARTEREDINDEX[index]);
    }

    /**
     * 订单发布功能
     */
    private void sendRentOrder() {
        // Stops for a failed login check, a missing form, or verify returning true. verify's true
        // means block, not valid.
        if (!CityNameFormatter.checkLogin(getActivity())) {
            return;
        }
        if (addressOrderForm == null)
            return;
        if (verify())
            return;
        BaseGeoPointLable start = addressOrderForm.getStartAddress();
        BaseGeoPointLable end = addressOrderForm.getEndAddress();
        int mode = gpCarmode.getCheckedRadioButtonId();
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.add("ycer_id", "" + UserSession.getInstance().getUserId());
        builder.add("start_addr", start.getName())
                .add("end_addr", end.getName());
        // money and re_submit are fixed values on every submission.
        builder.add("money", "0");

        int index = vpRent.getCurrentItem();
        CarType type = mItemDataArrayList.get(index);
        String useTime = "";
        int rentType = type.getRentType();
        // rent_type is first the car's own code; chartered mode adds it again with the package
        // code below.
        builder.add("rent_type", rentType + "");
        if (mode == R.id.rb_future || mode == R.id.rb_chartered) {
            // verify has already rejected a null tag in both of these modes, so the cast only sees
            // a Long.
            long time = (long) tvTime.getTag();
            useTime = DateUtils.formatDateTime(new Date(time));
            builder.add("use_time", useTime);
            // order_type: scheduled or chartered gives 4 for accessible and 7 otherwise; immediate
            // gives 3 for accessible and 8 otherwise.
            if (rentType == 4) {
                builder.add("order_type", "4");
            } else {
                builder.add("order_type", "7");
            }
            if (mode == R.id.rb_chartered) {
                builder.add("rent_type", ((int) tvRentType.getTag()) + "");
            }
        } else {
            // Immediate orders are sent with a use time 30 minutes after now.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 30);
            useTime = DateUtils.formatDateTime(calendar.getTime());
            builder.add("use_time", useTime);
            if (rentType == 4) {
                builder.add("order_type", "3");
            } else {
                builder.add("order_type", "8");
            }
        }
        builder.add("re_submit", "2");

        // SMS flags are 1 only when another passenger's mobile is set and the stored
        // "notifypassenger" setting is true.
        Object obj = tvOtherCustomer.getTag();
        boolean changeCustomer = UserSession.getInstance().getBoolean("notifypassenger", false);
        boolean flag = obj != null && !TextUtils.isEmpty(((String) obj));
        if (flag) {
            String ycermobile = (String) obj;
            builder.add("ycer_mobile", ycermobile);
            builder.add("send_sms", changeCustomer ? "1" : "0");
            builder.add("is_send_sms", changeCustomer ? "1" : "0");
        } else {
            builder.add("ycer_mobile", "");
            builder.add("send_sms", "0");
            builder.add("is_send_sms", "0");
        }
        // Coordinates are sent as integer micro-degrees, truncated toward zero; e.g. 31.2345678
        // becomes "31234567".
        String start_lat = String.valueOf((long) (start.getLat() * 1E6));
        String start_lng = String.valueOf((long) (start.getLng() * 1E6));
        String end_lat = String.valueOf((long) (end.getLat() * 1E6));
        String end_lng = String.valueOf((long) (end.getLng() * 1E6));
        builder.add("sound_type", "1").add("sound_type", "1").add("city_id", start.getCity_id())
                .add("start_lat", start_lat).add("start_lng", start_lng)
                .add("end_lat", end_lat).add("end_lng", end_lng)
                .add("car_type", type.getCarType()).add("duration", mPresenter.getDuration() + "")
                .add("distance", mPresenter.getLastDistance() + "");
        isShowInfo(start, end, useTime, flag, builder);
    }

    /**
     * 展示订单信息
     */
    private void isShowInfo(BaseGeoPointLable start, BaseGeoPointLable end, String useTime,
                            boolean flag, RequestParams.Builder builder) {

        // Publishes immediately when start and end are in the same city and no other passenger is
        // set. Otherwise a confirmation dialog is shown, unless the passenger is the user ("本人"
        // with the user's own phone) and the trip stays in one city. A null start city counts as
        // the same city.
        boolean notInSameCity = false;
        if (start != null && start.getCity_id() != null) {
            notInSameCity = !start.getCity_id().equals(end.getCity_id());
        }
        if (!notInSameCity && !flag) {
            publishOrder(builder);
        } else {
            String name = "";
            String mobile = "";
            if (flag) {
                name = tvOtherCustomer.getText().toString();
                mobile = (String) tvOtherCustomer.getTag();
            }
            boolean self = false;

            self = (mobile.equals(UserSession.getInstance().getPhone()) && name.equals("本人"));
            if (!self || notInSameCity) {
                String startPoi = start.getName();
                String endPoi = end.getName();
                // For immediate orders the dialog shows the current time rather than the
                // +30-minute use time in the request.
                if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_now) {
                    useTime = DateUtils.formatDateTime(Calendar.getInstance().getTime());
                }
                CityNameFormatter.showOrderConfirm(getContext(), name, mobile, useTime, startPoi, endPoi, flag, new ResultCallback<Void>() {
                    @Override
                    public void onResult(Void t) {
                        // The time check runs again because time passes while the dialog is open
                        // and can push the choice below the minimum lead.
                        if (verify())
                            return;
                        publishOrder(builder);
                    }
                });
            } else {
                publishOrder(builder);
            }
        }
    }

    private void publishOrder(RequestParams.Builder builder) {
        mPresenter.sendRentOrder(builder);
    }


    /**
     * Returns true when the order must not be sent. Future needs at least 30 minutes of lead and
     * Chartered at least 4 hours. Example: at 10:00, a 10:20 Future time is below 10:30 and is
     * rejected with a shake. Chartered also needs a package code. All modes need both addresses
     * and at least one car type.
     */
    private boolean verify() {
        boolean needReturn = false;
        if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_future) {
            Object obj = tvTime.getTag();
            if (obj == null ||
                    (long) obj < System.currentTimeMillis() + 30 * 60 * 1000) {
                showMessage(getString(R.string.main_half_an_hour));
                tvTime.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_shake));
                needReturn = true;
                return needReturn;
            }
        } else if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_chartered) {
            Object obj = tvTime.getTag();
            if (obj == null ||
                    (long) obj < System.currentTimeMillis() + 4 * 60 * 60 * 1000) {
                showMessage(getString(R.string.main_before_four_hours));
                tvShowTime.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_shake));
                needReturn = true;
                return needReturn;
            }
            if (tvRentType.getTag() == null) {
                tvRentType.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_shake));
                needReturn = true;
                return needReturn;
            }
        }
        BaseGeoPointLable start = addressOrderForm.getStartAddress();
        BaseGeoPointLable end = addressOrderForm.getEndAddress();
        if (start == null || end == null || mItemDataArrayList.size() == 0) {
            needReturn = true;
            return needReturn;
        }
        return needReturn;
    }


    /**
     * 设置时间
     */
    private void setTime(Long timestamp) {
        // Non-positive timestamps clear both texts and restore the hint. The tag is still set, so
        // 0 is stored and later fails verify's lead check instead of its null check.
        if (timestamp > 0) {
            tvTime.setText(DateUtils.formatTime(timestamp));
            tvShowTime.setText(DateUtils.formatShortTime(timestamp));
        } else {
            tvTime.setText("");
            tvShowTime.setText("");
            tvShowTime.setHint(mContext.getResources().getString(R.string.main_choose_time));
        }
        tvTime.setTag(timestamp);//长整形赋值给Tag，可以直接强转为 long getTag()的方法
    }

    /**
     * 根据请求码来获取表单信息，配置参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. For the passenger request, an empty name falls back
        // to the mobile number, and the pair is shown and published to the ViewModel.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 4) {//选择乘车人
            String name = data.getStringExtra("name");
            String num = data.getStringExtra("num");
            if (TextUtils.isEmpty(name)) {
                name = num;
            }
            setAnotherPassenger(name, num);
            formViewModel.setAddressPair(name, num);
        }
    }

    /**
     * The mobile goes into the tag so that sendRentOrder and isShowInfo can read it separately
     * from the displayed name.
     */
    private void setAnotherPassenger(String name, String mobile) {
        tvOtherCustomer.setText(name);
        tvOtherCustomer.setTag(mobile);
    }


    /**
     * Returns the hosting activity for the presenter to use.
     */
    @Override
    public Activity getMyContext() {
        return getActivity();
    }


    /**
     * Presenter callback for a successful estimate. The coupon row appears only for a positive
     * discount. The detail string is kept on llPrice for the accessible detail page.
     */
    @Override
    public void getFutureSuccess(String price, String priceDesc, double delta, String detail) {
        tvPrice.setText(price);
        if (delta > 0) {
            llCouponlayout.setVisibility(View.VISIBLE);
            tvCouponUsed.setText(DensityUtils.formatPrice(delta));
        } else {
            llCouponlayout.setVisibility(View.GONE);
        }
        tvCalculating.setVisibility(View.GONE);
        llPrice.setVisibility(View.VISIBLE);
        llPrice.setTag(detail);
    }

    /**
     * The calculating view stays visible showing the message, and the cleared tag blocks the
     * accessible detail page.
     */
    @Override
    public void getFutureFailed(String msg) {
        llPrice.setTag(null);
        tvCalculating.setText(msg);
    }

    @Override
    public void sendRentOrderSuccess(String orderId, STATE orderState) {
        // Unhandled or timed-out orders go to the dispatch screen and any other state to the order
        // detail. Both are opened with request code 9.
        if (orderState == STATE.UN_HANDLE || orderState == STATE.CANCEL_TIMEOUT) {
            ARouter.getInstance().build("/order/DispatchActivity")
                    .withString("order_id", orderId)
                    .navigation(null != activity ? activity : getMyContext(), 9);
        } else {
            ARouter.getInstance().build("/order/RentOrderDetailActivity")
                    .withString("order_id", orderId)
                    .navigation(null != activity ? activity : getMyContext(), 9);
        }
    }


    @Override
    public void setPopText(String text) {
        // Empty text, or no popup yet, dismisses any popup and returns; otherwise the text goes
        // into the popup's content view.
        if (TextUtils.isEmpty(text) || myPopupWindow == null) {
            if (myPopupWindow != null)
                myPopupWindow.dismiss();
            return;
        }
        TextView tvPop = (TextView) myPopupWindow.getContentView().findViewById(R.id.tv_pop_content);//从contentview上拿tvpop
        if (tvPop != null)
            tvPop.setText(text);
    }


    /**
     * Bottom panel height for the host: 337dp in immediate mode, 386dp otherwise, converted to
     * pixels.
     */
    @Override
    public int getBottomHeight() {
        if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_now)
            return DensityUtils.dpToPx(MiuBaseApp.self, 337);
        else
            return DensityUtils.dpToPx(MiuBaseApp.self, 386);
    }
}
