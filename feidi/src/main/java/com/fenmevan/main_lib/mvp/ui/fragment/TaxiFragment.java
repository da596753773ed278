/*
 * Hosts the taxi booking form: pickup and destination pickers, a choice between riding now and
 * booking ahead, an optional passenger for someone else, and a message for the driver, ending in
 * an order request. Form state lives in a FormViewModel scoped to the host activity. Observers
 * copy that state into the views, and the fragment writes changes back when it is hidden or a
 * picker returns. Views double as storage: the address labels' tags hold the chosen points, the
 * time label's tag holds the booking timestamp, and the passenger label's tag holds the phone
 * number. Sending runs sendTaxiOrder, then verify, then isShowInfo for an optional confirm dialog,
 * then publishOrder, which hands the built parameters to the presenter.
 */
package com.fenmevan.main_lib.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.TaxiContract;
import com.fenmevan.main_lib.mvp.model.entity.AddressOrderForm;
import com.fenmevan.main_lib.mvp.presenter.TaxiPresenter;
import com.fenmevan.main_lib.mvp.ui.activity.AccessibleCommActivity;
import com.fenmevan.main_lib.mvp.ui.activity.MainActivity;
import com.fenmevan.main_lib.mvp.ui.activity.SelectAddressActivity;
import com.fenmevan.main_lib.mvp.ui.activity.TransferPassengerActivity;
import com.fenmevan.main_lib.mvp.ui.mvvm.FormViewModel;
import com.fenmevan.provider.baseActivity.BaseMvpFragment;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.CarType;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.viewProvider.DrawableCenterTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import unnamed.CityNameFormatter;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.RequestParams;
import unnamed.ResultCallback;
import unnamed.TaxiComponent;
import unnamed.UserSession;

/**
 * Implements the taxi contract view. The presenter reports back through sendTaxiOrderSuccess, and
 * the host reads getBottomHeight to size the bottom panel.
 */
