/*
 * Books an airport pickup or drop-off ride. The rgpAp radio group picks the mode, and the user
 * chooses addresses through SelectAddressActivity, a date and time, an optional flight number, a
 * car class and a dispatch fee. Each completed change asks the presenter for a price estimate, and
 * a successful estimate enables the debounced order button. State is split between fields
 * (start_lat/start_log, cityCode, time, carType) and view tags. txtStartAddr's tag holds a
 * BaseGeoPointLable, or a PlaneInfo once a flight is matched. txtEndAddr's tag holds the
 * destination, the date and time tags mark that a choice was made, and the tips tag holds the fee.
 * rlPlanedate being non-clickable is the flag for "flight matched".
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.AirPortTripContract;
import com.fenmevan.main_lib.mvp.model.entity.Car_info;
import com.fenmevan.main_lib.mvp.model.entity.PlaneInfo;
import com.fenmevan.main_lib.mvp.presenter.AirPortTripPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;
import com.fenmevan.provider.entityProvider.STATE;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AirPortTripComponent;
import unnamed.CityNameFormatter;
import unnamed.DateUtils;
import unnamed.DialogUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtils;
import unnamed.RequestParams;
import unnamed.ResultCallback;
import unnamed.UserSession;
import unnamed.ViewAnimUtils;

/**
 * 接机、送机
 */
public class AirPortTripActivity extends BaseMvpActivity<AirPortTripPresenter> implements View.OnClickListener, AirPortTripContract.View {

    @BindView(2131427739)
    ImageView timeImg;
    @BindView(2131427672)
    RelativeLayout rlPlanenum;
    @BindView(R2.id.txt_usecardate)
    TextView txtUsecardate;
    @BindView(2131427408)
    ImageView dateImg;
    @BindView(R2.id.rl_planedate)
    RelativeLayout rlPlanedate;
    @BindView(2131427833)
    TextView txtUsecartime;
    @BindView(R2.id.rl_usecar)
    RelativeLayout rlUsecar;
    @BindView(2131427634)
    ImageView planeImg;
    @BindView(2131427437)
    RightIconOperationEditText etPlanenum;
    @BindView(2131427431)
    ImageView endAddrImg;
    @BindView(2131427828)
    TextView txtEndAddr;
    @BindView(R2.id.rl_input_endaddr)
    RelativeLayout rlInputEndaddr;
    @BindView(2131427527)
    ImageView imgChangeLine;
    @BindView(R2.id.txt_start_addr)
    TextView txtStartAddr;
    @BindView(R2.id.rad_meetap)
    RadioButton radMeetap;
    @BindView(R2.id.rad_toap)
    RadioButton radToap;
    /**
     * The checked id of this group selects pickup or drop-off; onClick, onActivityResult and the
     * flight-number watcher branch on it.
     */
    @BindView(2131427654)
    RadioGroup rgpAp;
    @BindView(2131427568)
    View lineViewTop;
    @BindView(R2.id.left_btn)
    ImageButton leftBtn;
    @BindView(2131427754)
    TextView tryPrice;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(2131427405)
    TextView couponUsed;
    @BindView(2131427402)
    LinearLayout couponLayout;
    @BindView(R2.id.try_price_bottom)
    LinearLayout tryPriceBottom;
    @BindView(2131427567)
    View lineViewBottom;
    /**
     * Enabled only by getFutureSuccess and disabled again by setView, so an order can only be sent
     * after a price estimate for the current inputs.
     */
    @BindView(2131427700)
    Button sendOrder;

