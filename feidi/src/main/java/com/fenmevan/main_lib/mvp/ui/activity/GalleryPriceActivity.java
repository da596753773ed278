/*
 * Shows a swipeable gallery of car classes chosen by intent flags, and displays the fare estimate
 * for whichever class is on screen. initData builds the gallery list from boolean extras, copies
 * the trip parameters from the intent into fields, and then sets up the pager. Each page selection
 * sends those stored parameters, with that page's car type, to the presenter. The presenter
 * answers through getFutureSuccess, which fills the totals, coupon, prompt and an optional
 * per-item breakdown, or through getFutureFailed, which blanks them. The detail link opens a web
 * page of pricing rules picked by the trip type.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.mvp.contract.GalleryPriceContract;
import com.fenmevan.main_lib.mvp.model.entity.Car_info;
import com.fenmevan.main_lib.mvp.model.entity.GalleryBean;
import com.fenmevan.main_lib.mvp.presenter.GalleryPricePresenter;
import com.fenmevan.main_lib.mvp.ui.adapter.GalleryPriceAdapter;
import com.fenmevan.main_lib.mvp.ui.view.CarTypeAlphaTransformer;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.baseActivity.WebActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.ActivityComponent;
import unnamed.AppConfig;
import unnamed.DensityUtils;

public class GalleryPriceActivity extends BaseMvpActivity<GalleryPricePresenter> implements GalleryPriceContract.View {


    @BindView(R.id.vp_gallery)
    ViewPager vpGallery;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_total_real)
    TextView tvTotalReal;
    @BindView(R.id.ll_payment_detail)
    LinearLayout llPaymentDetail;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ll_conent)
    LinearLayout llConent;
    /**
     * Gallery pages in display order. addCarType fills the list once, before the adapter is built,
     * and the page listener indexes it by pager position.
     */
    private List<GalleryBean> galleryBeanList = new ArrayList<>();
    /**
     * Trip parameters copied from the intent by getData. A missing extra leaves 0, or null for the
     * strings.
     */
    private int distance;
    private int duration;
    private int tip;
    private int type;
    private String carType;
    private int rentType;
    private double start_lat;
    private double start_lng;
    private double end_lat;
    private double end_lng;
    private String cityCode;
    private long use_time;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).activity(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_gallery_price;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The order matters: initView builds the adapter from the list and searches it for
        // carType, so both must already be filled.
        addCarType();
        getData();
        initView();
    }

    private void getData() {
        distance = getIntent().getIntExtra("distance", 0);
        duration = getIntent().getIntExtra("duration", 0);
        tip = getIntent().getIntExtra("tip", 0);
        type = getIntent().getIntExtra("type", 0);
        // rentType stays an int here and is turned into text only when a price is requested.
        rentType = getIntent().getIntExtra("rentType", 0);
        carType = getIntent().getStringExtra("carType");
        start_lat = getIntent().getDoubleExtra("start_lat", 0);
        start_lng = getIntent().getDoubleExtra("start_lng", 0);
        end_lat = getIntent().getDoubleExtra("end_lat", 0);
        end_lng = getIntent().getDoubleExtra("end_lng", 0);
        cityCode = getIntent().getStringExtra("citycode");
        use_time = getIntent().getLongExtra("usetime", 0);
    }

    /**
     * Appends one page for each true flag in the fixed order economy, comfortable, business,
     * luxurious, so a page's index depends on which flags are set. For example, with only
     * comfortable and luxurious set, comfortable is page 0 and luxurious is page 1. When car_info
     * is present, each class reads its model name from a fixed index, 2 to 5. With no flag set,
     * the list stays empty.
     */
    private void addCarType() {
        List<Car_info> car_info = (List<Car_info>) getIntent().getSerializableExtra("car_info");
        boolean comfortable = getIntent().getBooleanExtra("comfortable", false);
        boolean business = getIntent().getBooleanExtra("business", false);
        boolean luxurious = getIntent().getBooleanExtra("luxurious", false);
        boolean economy = getIntent().getBooleanExtra("economy", false);


        if (economy) {
            GalleryBean bean = new GalleryBean();
            bean.setCarTypeDes("经济型轿车");
            bean.setCarType("4");
            bean.setRes(R.drawable.main_photo4);
            if (car_info!=null){
                bean.setCarName(car_info.get(2).getCar_models());
            }
            galleryBeanList.add(bean);
        }
        if (comfortable) {
            GalleryBean bean = new GalleryBean();
            bean.setCarTypeDes("舒适型轿车");
            bean.setCarType("1");
            bean.setRes(R.drawable.main_photo3);
            if (car_info!=null){
                bean.setCarName(car_info.get(3).getCar_models());
            }

            galleryBeanList.add(bean);
        }
        if (business) {
            GalleryBean bean = new GalleryBean();
            bean.setCarTypeDes("商务型轿车");
            bean.setCarType("2");
            bean.setRes(R.drawable.main_photo2);
            if (car_info!=null){
                bean.setCarName(car_info.get(4).getCar_models());
            }

            galleryBeanList.add(bean);
        }
        if (luxurious) {
            GalleryBean bean = new GalleryBean();
            bean.setCarTypeDes("豪华型轿车");
            bean.setCarType("3");
            bean.setRes(R.drawable.main_photo1);
            if (car_info!=null){
                bean.setCarName(car_info.get(5).getCar_models());
            }

            galleryBeanList.add(bean);
        }


    }

    private void initView() {
        new HeaderHolder().setupHeader(self, "预估明细");
        GalleryPriceAdapter adapter = new GalleryPriceAdapter(self, galleryBeanList);
        vpGallery.setAdapter(adapter);
        // With at most four pages, keeping three off screen on each side keeps every page built,
        // so the transformer can fade its neighbours without inflating them again.
        vpGallery.setOffscreenPageLimit(3);
        vpGallery.setPageTransformer(false, new CarTypeAlphaTransformer());
        // Fixes the pager height at 165 dp converted to pixels, at full width.
        vpGallery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(self, 165)));
        vpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                GalleryBean bean = galleryBeanList.get(position);
                getFuturePrice(bean.getCarType());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selection is 0 when carType matches page 0 or no page at all. In that case
        // setCurrentItem would not change the page and so would not fire onPageSelected, so the
        // first estimate is requested here directly, unless the list is empty. Any other selection
        // moves the pager, which fires onPageSelected, and that requests the estimate.
        int selection = getSelection();
        if (0 == selection) {
            if (galleryBeanList.size() <= 0) {
                return;
            }
            getFuturePrice(galleryBeanList.get(vpGallery.getCurrentItem()).getCarType());
        } else {
            vpGallery.setCurrentItem(selection);
        }
    }

    /**
     * Linear search that returns the first page whose car type equals the carType extra. A null
     * extra matches nothing and gives 0.
     */
    private int getSelection() {
        for (int i = 0; i < galleryBeanList.size(); i++) {
            if (galleryBeanList.get(i).getCarType().equals(carType)) {
                return i;
            }
        }
        return 0;
    }


    private void getFuturePrice(String carType) {
        // The rent type is sent as its decimal text, so 2 becomes "2". The pickup and drop-off
        // coordinates are wrapped as points, and absent extras give (0, 0).
        String rt = rentType + "";
        LatLonPoint start = new LatLonPoint(start_lat, start_lng);
        LatLonPoint end = new LatLonPoint(end_lat, end_lng);
        mPresenter.getFuturePrice(distance, duration, carType, rt, start, end, cityCode, use_time);
    }

    @Override
    public void getFutureSuccess(String total_Price, String total, double youhui, String des, JSONArray
            array) {
        // Clears the rows of any earlier answer first, so swiping between pages does not stack
        // breakdown rows.
        llPaymentDetail.removeAllViews();
        tvTotal.setText(String.format("原价：%s元", total));
        // The coupon line appears only for a positive discount; zero hides it. Formatting the
        // double with %s prints, for example, 5.0.
        if (youhui <= 0) {
            tvCoupon.setVisibility(View.GONE);
        } else {
            tvCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(String.format("网约车券已为您节省%s元", youhui));
        }

        tvTotalReal.setText(total_Price);
        tvPrompt.setText(des);
        // Breakdown rows are built unless the caller passed show_detail as false; an absent extra
        // counts as true.
        if (getIntent().getBooleanExtra("show_detail", true)) {

            LayoutInflater inflater = LayoutInflater.from(self);
            for (int i = 0; i < array.length(); i++) {

                // Each element is an object whose first key is the row label and whose value under
                // that key is the amount. For example, an element with key "X" and value "12.5"
                // makes a row labelled X.
                String key = (String) array.optJSONObject(i).keys().next();
                String value = array.optJSONObject(i).optString(key);

                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_furture_price, llPaymentDetail, false);
                TextView tvKey = layout.findViewById(R.id.tv_price_lable);
                TextView tvValue = layout.findViewById(R.id.tv_price_value);
                tvKey.setText(key);
                // A value that parses as a double is reformatted. Anything else is shown as
                // received with the currency suffix, and the exception is only logged.
                try {
                    value = DensityUtils.formatPrice(Double.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvValue.setText(String.format("%s元", value));
                llPaymentDetail.addView(layout);


            }
        }


    }

    @Override
    public void getFutureFailed(String msg) {
        // Empties every price field and row, so an estimate for the previous page never stays
        // beside the newly selected car type. The coupon's visibility is left unchanged.
        llPaymentDetail.removeAllViews();
        tvTotal.setText("");
        tvTotalReal.setText("");
        tvCoupon.setText("");
        tvPrompt.setText("");
    }


    @OnClick(R.id.tv_detail)
    public void onViewClicked() {
        String url;
        if (type==1){
            url= AppConfig.planeRoleUrl;
        }else if (type==5){
            url= AppConfig.rentRoleUrl;
        }else {
            url=AppConfig.normalRoleUrl;
        }
        Intent intent = new Intent(self, WebActivity.class);
        intent.putExtra("title", "计价规则详情");
        intent.putExtra("cache", false);
        intent.putExtra("url", url);
        intent.putExtra("city_id", cityCode);
        intent.putExtra("controller", false);
        startActivity(intent);
    }


}