public class TaxiFragment extends BaseMvpFragment<TaxiPresenter> implements TaxiContract.View {

    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_start_addr_tip)
    TextView tvStartAddrTip;
    @BindView(R.id.tv_end_addr)
    TextView tvEndAddr;
    @BindView(R.id.tv_other_customer)
    DrawableCenterTextView tvOtherCustomer;
    @BindView(R.id.tv_communication)
    DrawableCenterTextView tvCommunication;
    @BindView(R.id.rb_now)
    RadioButton rbNow;
    @BindView(R.id.rb_future)
    RadioButton rbFuture;
    @BindView(R.id.gp_carmode)
    RadioGroup gpCarmode;
    @BindView(R.id.rl_mode)
    RelativeLayout rlMode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_chooseTimeLayout)
    LinearLayout llChooseTimeLayout;
    @BindView(R.id.tv_taximeter)
    TextView tvTaximeter;
    @BindView(R.id.ll_extrainfomation)
    LinearLayout llExtrainfomation;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ib_location)
    ImageButton ibLocation;
    @BindView(R.id.view_anim)
    View viewAnim;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.btn_sendorder)
    Button btnSendorder;
    @BindView(R.id.ib_sos)
    ImageButton ibSos;
    /**
     * Shared with the host activity and any other fragment that asks the same activity for it. It
     * must be set by initObserve before any observe method or click handler runs.
     */
    private FormViewModel formViewModel;
    /**
     * The last non-null form pushed by the view model. It stays null until the first update, and
     * sendTaxiOrder exits early while it is null.
     */
    private AddressOrderForm addressOrderForm;

    /**
     * Takes no arguments; all initial state comes from the shared view model once initData runs.
     */
    public static TaxiFragment newInstance() {
        TaxiFragment fragment = new TaxiFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component for this screen from the app component and this view, then injects
        // this fragment.
        TaxiComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the fragment machinery attaches
        // the returned view itself.
        return inflater.inflate(R.layout.fragment_taxi, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters here. The click listeners are wired first, the view model must be fetched
        // before any observe call dereferences it, and toLoop runs last so the car type is set
        // once the observers exist.
        initView();
        initObserve();//获取viewModel
        observeOrderForm();
        observeCheckMode();
        observePassenger();
        observeTime();
        observeTip();

        // Pushes the taxi car type into the shared view model each time the form is set up.
        // onHiddenChanged does the same when the fragment is shown again.
        toLoop();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        setCheckedListener();

        // Only the first tap in each 2000 ms window gets through, so a quick double tap cannot
        // start two order submissions.
        RxView.clicks(btnSendorder)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        sendTaxiOrder();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // A 500 ms throttle keeps repeated taps from opening several time pickers.
        RxView.clicks(llChooseTimeLayout)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The checked radio id is passed to the picker. The chosen timestamp comes
                        // back through the callback in milliseconds.
                        CityNameFormatter.showTimePicker(getContext(), gpCarmode.getCheckedRadioButtonId(), new ResultCallback<Long>() {
                            @Override
                            public void onResult(Long result) {
                                setTime(result);
                                // Writing to the view model also fires observeTime, which calls
                                // setTime again with the same value. The second call is harmless,
                                // but it keeps the view model as the lasting copy when this
                                // fragment is hidden and shown.
                                formViewModel.setTimestamp(result);
                            }
                        });
                    }
                });
    }

    private void initObserve() {
        // Prefers the activity field supplied by the base class and falls back to getActivity(),
        // so the model is scoped to the hosting activity rather than to this fragment.
        formViewModel = ViewModelProviders.of(activity == null ? getActivity() : activity).get(FormViewModel.class);//获取我所在的Activity，并把我所在的Activity的ViewModel拿来用
    }

    private void observeOrderForm() {
        // The raw Observer delivers Object, so each update is cast to AddressOrderForm. A null
        // update is ignored and keeps the previous form.
        formViewModel.getOrderForm().observe(this, new Observer() {

            @Override
            public void onChanged(@Nullable Object addressOrder) {
                updateOrderForm((AddressOrderForm) addressOrder);
            }

            public void updateOrderForm(@Nullable AddressOrderForm addressOrder) {
                if (addressOrder == null)
                    return;
                // Saved for sendTaxiOrder and verify, which read the addresses from this object
                // rather than from the view tags.
                addressOrderForm = addressOrder;
                //出发地点
                if (addressOrder.getStartAddress() != null) {
                    BaseGeoPointLable startAddress = addressOrder.getStartAddress();
                    String startAddrTip = startAddress.getName();
                    // For a point flagged as near, the label gets a suffix meaning "nearby". For
                    // example, a name of "Station" shows as "Station附近".
                    if (startAddress.isNear()) {
                        startAddrTip += "附近";
                    }
                    // The tag carries the full point so that showDist and the click handlers can
                    // read its coordinates and city without another lookup.
                    tvStartAddr.setTag(addressOrder.getStartAddress());
                    tvStartAddr.setText(startAddrTip);
                } else {//没有出发地点时显示提示
                    // An empty tip leaves whatever text was already on the label. The tag is still
                    // cleared, so showDist will not treat the stale text as a point.
                    String tips = addressOrder.getTips();
                    if (!TextUtils.isEmpty(tips)) {
                        tvStartAddr.setText(tips);
                    }
                    tvStartAddr.setTag(null);
                }
                //目的地
                if (addressOrder.getEndAddress() != null) {
                    tvEndAddr.setTag(addressOrder.getEndAddress());
                    tvEndAddr.setText(addressOrder.getEndAddress().getName());
                } else {
                    tvEndAddr.setTag(null);
                    tvEndAddr.setText("");
                }

                // The send panel and button appear only when both addresses exist. Otherwise the
                // address panel stays visible so the user can finish picking.
                if (addressOrder.getStartAddress() == null || addressOrder.getEndAddress() == null) {
                    llAddress.setVisibility(View.VISIBLE);
                    llSend.setVisibility(View.GONE);
                    btnSendorder.setVisibility(View.GONE);
                } else {
                    llAddress.setVisibility(View.GONE);
                    llSend.setVisibility(View.VISIBLE);
                    btnSendorder.setVisibility(View.VISIBLE);
                    // Both tags were set just above, so this call pushes the start and end
                    // coordinates to the view model.
                    showDist();
                }
            }

        });
    }

    private void observeCheckMode() {
        // Receives the ride mode stored by onHiddenChanged: 2 means book ahead, and any other
        // value means ride now.
        formViewModel.getIntData()
                .observe(this, new Observer() {

                    @Override
                    public void onChanged(@Nullable Object integer) {
                        updateCheckMode((Integer) integer);
                    }

                    public void updateCheckMode(@Nullable Integer checkMode) {
                        Timber.tag(TAG).d("onGlobalLayout: check ");
                        // The box for "2" compares by value after unboxing. Setting the radio
                        // button also fires the group listener, which updates the time panel and
                        // the button text.
                        if (checkMode == 2) {
                            CityNameFormatter.switchChecked(rbFuture, rbNow);
                            rbFuture.setChecked(true);
                        } else {
                            CityNameFormatter.switchChecked(rbNow, rbFuture);
                            rbNow.setChecked(true);
                        }
                    }

                });

    }

    private void observePassenger() {
        // The pair is {name, phone}, in the order onActivityResult stores it through
        // setAddressPair.
        formViewModel.getAddressPair()
                .observe(this, new Observer() {

                    @Override
                    public void onChanged(@Nullable Object passenger) {
                        updatePassenger((String[]) passenger);
                    }

                    public void updatePassenger(@Nullable String[] passenger) {
                        // Index 0 becomes the visible label and index 1 the tag that sendTaxiOrder
                        // sends as ycer_mobile.
                        setAnotherPassenger(passenger[0], passenger[1]);
                    }

                });

    }

    private void observeTime() {
        // Restores the booking time after the fragment is recreated or shown again, since the time
        // label's tag is the value that verify checks.
        formViewModel.getTimestamp().observe(this, new Observer() {

            @Override
            public void onChanged(@Nullable Object aLong) {
                updateTime((Long) aLong);
            }

            public void updateTime(@Nullable Long aLong) {
                setTime(aLong);
            }

        });
    }

    private void setCheckedListener() {
        // Switches between the now and book-ahead modes: it shows or hides the time chooser, swaps
        // the send button text, and slides the indicator under the checked button.
        gpCarmode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Every id other than rb_now is treated as book ahead.
                if (checkedId == R.id.rb_now) {
                    CityNameFormatter.switchChecked(rbNow, rbFuture);
                    llChooseTimeLayout.setVisibility(View.GONE);
                    btnSendorder.setText(R.string.main_submit_taxi);
                } else {
                    CityNameFormatter.switchChecked(rbFuture, rbNow);
                    llChooseTimeLayout.setVisibility(View.VISIBLE);
                    btnSendorder.setText(R.string.main_submit_taxi_future);
                }

                // Pushes the coordinates again when the mode changes, if both addresses are
                // already set.
                showDist();

                // Posted so it runs after the current event is handled. The null checks cover
                // views that have been cleared by the time the runnable executes.
                gpCarmode.post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewAnim == null || gpCarmode == null)
                            return;
                        View v = group.findViewById(checkedId);
                        if (v == null) {
                            return;
                        }
                        int index = group.indexOfChild(v);
                        int w = viewAnim.getWidth();
                        // The offset is the indicator width times the child index. With a 120 px
                        // indicator, the second child (index 1) moves it to x = 120, and the first
                        // moves it back to 0.
                        viewAnim.animate().translationX(w * index)
                                .setDuration(200).start();
                    }
                });

            }
        });
    }

    private void observeTip() {
        // Shows the city name beside the pickup address.
        formViewModel.getCityName()
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object result) {
                        updateTip((String) result);
                    }

                    public void updateTip(@Nullable String cityName) {
                        try {
                            // An empty city hides the tip but keeps its space (INVISIBLE). A
                            // non-empty city shows only once the pickup label has text; otherwise
                            // the tip's visibility is left unchanged.
                            if (TextUtils.isEmpty(cityName)) {
                                tvStartAddrTip.setVisibility(View.INVISIBLE);
                            } else if (!TextUtils.isEmpty(tvStartAddr.getText().toString())) {
                                tvStartAddrTip.setVisibility(View.VISIBLE);
                                tvStartAddrTip.setText(cityName);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Returns true only when both address tags hold points, after sending the pair to the view
     * model. It returns false when either tag is empty, which the location button relies on.
     */
    private boolean showDist() {
        Timber.tag(TAG).d("showDist: ");
        Object startAddressTag = tvStartAddr.getTag();
        Object endAddressTag = tvEndAddr.getTag();
        //测算距离
        if (startAddressTag instanceof BaseGeoPointLable && endAddressTag instanceof BaseGeoPointLable) {
            BaseGeoPointLable startAddress = (BaseGeoPointLable) startAddressTag;
            BaseGeoPointLable endAddress = (BaseGeoPointLable) endAddressTag;
            LatLng startLatLng = new LatLng(startAddress.getLat(), startAddress.getLng());
            LatLng endLatLng = new LatLng(endAddress.getLat(), endAddress.getLng());

            // The current hidden state is passed along with the pair, so the view model can tell
            // whether this fragment is on screen.
            formViewModel.updateLatLngs(isHidden(), new LatLng[]{startLatLng, endLatLng});

            return true;
        }
        return false;
    }

    /**
     * Pickup and destination taps do not start an activity here. They post a prepared intent to
     * the view model's result intent for the host to launch.
     */
    @OnClick({R.id.tv_start_addr, R.id.tv_end_addr, R.id.tv_other_customer, R.id.tv_communication, R.id.ib_location, R.id.ib_sos})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_addr) {//上车地点
            // When a pickup is already chosen, its city and coordinates seed the picker. Without
            // one, the picker gets only the mode, hint and request code.
            BaseGeoPointLable selected = (BaseGeoPointLable) tvStartAddr.getTag();
            Intent start = new Intent(getContext(), SelectAddressActivity.class);
            if (selected != null) {
                start.putExtra("cityId", selected.getCity_id());
                start.putExtra("cityName", selected.getCityName());
                start.putExtra("lat", selected.getLat());
                start.putExtra("lng", selected.getLng());
            }
            // The intent is handed to the view model rather than started here. MODE_NEER with
            // REQ_GET_START is the pickup pick, and MODE_HISTORY with REQ_GET_END the destination pick.
            start.putExtra("mode", SelectAddressActivity.MODE_NEER);
            start.putExtra("hint", "请输入上车地点");
            start.putExtra("reqCode", MainActivity.REQ_GET_START);
            formViewModel.getResultIntent().setValue(start);
        } else if (id == R.id.tv_end_addr) {//下车地点
            // The destination picker is seeded with the pickup's city, not the current
            // destination, so it searches where the ride starts.
            BaseGeoPointLable start1 = (BaseGeoPointLable) tvStartAddr.getTag();
            Intent end = new Intent(getContext(), SelectAddressActivity.class);
            if (start1 != null) {
                end.putExtra("cityId", start1.getCity_id());
                end.putExtra("cityName", start1.getCityName());
            }
            end.putExtra("mode", SelectAddressActivity.MODE_HISTORY);
            end.putExtra("hint", getContext().getString(R.string.main_go_where));
            end.putExtra("reqCode", MainActivity.REQ_GET_END);
            formViewModel.getResultIntent().setValue(end);
        } else if (id == R.id.tv_other_customer) {//添加别人的乘客
            Intent other = new Intent(getContext(), TransferPassengerActivity.class);
            // Request code 4 is matched in onActivityResult, which takes the passenger name and
            // number from the result.
            startActivityForResult(other, 4);
        } else if (id == R.id.tv_communication) {
            Intent takeMessage = new Intent(getContext(), AccessibleCommActivity.class);
            startActivityForResult(takeMessage, 1);
        } else if (id == R.id.ib_location) {
            // With both addresses set, the tap re-sends the route coordinates. Otherwise it sets
            // the taxi device type on the view model instead.
            if (!showDist()) {
                formViewModel.setDeviceType(CarType.TAXIDEVICETYPE);
            }
        } else if (id == R.id.ib_sos) {
            ARouter.getInstance().build("/more/SOSActivityActivity").navigation(getContext());
        }
    }

    /**
     * Gathers the request fields from the saved form and the views, then passes them to
     * isShowInfo. It stops silently when not logged in, when no form has arrived yet, or when
     * verify rejects the input.
     */
    private void sendTaxiOrder() {
        if (!CityNameFormatter.checkLogin(getActivity()))
            return;
        if (addressOrderForm == null) {
            return;
        }
        // verify returns true when the order must not go out. Once past this point, both addresses
        // are non-null, and in book-ahead mode the time tag holds a Long at least 30 minutes
        // ahead.
        if (verify())
            return;

        final BaseGeoPointLable startAddress = addressOrderForm.getStartAddress();
        final BaseGeoPointLable endAddress = addressOrderForm.getEndAddress();
        // The checked mode is read once here and decides both use_time and order_type below.
        final int checkedId = gpCarmode.getCheckedRadioButtonId();
        final RequestParams.Builder builder = new RequestParams.Builder();

        builder.put("ycer_id", "" + UserSession.getInstance().getUserId());
        builder.put("start_addr", startAddress.getName()).put("end_addr", endAddress.getName()).put("money", "0");

        final String useTime;
        if (checkedId == R.id.rb_future) {
            // The cast is safe in book-ahead mode only because verify has already rejected a
            // missing tag.
            long timeL = (long) tvTime.getTag();
            useTime = DateUtils.formatDate(new Date(timeL));//开始乘车时间
            builder.put("use_time", useTime);
            builder.put("order_type", "2");
        } else {
            Calendar now = Calendar.getInstance();
            // An immediate order is sent with a use_time 30 minutes after now. For example, at
            // 10:00 the request carries 10:30, with order_type "1".
            now.add(Calendar.MINUTE, 30);
            useTime = DateUtils.formatDate(now.getTime());//开始乘车时间
            builder.put("use_time", useTime);//开始乘车时间。立即
            builder.put("order_type", "1");
        }

        builder.put("re_submit", "2");

        final Object ycerMobileTag = tvOtherCustomer.getTag();
        boolean isRealOtherCustomer = false;//是否帮人叫车
        boolean isNofiPas = UserSession.getInstance().getBoolean("notifypassenger", false);
        // A non-empty phone tag means the order is for someone else. An empty or absent tag sends
        // an empty ycer_mobile and both SMS flags as "0".
        if (ycerMobileTag != null && !TextUtils.isEmpty((String) ycerMobileTag)) {
            isRealOtherCustomer = true;
        }

        if (isRealOtherCustomer) {
            builder.put("ycer_mobile", (String) ycerMobileTag);
            // Both SMS fields follow the single notifypassenger setting from the user session,
            // which defaults to false.
            builder.put("send_sms", isNofiPas ? "1" : "0");//是否发送短信给乘客
            builder.put("is_send_sms",isNofiPas ? "1" : "0");//是否已经发送短信
        } else {
            builder.put("ycer_mobile", "");//乘客电话号码，（替他人下单时需要传）
            builder.put("send_sms", "0");//是否发送短信给乘客
            builder.put("is_send_sms","0");//是否已经发送短信
        }

        // Coordinates go out as whole micro-degrees, and the long cast drops the fraction toward
        // zero. For example, a latitude of 31.2304567 becomes "31230456".
        String startLatMicro = String.valueOf((long) (startAddress.getLat() * 1E6));
        String startLngMicro = String.valueOf((long) (startAddress.getLng() * 1E6));
        String endLatMicro = String.valueOf((long) (endAddress.getLat() * 1E6));
        String endLngMicro = String.valueOf((long) (endAddress.getLng() * 1E6));

        builder.put("sound_type", "1");//乘车类型
        builder.put("sound_type", "1");//乘车类型
        builder.put("passenger_words", tvCommunication.getText().toString());//留言
        builder.put("city_id", startAddress.getCity_id());//当前城市id
        builder.put("start_lat", startLatMicro);//出发地点，纬度的微度角
        builder.put("start_lng", startLngMicro);//出发地点，经度的微度角
        builder.put("end_lat", endLatMicro);
        builder.put("end_lng", endLngMicro);

        // The builder is complete at this point. isShowInfo either sends it at once or waits for a
        // confirm dialog.
        isShowInfo(startAddress, endAddress, useTime, isRealOtherCustomer, builder);
    }

    /**
     * Asks for confirmation only for a trip that crosses cities or an order for another passenger.
     * Any other order is published immediately.
     */
    private void isShowInfo(final BaseGeoPointLable startAddress, final BaseGeoPointLable endAddress, final String useTime, final boolean isRealOtherCustomer, final RequestParams.Builder builder) {
        // Cities count as different only when the start has a non-null city id that does not equal
        // the end's. A start with no city id never triggers the dialog.
        boolean isDiffrentCity = startAddress != null && startAddress.getCity_id() != null && !startAddress.getCity_id().equals(endAddress.getCity_id());
        if (isDiffrentCity || isRealOtherCustomer) {

            String passengerName = "";
            String passengerTel = "";
            if (isRealOtherCustomer) {
                passengerName = tvOtherCustomer.getText().toString();
                passengerTel = (String) tvOtherCustomer.getTag();
            }

            String startAddr = startAddress.getName();
            String endAddr = endAddress.getName();
            boolean displayOtherPassengerInfo = isRealOtherCustomer;
            final int checkedId = gpCarmode.getCheckedRadioButtonId();
            String usetime = "";
            // The dialog shows the current time for an immediate order, not the
            // now-plus-30-minutes value sent in use_time.
            if (checkedId == R.id.rb_now) {
                Calendar now = Calendar.getInstance();
                usetime = DateUtils.formatDate(now.getTime());
            } else {
                usetime = useTime;
            }

            CityNameFormatter.confirmOrder(getContext(), passengerName, passengerTel, usetime, startAddr, endAddr, displayOtherPassengerInfo, new ResultCallback<Void>() {
                @Override
                public void onResult(Void result) {
                    // Checked again because the dialog can stay open long enough for a booked time
                    // to fall inside the 30-minute window.
                    if (verify())
                        return;
                    publishOrder(builder);
                }
            });

        } else {
            publishOrder(builder);
        }
    }

    /**
     * The last step of every send path: the presenter receives the finished builder, and its
     * result arrives in sendTaxiOrderSuccess.
     */
    private void publishOrder(RequestParams.Builder builder) {
        mPresenter.sendTaxiOrder(builder, getContext());
    }

    /**
     * Returns true to block sending. In book-ahead mode a missing time shakes the time label, and
     * a time under 30 minutes away also shows a message. Both modes then require both addresses.
     */
    private boolean verify() {
        int checkedId = gpCarmode.getCheckedRadioButtonId();
        if (checkedId == R.id.rb_future) {
            Object aLong = tvTime.getTag();
            if (aLong == null) {
                tvTime.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_shake));
                return true;
            } else if (((Long) aLong) < System.currentTimeMillis() + 30 * 60 * 1000) {
                showMessage(getString(R.string.main_half_an_hour));
                tvTime.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_shake));
                return true;
            }
        }
        // addressOrderForm is non-null here because sendTaxiOrder returns before calling verify
        // when it is null, and isShowInfo is only reached from there.
        BaseGeoPointLable startAddress = addressOrderForm.getStartAddress();
        BaseGeoPointLable endAddress = addressOrderForm.getEndAddress();
        if (startAddress == null) {
            return true;
        } else if (endAddress == null) {
            return true;
        }
        return false;
    }

    /**
     * A value of zero or below clears the text but is still stored as the tag. verify then rejects
     * it as less than 30 minutes ahead.
     */
    private void setTime(Long aLong) {
        if (aLong > 0) {
            tvTime.setText(DateUtils.formatTimestamp(aLong));
        } else {
            tvTime.setText("");
        }
        // The tag, not the displayed text, is what verify and sendTaxiOrder read as the booking
        // time.
        tvTime.setTag(aLong);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hiding, the current mode is saved as 1 (now) or 2 (book ahead) so that
        // observeCheckMode restores it.
        if (hidden) {//如果发现隐藏了，离开了这里
            if (formViewModel == null) {
                return;
            }
            if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_now) {
                formViewModel.setIntData(1);
            } else {
                formViewModel.setIntData(2);
            }
        } else {//回到了这个Fragment
            float translationX = viewAnim.getX();
            Log.d(TAG, "onHiddenChanged: " + translationX);

            if (formViewModel == null) {
                return;
            }
            // Returning to the fragment re-sends the taxi car type and, when both addresses are
            // set, the route coordinates.
            toLoop();
            showDist();
        }
    }

    /**
     * Creates a car type with an empty first argument and the taxi device type, and posts it to
     * the shared view model.
     */
    private void toLoop() {
        CarType carType = CarType.createCarType("", CarType.TAXIDEVICETYPE);
        formViewModel.setCarType(carType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the passenger and message fields keep their
        // previous values.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Code 4 is the passenger chooser started from tv_other_customer. The result carries the
        // extras "name" and "num".
        if (requestCode == 4) {
            String name = data.getStringExtra("name");
            String tel = data.getStringExtra("num");
            if (TextUtils.isEmpty(name)) {
                // With no name, the number is used as the label. For example, an empty name with
                // "13800000000" shows "13800000000".
                name = tel;
            }
            setAnotherPassenger(name, tel);
            // Stored in the view model as well, so observePassenger can restore the passenger when
            // the fragment's views are rebuilt.
            formViewModel.setAddressPair(name, tel);
        } else if (requestCode == 1) {//沟通要求
            String passenger_words = data.getStringExtra("passenger_words");
            setTakeMessage(passenger_words);
        }

    }

    private void setTakeMessage(String stringExtra) {
        tvCommunication.setChangeLayoutParams(true);
        tvCommunication.setText(stringExtra);
    }

    /**
     * The name is the visible label, and the phone number lives in the tag that sendTaxiOrder and
     * isShowInfo read.
     */
    private void setAnotherPassenger(String aPassengerName, String aPassengerTel) {
        tvOtherCustomer.setText(aPassengerName);
        tvOtherCustomer.setTag(aPassengerTel);
    }

    @Override
    public void sendTaxiOrderSuccess(final String order_id, final STATE state) {
        // Orders reported as UN_HANDLE or CANCEL_TIMEOUT open the dispatch screen. Every other
        // state opens the order detail screen, and both use request code 9.
        if (state == STATE.UN_HANDLE || state == STATE.CANCEL_TIMEOUT) {
            ARouter.getInstance().build("/order/DispatchActivity")
                    .withString("order_id", order_id)
                    .navigation(activity == null ? getMyContext() : activity, 9);
        } else
            ARouter.getInstance().build("/order/RentOrderDetailActivity")
                    .withString("order_id", order_id)
                    .navigation(activity == null ? getMyContext() : activity, 9);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Returns the hosting activity. sendTaxiOrderSuccess falls back to it when the base class's
     * activity field is null.
     */
    public Activity getMyContext() {
        return getActivity();
    }

    @Override
    public int getBottomHeight() {
        // Ride-now mode sums 50 + 16 + 66 + 79 = 211 dp. Book-ahead mode returns 260 dp, leaving
        // room for the visible time chooser. Both are converted to pixels for the current density.
        if (gpCarmode.getCheckedRadioButtonId() == R.id.rb_now) {
            return DensityUtils.dipToPx(MiuBaseApp.self, 50 + 16 + 66 + 79);
        }
        return DensityUtils.dipToPx(MiuBaseApp.self, 260);
    }
}