    /**
     * Request code for the free address search (MODE_HISTORY); onActivityResult writes its result
     * to the end in pickup mode and to the start in drop-off mode.
     */
    private static final int MEETAPCODE = 1;//从接到-->到任意点
    /**
     * Request code for the airport search (PLANE_STATION); onActivityResult writes its result to
     * the start in pickup mode and to the end in drop-off mode.
     */
    private static final int MEETAPCODE_START = 3;//从任意到-->到接
    @BindView(R2.id.rad_economy)
    RadioButton radEconomy;
    @BindView(R2.id.rad_comfort)
    RadioButton radComfort;
    @BindView(R2.id.rad_business)
    RadioButton radBusiness;
    @BindView(R2.id.rad_luxury)
    RadioButton radLuxury;
    @BindView(2131427655)
    RadioGroup rgpChooseCartype;
    @BindView(2131427577)
    LinearLayout llChooseCartype;
    @BindView(2131427594)
    LinearLayout llPrice;
    @BindView(2131427569)
    View lineViewUsecartime;
    /**
     * The second part of the date picked before a flight lookup, passed to the presenter as the
     * flight date.
     */
    private String getPlaneDate;
    /**
     * Start coordinates read by getPrice and the price-detail screen; they come from startAddress,
     * from an address result, or from a matched PlaneInfo divided by 1E6.
     */
    private double start_lat;
    private double start_log;
    /**
     * City id sent with estimates and orders; it is taken from whichever source last set the start
     * point.
     */
    private String cityCode;
    /**
     * Dispatch fee copied from the tips tag on each getPrice call, 0 when none was chosen.
     */
    private int tip;
    /**
     * Date string from the date picker, later combined with the hour and minute in saveDate.
     */
    private String date;
    /**
     * Booking time in epoch milliseconds; 0 means not chosen, in which case getPrice and the price
     * detail use the current time while sendOrder refuses to order.
     */
    private long time;
    /**
     * Car class code set by getCarType: economy 4, comfort 1, business 2, luxury 3; it stays 0
     * until a class button is checked.
     */
    private int carType;
    private double end_lat;
    private double end_log;
    /**
     * The four class flags come from the intent, decide which class buttons are shown, and are
     * forwarded unchanged to the price-detail screen.
     */
    private boolean comfortable;
    private boolean business;
    private boolean luxurious;
    private boolean economy;
    /**
     * Passed through from the incoming intent to the price-detail screen.
     */
    private List<Car_info> car_infoList;
    /**
     * Visible class buttons in the fixed order economy, comfort, business, luxury; the first one
     * becomes the default selection.
     */
    private List<RadioButton> cacheRadioList = new ArrayList<>();
    //加载框
    private LoadingDialog waiting;
    /**
     * Start address handed in by the caller; it prefills the start in drop-off mode and scopes
     * address searches to its city.
     */
    private BaseGeoPointLable startAddress;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        AirPortTripComponent.builder()
                .appComponent(appComponent)
                .activity(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_air_port_trip;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        car_infoList = (List<Car_info>) getIntent().getSerializableExtra("car_info");
        comfortable = getIntent().getBooleanExtra("comfortable", false);
        business = getIntent().getBooleanExtra("business", false);
        luxurious = getIntent().getBooleanExtra("luxurious", false);
        economy = getIntent().getBooleanExtra("economy", false);
        startAddress = (BaseGeoPointLable) getIntent().getSerializableExtra("startAddress");
        initView();
        initListener();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        this.radEconomy.setVisibility(economy ? View.VISIBLE : View.GONE);
        this.radComfort.setVisibility(comfortable ? View.VISIBLE : View.GONE);
        this.radBusiness.setVisibility(business ? View.VISIBLE : View.GONE);
        this.radLuxury.setVisibility(luxurious ? View.VISIBLE : View.GONE);
        // Adding in this order makes the cheapest visible class the default. For example, with
        // only comfortable and luxurious true, the list is [comfort, luxury] and comfort is
        // checked.
        if (economy) {
            cacheRadioList.add(radEconomy);
        }
        if (comfortable) {
            cacheRadioList.add(radComfort);
        }
        if (business) {
            cacheRadioList.add(radBusiness);
        }
        if (luxurious) {
            cacheRadioList.add(radLuxury);
        }

        // With no class offered the selector is hidden, nothing is checked and carType keeps its
        // value.
        if (cacheRadioList.size() <= 0) {
            llChooseCartype.setVisibility(View.GONE);
        } else {
            llChooseCartype.setVisibility(View.VISIBLE);
            // This runs before initListener registers the class listener, so it triggers no
            // estimate; getPrice reads the checked id later instead.
            cacheRadioList.get(0).setChecked(true);
        }

        // 开启防抖操作
        RxView.clicks(sendOrder)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    // Runs once per burst of taps. Debounce passes a click only after 200 ms with
                    // no further click, and observeOn moves it back to the main thread because
                    // debounce emits on RxJava's computation scheduler.
                    @Override
                    public void accept(Object o) {
                        sendOrder();
                    }
                });
    }

    private void sendOrder() {
        // Stops silently when the login check fails; anything shown to the user comes from that
        // helper.
        if (!CityNameFormatter.isLogin(self)) {
            return;
        }
        // A clickable date row means no flight is matched, so both a picked date and a picked time
        // are required, and a missing one is shaken.
        if (rlPlanedate.isClickable()) {
            if (txtUsecardate.getTag() == null) {
                txtUsecardate.startAnimation(AnimationUtils.loadAnimation(self, R.anim.main_shake));
                return;
            }
            if (txtUsecartime.getTag() == null) {
                txtUsecartime.startAnimation(AnimationUtils.loadAnimation(self, R.anim.main_shake));
                return;
            }
        }
        // With a flight matched the date comes from the flight, so only the pickup-time tag is
        // checked.
        if (!rlPlanedate.isClickable() && (txtUsecartime.getTag() == null)) {
            txtUsecartime.startAnimation(AnimationUtils.loadAnimation(self, R.anim.main_shake));
            return;
        }
        // The time must be more than 1,700,000 ms (about 28.3 minutes) after now. For example, at
        // 10:00 a 10:20 booking is refused and 10:30 passes. Being looser than saveDate's
        // 30-minute check, a time accepted there still passes for about 1.7 minutes afterwards.
        if ((time == 0 || time < System.currentTimeMillis() + 1700000)) {
            txtUsecardate.startAnimation(AnimationUtils.loadAnimation(self, R.anim.main_shake));
            return;
        }
        String cusTimeTxt = DateUtils.format(new Date(time == 0 ? System.currentTimeMillis() : time));
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.put("ycer_id", "" + UserSession.getInstance().getUserId());
        // Matched flight: the start point and flight fields come from the PlaneInfo on the start
        // tag, whose coordinates are already in 1E6 units. The end coordinates are scaled to
        // match, so 31.2 is sent as 3.12E7.
        if (!rlPlanedate.isClickable()) {//已匹配航班信息
            // These casts depend on both address tags being set, the same precondition getPrice
            // has; setView clears the tags and disables the button together.
            BaseGeoPointLable baseGeoPointLable = (BaseGeoPointLable) this.txtEndAddr.getTag();
            PlaneInfo planeInfo = (PlaneInfo) txtStartAddr.getTag();
            builder.put("start_addr", planeInfo.getTo())
                    .put("end_addr", baseGeoPointLable.getName())
                    .put("start_lat", planeInfo.getLat() + "")
                    .put("start_lng", planeInfo.getLng() + "")
                    .put("plane_date", planeInfo.getDdtime_full())
                    .put("plane_arr", planeInfo.getPlane_arr())
                    .put("plane_dep", planeInfo.getPlane_dep())
                    .put("end_lat", String.valueOf(baseGeoPointLable.getLat() * 1E6))
                    .put("end_lng", String.valueOf(baseGeoPointLable.getLng() * 1E6));
        } else {
            // Without a matched flight the start tag is a BaseGeoPointLable from the address
            // search or from startAddress, and the picked time doubles as plane_date.
            BaseGeoPointLable baseGeoPointLable = (BaseGeoPointLable) txtStartAddr.getTag();
            BaseGeoPointLable endAddr = (BaseGeoPointLable) txtEndAddr.getTag();
            builder.put("start_addr", baseGeoPointLable.getName())
                    .put("end_addr", endAddr.getName())
                    .put("start_lat", String.valueOf(baseGeoPointLable.getLat() * 1E6))
                    .put("start_lng", String.valueOf(baseGeoPointLable.getLng() * 1E6))
                    .put("plane_date", cusTimeTxt)
                    .put("end_lat", String.valueOf(endAddr.getLat() * 1E6))
                    .put("end_lng", String.valueOf(endAddr.getLng() * 1E6));
        }
        builder.put("order_type", "6");
        builder.put("use_time", cusTimeTxt);
        builder.put("ycer_mobile", "");
        builder.put("send_sms", "0");
        builder.put("city_id", this.cityCode);
        // Duration and distance are the presenter's figures from the last route estimate;
        // onActivityResult resets them whenever an address changes.
        builder.put("duration", "" + mPresenter.getDuration());
        builder.put("distance", "" + mPresenter.getLastDistance());
        builder.put("car_type", "" + carType);
        builder.put("rent_type", "0");
        // The tips tag holds the Integer fee from the main_tipsmoney array, set in the tips
        // dialog; with no choice 0 is sent.
        int tempTip = this.tips.getTag() == null ? 0 : (Integer) this.tips.getTag();
        builder.put("money", "" + tempTip);
        mPresenter.sendOrder(builder);
    }

    private void initListener() {
        // Every listed view routes to onClick, where txtUsecardate shares the date-row branch.
        this.rlPlanedate.setOnClickListener(this);
        this.txtUsecardate.setOnClickListener(this);
        this.txtUsecardate.setOnClickListener(this);
        this.rlUsecar.setOnClickListener(this);
        this.leftBtn.setOnClickListener(this);
        this.rlInputEndaddr.setOnClickListener(this);
        this.txtStartAddr.setOnClickListener(this);
        this.tips.setOnClickListener(this);
        this.tryPriceBottom.setOnClickListener(this);
        initHeadRadListener();
        initEtListener();
        setRgpChooseCartype();
    }

    private void setRgpChooseCartype() {
        // Changing the class recomputes carType and requests a new estimate; getPrice returns
        // early until both addresses are set.
        rgpChooseCartype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, final int i) {
                getCarType(i);
                getPrice();
            }
        });
    }

    private void changView(int id) {
        // Switches between the two modes. Pickup clears the start, because it must come from an
        // airport search or a matched flight, and shows the flight-number row. Drop-off hides that
        // row and prefills the start from startAddress. Both end with setView, which clears the
        // end, date, time and flight number.
        Resources resources = getResources();
        if (id == R.id.rad_meetap) {//接机
            this.txtStartAddr.setText("");
            this.txtStartAddr.setTag(null);
            this.lineViewTop.setVisibility(View.VISIBLE);
            ViewAnimUtils.animateTo(this.imgChangeLine, 100, 0);
            this.rlPlanenum.setVisibility(View.VISIBLE);
            Drawable startDrawable = resources.getDrawable(R.drawable.main_input_start);
            startDrawable.setBounds(0, 0, startDrawable.getMinimumWidth(), startDrawable.getMinimumHeight());
            this.txtStartAddr.setCompoundDrawables(startDrawable, null, null, null);
            this.endAddrImg.setBackgroundResource(R.drawable.main_input_end);
            setView();

        } else if (id == R.id.rad_toap) {//送机

            this.lineViewTop.setVisibility(View.GONE);
            // The third argument is 0 for pickup and half the radio group's width plus 30 for
            // drop-off, for example 330 for a 600-pixel-wide group.
            ViewAnimUtils.animateTo(imgChangeLine, 100, this.rgpAp.getWidth() / 2 + 30);
            this.rlPlanenum.setVisibility(View.GONE);

            Drawable endDrawable = resources.getDrawable(R.drawable.main_input_end);
            endDrawable.setBounds(0, 0, endDrawable.getMinimumWidth(), endDrawable.getMinimumHeight());
            this.txtStartAddr.setCompoundDrawables(endDrawable, null, null, null);
            this.endAddrImg.setBackgroundResource(R.drawable.main_toap_end);
            // Without a start address from the caller, a message is shown and the start field
            // keeps whatever it had.
            if (startAddress != null) {
                start_lat = startAddress.getLat();
                start_log = startAddress.getLng();
                cityCode = startAddress.getCity_id();
                txtStartAddr.setText(startAddress.getDetailAddr());
                txtStartAddr.setTag(startAddress);
            } else {
                showMessage("网络较差！");
            }
            setView();
        }
    }

    /**
     * 切换接机、送机隐藏某布局
     */
    private void setView() {
        // Resets the form to the unmatched, unpriced state: hides the price and time rows, makes
        // the date row and start field clickable again, clears the flight number, end, date and
        // time, and disables ordering. It leaves the start tag, tips and carType untouched.
        if (tryPriceBottom.getVisibility() == View.VISIBLE) {
            tryPriceBottom.setVisibility(View.GONE);
            lineViewBottom.setVisibility(View.GONE);
        }
        if (rlUsecar.getVisibility() == View.VISIBLE) {
            rlUsecar.setVisibility(View.GONE);
            lineViewUsecartime.setVisibility(View.GONE);
        }
        rlPlanedate.setClickable(true);
        txtStartAddr.setClickable(true);
        etPlanenum.setText("");
        etPlanenum.setTag(null);
        txtEndAddr.setText("");
        txtEndAddr.setTag(null);
        txtEndAddr.setText("");
        txtEndAddr.setTag(null);
        txtUsecartime.setText("");
        txtUsecartime.setTag(null);
        txtUsecardate.setText("");
        txtUsecardate.setTag(null);
        sendOrder.setEnabled(false);
    }

    private void initEtListener() {
        // The search key hides the keyboard and, with a non-empty flight number, simulates a tap
        // on the date row, which then starts the flight lookup through onClick.
        this.etPlanenum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) textView
                            .getContext().getSystemService(INPUT_METHOD_SERVICE);
                    // Hiding only when the input method is active avoids a call with no keyboard
                    // showing; returning true below consumes the search action.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                textView.getApplicationWindowToken(), 0);
                    }
                    if (!TextUtils.isEmpty(etPlanenum.getText().toString())) {
                        rlPlanedate.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        this.etPlanenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the flight number while a flight is matched in pickup mode drops the
                // PlaneInfo start and resets the form. getPlaneInfoSuccess makes both views
                // non-clickable together, so that state is exactly "matched".
                if (etPlanenum.getText().toString().length() <= 0) {
                    if (!rlPlanedate.isClickable() && !txtStartAddr.isClickable() && (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap)) {
                        if (txtStartAddr.getTag() != null) {
                            txtStartAddr.setText("");
                            txtStartAddr.setTag(null);
                        }
                        setView();
                    }
                }
            }
        });
    }

    private void initHeadRadListener() {
        // Every change of mode goes through changView, which also wipes the previous mode's
        // inputs.
        this.rgpAp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                changView(i);
            }
        });
    }

    private void getPlaneInfo() {
        // A null result means the picker was dismissed, so no lookup is made. The flight search
        // passes "2", the same id used for the pickup airport search, and the answer comes back
        // through getPlaneInfoSuccess or getPlaneInfoFailed.
        CityNameFormatter.pickDate(self, new ResultCallback<String[]>() {
            @Override
            public void onResult(String[] result) {
                if (result == null) {
                    return;
                }
                String date[] = formatDate(result[0]);
                getPlaneDate = date[1];
                mPresenter.getPlaneInfo(getPlaneDate, etPlanenum.getText().toString(), "2");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The date row and date text share this branch. In pickup mode with a matched flight the
        // date is locked. A typed flight number turns the tap into a flight lookup; otherwise a
        // plain date is picked.
        if (id == R.id.rl_planedate || id == R.id.txt_usecardate) {//用车日期
            if (!rlPlanedate.isClickable() && (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap)) {//接机
                showMessage("已经与航班号对应，无法修改！");
            } else {
                if (!TextUtils.isEmpty(etPlanenum.getText().toString())) {
                    getPlaneInfo();
                } else {
                    CityNameFormatter.pickDate(self, new ResultCallback<String[]>() {
                        @Override
                        public void onResult(final String[] result) {
                            String date[] = formatDate(result[0]);
                            // When a time is already chosen, the new date is checked together with
                            // it in the array overload of saveDate. The String cast relies on the
                            // tag set by saveDate; the Long tag from the flight-duration picker
                            // only exists while the date row is locked.
                            Object cartime = txtUsecartime.getTag();
                            if (cartime != null) {
                                String time = (String) cartime;
                                saveDate(date, time, result);
                            } else {
                                // With no time yet, the date is stored without the 30-minute check
                                // and the time row is revealed; the check happens once the time is
                                // picked.
                                txtUsecardate.setText(date[0] + "-" + date[1]);
                                txtUsecardate.setTag(date[0] + "-" + date[1]);
                                rlUsecar.setVisibility(result == null ? View.GONE : View.VISIBLE);
                                lineViewUsecartime.setVisibility(result == null ? View.GONE : View.VISIBLE);
                                AirPortTripActivity.this.date = date[1];
                            }
                        }
                    });
                }

            }
        } else if (id == R.id.txt_usecardate) {
            if (!rlPlanedate.isClickable() && (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap)) {//接机
                showMessage("已经与航班号对应，无法修改！");
                return;
            }
        } else if (id == R.id.txt_start_addr) {
            // The start field is locked while a flight is matched in pickup mode. Otherwise
            // drop-off opens the free address search and pickup opens the airport search with id
            // "2"; onActivityResult routes each result by its request code and the current mode.
            if (!rlPlanedate.isClickable() && (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap)) {//接机
                showMessage("已经与航班号对应，无法修改！");
                return;
            }
            if (!rlPlanedate.isClickable() && (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap)) {//接机
                showMessage("已经与航班号对应，无法修改！");
                return;
            }
            if (rgpAp.getCheckedRadioButtonId() == R.id.rad_toap && rlPlanedate.isClickable()) {//送机
                Intent intent = new Intent(self, SelectAddressActivity.class);
                if (startAddress != null) {
                    intent.putExtra("cityId", startAddress.getCity_id());
                    intent.putExtra("cityName", startAddress.getCityName());
                }
                intent.putExtra("mode", SelectAddressActivity.MODE_HISTORY);
                intent.putExtra("hint", self.getString(R.string.main_go_where));
                startActivityForResult(intent, MEETAPCODE);
            } else if (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap && rlPlanedate.isClickable()) {//接机
                Intent intent = new Intent(self, SelectAddressActivity.class);
                if (startAddress != null) {
                    intent.putExtra("cityId", startAddress.getCity_id());
                    intent.putExtra("cityName", startAddress.getCityName());
                }
                intent.putExtra("mode", SelectAddressActivity.PLANE_STATION);
                intent.putExtra("id", "2");//接机：id=2
                intent.putExtra("hint", self.getString(R.string.main_go_where));
                startActivityForResult(intent, MEETAPCODE_START);
            }
        } else if (id == R.id.rl_input_endaddr) {
            // In pickup the destination is free (MODE_HISTORY). In drop-off it is an airport search
            // (PLANE_STATION, id 1). Both are scoped to the current start address's city when known.
            if (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap) {//接机
                Intent intent = new Intent(self, SelectAddressActivity.class);
                Object object = this.txtStartAddr.getTag();
                if (object instanceof BaseGeoPointLable) {
                    BaseGeoPointLable baseGeoPointLable = (BaseGeoPointLable) object;
                    intent.putExtra("cityId", baseGeoPointLable.getCity_id());
                    intent.putExtra("cityName", baseGeoPointLable.getCityName());
                }
                intent.putExtra("mode", SelectAddressActivity.MODE_HISTORY);
                intent.putExtra("hint", self.getString(R.string.main_go_where));
                startActivityForResult(intent, MEETAPCODE);
            } else if (rgpAp.getCheckedRadioButtonId() == R.id.rad_toap) {//送机
                Intent intent = new Intent(self, SelectAddressActivity.class);
                Object object = this.txtStartAddr.getTag();
                if (object instanceof BaseGeoPointLable) {
                    BaseGeoPointLable baseGeoPointLable = (BaseGeoPointLable) object;
                    intent.putExtra("cityId", baseGeoPointLable.getCity_id());
                    intent.putExtra("cityName", baseGeoPointLable.getCityName());
                }
                intent.putExtra("mode", SelectAddressActivity.PLANE_STATION);
                intent.putExtra("id", "1");//送机:id=1
                intent.putExtra("hint", self.getString(R.string.main_go_where));
                startActivityForResult(intent, MEETAPCODE_START);
            }
        } else if (id == R.id.try_price_bottom) {
            // The presenter decides whether an estimate exists to show. The detail screen gets the
            // same distance, duration, class, start, end, time and city that drove the last
            // estimate, with a tip of 0.
            if (!mPresenter.canGoDetail()) {
                return;
            }
            Intent intent = new Intent(self, GalleryPriceActivity.class);
            intent.putExtra("distance", mPresenter.getLastDistance());
            intent.putExtra("duration", mPresenter.getDuration());
            intent.putExtra("show_detail", false);
            intent.putExtra("tip", 0);
            intent.putExtra("type", 1);
            intent.putExtra("rentType", 5);
            intent.putExtra("carType", carType);
            // The start tag is a PlaneInfo once a flight is matched, so the start comes from the
            // fields that every start tag sets, as in getPrice.
            BaseGeoPointLable endBaseGeoPointLable = (BaseGeoPointLable) txtEndAddr.getTag();
            intent.putExtra("start_lat", start_lat);
            intent.putExtra("start_lng", start_log);
            intent.putExtra("end_lat", endBaseGeoPointLable.getLat());
            intent.putExtra("end_lng", endBaseGeoPointLable.getLng());
            intent.putExtra("usetime", time == 0 ? System.currentTimeMillis() : time);
            intent.putExtra("citycode", cityCode);
            intent.putExtra("comfortable", comfortable);
            intent.putExtra("business", business);
            intent.putExtra("luxurious", luxurious);
            intent.putExtra("economy", economy);
            intent.putExtra("car_info", (Serializable) car_infoList);
            startActivity(intent);
        } else if (id == R.id.left_btn) {//返回
            finish();
        } else if (id == R.id.rl_usecar) {//用车时间
            // With a matched flight in pickup mode, the time is picked as a delay after the
            // flight's time; otherwise a clock time is picked for the chosen date.
            if (!rlPlanedate.isClickable() && (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap)) {//接机
                showPb(1);
            } else {
                showPb(2);
            }
        } else if (id == R.id.tips) {
            // The label and amount arrays are read by the same index, so they must stay the same
            // length and order. Index 0 shows the bare label, while any other index appends its
            // text. The Integer amount goes on the tag and a new estimate is requested.
            final String[] tipsmoneytext = getResources().getStringArray(R.array.main_tipsmoneytext);
            final int[] tipsmoney = getResources().getIntArray(R.array.main_tipsmoney);
            DialogUtils.showList(self, null, tipsmoneytext, new ResultCallback<Integer>() {
                @Override
                public void onResult(Integer result) {
                    if (result == 0) {
                        tips.setText("调度费");
                    } else {
                        tips.setText(String.format("调度费%s", tipsmoneytext[result.intValue()]));
                    }
                    tips.setTag(tipsmoney[result.intValue()]);
                    getPrice();
                }
            });
        }
    }

    private void showPb(int mode) {
        switch (mode) {
            case 1:
                CityNameFormatter.pickDuration(self, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(String[] result) {
                        // The flight time is reduced to whole minutes and result[1] minutes are
                        // added. A flight time ending 14:00 with result[1] of "30" gives a pickup
                        // at 14:30, stored in time and on the tag as a Long. A parse failure
                        // leaves time unchanged and requests no estimate, and this path skips the
                        // 30-minute check, which sendOrder applies later.
                        txtUsecartime.setText(result[0] + result[1] + result[2]);
                        String planeTime = ((PlaneInfo) txtStartAddr.getTag()).getDdtime_full();//航班时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        long startTime = 0;
                        try {
                            Date dataStart = sdf.parse(planeTime);
                            startTime = dataStart.getTime() / (60 * 1000) + Integer.valueOf(result[1]);
                            time = startTime * 1000 * 60;
                            txtUsecartime.setTag(time);//保存时间戳
                            getPrice();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 2:
                // The picker returns hour and minute separately, and they are combined with the
                // date field from the date picker.
                CityNameFormatter.pickTime(self, new ResultCallback<String[]>() {
                    @Override
                    public void onResult(final String[] result) {
                        saveDate(date, result[0], result[1]);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void saveDate(String date, String time, String time2) {
        // Parses "date HH:mm"; a parse failure leaves appointTime at 0, which falls into the
        // rejection below. At 10:00, picking 10:20 is refused and 10:40 accepted. On success the
        // tag keeps the "HH:mm" text so a later date change can recombine it, and getPrice returns
        // early if an address is missing.
        String str = date + " " + time + ":" + time2;
        long appointTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date reservationDate = sdf.parse(str);
            appointTime = reservationDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (appointTime < System.currentTimeMillis() + 1000 * 60 * 30) {
            showMessage("预约车需要提前半小时预约");
            txtUsecartime.setTag(null);
            txtUsecartime.setText(self.getResources().getString(R.string.main_write_usecartime));
        } else {
            this.time = appointTime;
            txtUsecartime.setText(time + ":" + time2);
            txtUsecartime.setTag(time + ":" + time2);
            getPrice();
        }
    }

    private void saveDate(String date[], String time, String[] result) {
        // Used when the date changes after a time was already picked: date[1] is joined with the
        // stored "HH:mm". A time too close to now clears the date rather than the time, and on
        // success both date and time are updated. An estimate is requested only when both
        // addresses are set.
        String str = date[1] + " " + time;
        long appointTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date reservationDate = sdf.parse(str);
            appointTime = reservationDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (appointTime < System.currentTimeMillis() + 1000 * 60 * 30) {
            showMessage("预约车需要提前半小时预约");
            txtUsecardate.setTag(null);
            txtUsecardate.setText(self.getResources().getString(R.string.main_write_usecardate));
        } else {
            txtUsecardate.setText(date[0] + "-" + date[1]);
            txtUsecardate.setTag(date[0] + "-" + date[1]);
            rlUsecar.setVisibility(result == null ? View.GONE : View.VISIBLE);
            lineViewUsecartime.setVisibility(result == null ? View.GONE : View.VISIBLE);
            this.date = date[1];
            this.time = appointTime;
            if (this.txtEndAddr.getTag() != null && this.txtStartAddr.getTag() != null) {
                getPrice();
            }
        }
    }

    /***
     * 获取航班信息后刷新价格
     */
    @Override
    public void getPlaneInfoSuccess(PlaneInfo planeInfo) {
        // A non-empty actual-arrival field means the flight has already landed: only a message is
        // shown and nothing is matched. Otherwise the start becomes the arrival airport and the
        // form enters the matched state, with the date row and start field locked.
        if (planeInfo != null) {
            if (!TextUtils.isEmpty(planeInfo.getSjddtime_full())) {
                showMessage("航班已经到了，请您自行选择日期！");
            } else {
                cityCode = planeInfo.getCity_id();
                txtStartAddr.setText(planeInfo.getTo());
                txtUsecardate.setText(planeInfo.getDate());
                txtStartAddr.setTag(planeInfo);
                rlPlanedate.setClickable(false);
                txtStartAddr.setClickable(false);
                rlUsecar.setVisibility(View.VISIBLE);
                lineViewUsecartime.setVisibility(View.VISIBLE);
                // PlaneInfo coordinates are in 1E6 units, so 31200000 becomes 31.2 degrees for the
                // estimate.
                start_lat = (double) planeInfo.getLat() / 1E6;
                start_log = (double) planeInfo.getLng() / 1E6;
                // A previously picked time is dropped because the pickup time is measured from
                // this flight.
                this.txtUsecartime.setText("");
                this.txtUsecartime.setTag(null);
                // The start tag was just set, so this effectively waits for a destination; the old
                // price row is hidden while the new estimate is fetched.
                if (this.txtStartAddr.getTag() != null && this.txtEndAddr.getTag() != null) {//获取航班信息试算
                    if (tryPriceBottom.getVisibility() == View.VISIBLE) {
                        tryPriceBottom.setVisibility(View.GONE);
                        lineViewBottom.setVisibility(View.GONE);
                    }
                    getPrice();

                }
            }
        }
    }

    /***
     * 试算价格
     */
    private void getPrice() {
        // Both tags are required. The start comes from the fields because its tag may be a
        // PlaneInfo, and the end from its BaseGeoPointLable tag. carType and tip are refreshed
        // from the views, an unset time becomes now, and the reply arrives in getFutureSuccess or
        // getFutureFailed.
        Object startTag = this.txtStartAddr.getTag();
        Object endTag = this.txtEndAddr.getTag();
        if (startTag == null || endTag == null) {
            return;
        }
        BaseGeoPointLable endBaseGeoPointLable = (BaseGeoPointLable) endTag;
        LogUtils.d(TAG, "getPrice: endBaseGeoPointLable" + endBaseGeoPointLable.toString());
        LatLonPoint start = new LatLonPoint(start_lat, start_log);
        LatLonPoint end = new LatLonPoint(endBaseGeoPointLable.getLat(), endBaseGeoPointLable.getLng());
        getCarType(rgpChooseCartype.getCheckedRadioButtonId());
        if (this.tips.getTag() != null) {
            tip = (int) this.tips.getTag();
        } else {
            tip = 0;
        }
        mPresenter.getFuturePrice(start, end, "" + carType, "5", this.cityCode, this.time == 0 ? System.currentTimeMillis() : this.time, "" + tip);
    }

    private void getCarType(int id) {
        // Maps the class button id to its code; any other id, including -1 when nothing is
        // checked, leaves carType unchanged.
        if (id == R.id.rad_economy) {
            carType = 4;
        } else if (id == R.id.rad_comfort) {
            carType = 1;
        } else if (id == R.id.rad_business) {
            carType = 2;
        } else if (id == R.id.rad_luxury) {
            carType = 3;
        }
    }

    private static String[] formatDate(String result) {
        // Splits a picker string at its first "(" and last space. For "A(B) C D" this gives
        // date[0]="A" and date[1]="D". Input with no "(" makes substring throw.
        String[] date = new String[2];
        int toSpot = result.indexOf("(");
        int starSpace = result.lastIndexOf(" ");
        String nowYear = result.substring(0, toSpot);
        String markDate = result.substring(starSpace + 1);
        date[0] = nowYear;
        date[1] = markDate;
        return date;
    }

    /***
     * 获取航班信息失败
     */
    @Override
    public void getPlaneInfoFailed() {
        // Returns to the unmatched state, clearing the start and all other inputs, so a new flight
        // number or address can be entered.
        rlPlanedate.setClickable(true);
        txtStartAddr.setClickable(true);
        this.txtStartAddr.setText("");
        this.txtStartAddr.setTag(null);
        setView();
    }

    @Override
    public void getFutureSuccess(String s, String s1, double couponMoney, String data) {
        // The first string is shown as the price and the last one is kept on the price row's tag.
        // A coupon row appears only for a positive coupon amount, and ordering becomes possible.
        tryPrice.setText(s);
        if (couponMoney > 0) {
            couponLayout.setVisibility(View.VISIBLE);
            couponUsed.setText(String.format("%s", couponMoney));
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        tryPriceBottom.setVisibility(View.VISIBLE);
        lineViewBottom.setVisibility(View.VISIBLE);
        tryPriceBottom.setTag(data);
        sendOrder.setEnabled(true);
        sendOrder.setTextColor(Color.WHITE);
    }

    @Override
    public void getFutureFailed(String message) {
        showMessage(message);
    }

    /***
     * 下单成功
     */
    @Override
    public void sendRentOrderSuccess(String orderId, STATE orderState) {
        // An order still waiting to be handled opens the dispatch screen; every other state opens
        // the order detail.
        if (orderState == STATE.UN_HANDLE) {
            ARouter.getInstance().build("/order/DispatchActivity")
                    .withString("order_id", orderId).navigation(self);
        } else {
            ARouter.getInstance().build("/order/RentOrderDetailActivity")
                    .withString("order_id", orderId).navigation(self);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed searches leave the form as it is. Any accepted address resets the
        // presenter's last distance before routing, since the route has changed.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        mPresenter.resetDistance();
        switch (requestCode) {
            // For the free search the result is the destination in pickup mode and the start in
            // drop-off mode; only a new start changes cityCode.
            case MEETAPCODE:
                BaseGeoPointLable baseGeoPointLable1 = (BaseGeoPointLable) data.getSerializableExtra("data");
                if (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap) {//接机
                    end_lat = baseGeoPointLable1.getLat();
                    end_log = baseGeoPointLable1.getLng();
                    txtEndAddr.setText(baseGeoPointLable1.getName());
                    txtEndAddr.setTag(baseGeoPointLable1);
                    getPrice();
                } else {
                    start_lat = baseGeoPointLable1.getLat();
                    start_log = baseGeoPointLable1.getLng();
                    cityCode = baseGeoPointLable1.getCity_id();
                    txtStartAddr.setText(baseGeoPointLable1.getName());
                    txtStartAddr.setTag(baseGeoPointLable1);
                    getPrice();
                }
                break;
            case MEETAPCODE_START:
                // For the airport search the result is the pickup start, which sets cityCode, or
                // the drop-off destination.
                BaseGeoPointLable baseGeoPointLable = (BaseGeoPointLable) data.getSerializableExtra("data");
                if (rgpAp.getCheckedRadioButtonId() == R.id.rad_meetap) {//接机
                    start_lat = baseGeoPointLable.getLat();
                    start_log = baseGeoPointLable.getLng();
                    cityCode = baseGeoPointLable.getCity_id();
                    txtStartAddr.setText(baseGeoPointLable.getName());
                    txtStartAddr.setTag(baseGeoPointLable);
                    getPrice();
                } else {
                    end_lat = baseGeoPointLable.getLat();
                    end_log = baseGeoPointLable.getLng();
                    txtEndAddr.setText(baseGeoPointLable.getName());
                    txtEndAddr.setTag(baseGeoPointLable);
                    getPrice();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Keeps the dialog so hideLoading can dismiss it; hideLoading skips the dismiss if no
        // dialog was shown.
        this.waiting = DialogUtils.showLoading(self);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (this.waiting != null) {
            this.waiting.dismiss();
        }
    }

    @Override
    public Context getMyContext() {
        // The activity itself serves as the Context.
        return this;
    }
}
