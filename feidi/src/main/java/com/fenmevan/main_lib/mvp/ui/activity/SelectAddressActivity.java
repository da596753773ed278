/*
 * Lets the user pick an address and returns it to the caller with RESULT_OK, as a serializable
 * extra named "data". The launch intent supplies a mode, city, hint and coordinates. initData
 * reads these, falls back to LocationManager when the city is missing, and asks the presenter for
 * recommendations, history or airport stations depending on the mode. Presenter callbacks switch
 * visibility between the history list and the search-result list. These lists are backed by the
 * injected historyList and resultList. Every pick ends in next or setAddress: a list row, a
 * sub-POI, or an address returned from another screen. Both of those call setResultOK, which
 * finishes the screen.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.evrenix.selectcitylibrary.AlphaListBean;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.SelectAddressContract;
import com.fenmevan.main_lib.mvp.model.entity.GeoPointLable;
import com.fenmevan.main_lib.mvp.model.entity.PlaneStationInfo;
import com.fenmevan.main_lib.mvp.model.entity.SubPoiItemWrapper;
import com.fenmevan.main_lib.mvp.presenter.SelectAddressPresenter;
import com.fenmevan.main_lib.mvp.ui.view.HeadView;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

import unnamed.AddressHistoryAdapter;
import unnamed.CityNameFormatter;
import unnamed.LocationManager;
import unnamed.PlaneStationAdapter;
import unnamed.SearchResultAdapter;
import unnamed.SelectAddressComponent;
import unnamed.SelectAddressModule;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path rather
 * than by class.
 */
@Route(path = "/main/SelectAddressActivity")
public class SelectAddressActivity extends BaseMvpActivity<SelectAddressPresenter> implements SelectAddressContract.View, SearchResultAdapter.OnPoiItemClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Values for the "mode" extra; PLANE_STATION below is also used as a mode. The mode decides
     * what initData loads and whether next shows a message or records a common address.
     */
    public static final int MODE_NEER = 0;
    public static final int MODE_HISTORY = 1;
    public static final int MODE_SETTING_HOME_ADDRESS = 2;
    public static final int MODE_SETTING_COMPANY = 3;
    /**
     * Request codes are compared only against requestCode in onActivityResult, never against mode,
     * so sharing numbers with the mode values does not mix them up.
     */
    public static final int REQ_SET_HOME = 1;
    public static final int REQ_SET_COMPANY = 2;
    public static final int GET_CITYS = 4;
    public static final int PLANE_STATION = 5;
    @BindView(R2.id.tv_city)
    TextView tvCity;
    @BindView(R2.id.ll_left)
    LinearLayout llLeft;
    @BindView(R2.id.et_search)
    EditText etSearch;
    @BindView(R2.id.btn_cancel)
    Button btnCancel;
    @BindView(R2.id.lv_address)
    ListView lvAddress;
    @BindView(R2.id.lv_address_history)
    ListView lvAddressHistory;
    private int mode = MODE_NEER;
    /**
     * Overwritten from the intent in initData, where a missing extra gives null until
     * verifyIntentInfo fills it from LocationManager.
     */
    private String cityId = "";
    private String cityName = "";
    /**
     * Zero when the extras are absent; replaced after a city is picked in onActivityResult.
     */
    private double lat;
    private double lng;
    /**
     * Created at most once, by initHeadView, and only in the near and history modes.
     */
    private HeadView headView;
    /**
     * AddressHistoryAdapter wraps this list directly, so changes to it appear after
     * notifyDataSetChanged. onItemClick indexes it after subtracting header rows.
     */
    @Inject
    @Named("history")
    public ArrayList<BaseGeoPointLable> historyList;

    /**
     * Rows of lvAddress, which has no header, so a click position indexes this list directly.
     */
    @Inject
    @Named("result")
    public ArrayList<GeoPointLable> resultList;



    private SearchResultAdapter resultAdapter;
    private AddressHistoryAdapter addressHistoryAdapter;
    /**
     * Copy of the stations held by planeStationAdapter; it is refilled in place so the adapter
     * keeps pointing at the same list.
     */
    List<PlaneStationInfo>planeStationInfoList;
    private PlaneStationAdapter planeStationAdapter;
    private String hint="";
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The named history and result lists used by initView come from this injection, so it must
        // complete before initData runs.
        SelectAddressComponent
                .builder()
                .appComponent(appComponent)
                .selectAddressModule(new SelectAddressModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_select_address;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Makes the window fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mode = getIntent().getIntExtra("mode", MODE_NEER);
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        hint=getIntent().getStringExtra("hint");
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        // City data must be resolved before initView shows cityName and passes cityId to
        // searchPoi. initView must create addressHistoryAdapter before initData triggers callbacks
        // that refresh it.
        verifyIntentInfo();
        initView();
        initData();
    }

    private void initData() {
        Timber.tag(TAG).d("initData: " + mode);
        // The near and history modes also attach the header view. The two setting modes only load
        // history, and any other mode value loads nothing.
        switch (mode) {
            case MODE_NEER:
                initHeadView();
                mPresenter.getRecommendData(lat, lng, cityId, cityName);
                break;
            case MODE_HISTORY:
                initHeadView();
                mPresenter.loadHistoryAddress();
                break;
            case MODE_SETTING_COMPANY:
            case MODE_SETTING_HOME_ADDRESS:
                mPresenter.loadHistoryAddress();
                break;
            case PLANE_STATION:
                etSearch.setEnabled(false);
                // The airport name for the station query comes from the "id" extra.
                String airportName=getIntent().getStringExtra("id");
                mPresenter.getPlaneStation(cityId,airportName);
                break;
        }
    }

    private void initHeadView() {
        if (headView == null) {
            // Checking the header count as well avoids adding a second header to a list that
            // already has one.
            if (lvAddressHistory.getHeaderViewsCount() == 0) {
                headView = new HeadView(this);
                lvAddressHistory.addHeaderView(headView.rootView);
            }
        }
    }

    private void verifyIntentInfo() {
        if (TextUtils.isEmpty(cityId)) {
            cityId = LocationManager.getInstance().getCityId();
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = LocationManager.getInstance().getCityName();
        }
        // replace removes every occurrence of the character, not only the trailing one.
        if (cityName.endsWith("市")) {
            cityName = cityName.replace("市", "");
        }
    }

    private void initView() {
        if (!TextUtils.isEmpty(hint)){
            etSearch.setHint(hint);
        }
        tvCity.setText(cityName);
        //历史地址
        addressHistoryAdapter = new AddressHistoryAdapter(this, historyList);
        lvAddressHistory.setAdapter(addressHistoryAdapter);
        lvAddressHistory.setVisibility(View.VISIBLE);
        lvAddressHistory.setOnItemClickListener(this);
        lvAddress.setOnItemClickListener(this);
        // Hands the search field and the current city to the presenter, whose results arrive
        // through searchSuccess.
        mPresenter.searchPoi(etSearch, cityId);
    }

    @Override
    public void loadHistoryComplete() {
        showHistoryList();

        // Only history mode goes on to load common addresses, which arrive in
        // getCommonAddressComplete.
        if (mode == MODE_HISTORY) {
            mPresenter.getCommonAddress(cityId);
        }
    }

    @Override
    public void getCommonAddressComplete() {
        addressHistoryAdapter.notifyDataSetChanged();
        // Switches to the history list only when it has rows; otherwise the current visibility is
        // kept.
        if (addressHistoryAdapter.getCount() > 0) {
            lvAddressHistory.setVisibility(View.VISIBLE);
            lvAddress.setVisibility(View.GONE);
        }
    }

    private void showHistoryList() {
        addressHistoryAdapter.notifyDataSetChanged();
        lvAddressHistory.setVisibility(View.VISIBLE);
        lvAddress.setVisibility(View.GONE);
    }

    @Override
    public void removeHistoryAddress(BaseGeoPointLable address) {
        mPresenter.delCommAddress(address);
    }

    @Override
    public void delCommAddressSuccess() {
        showHistoryList();
    }

    @Override
    public void getRecommendDataSuccess() {
        showHistoryList();
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public String getCityName() {
        return cityName;
    }

    @Override
    public void setAddress(BaseGeoPointLable address) {
        setResultOK(address);
    }

    @Override
    public void searchSuccess() {
        // The adapter is created on the first result and only refreshed afterwards, because it
        // wraps resultList itself.
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(self, resultList, this);
            lvAddress.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
        // An empty result for an empty query means the field was cleared, so history is shown
        // again. If history is also empty, initData reloads the mode's default data. For example,
        // after the user clears the query with no history, the recommendation or station request
        // runs again.
        if (resultList.size() == 0 && etSearch.getText().toString().length() == 0) {
            lvAddress.setVisibility(View.GONE);
            lvAddressHistory.setVisibility(View.VISIBLE);
            if (addressHistoryAdapter.getCount() == 0) {
                Timber.tag(TAG).d("searchSuccess: ");
                initData();
            }
        } else {
            lvAddress.setVisibility(View.VISIBLE);
            lvAddressHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPlaneStationSuccess(List<PlaneStationInfo> stations) {
        // Stations are shown in the history list, replacing its history adapter on the first call.
        lvAddressHistory.setVisibility(View.VISIBLE);
        lvAddress.setVisibility(View.GONE);
        if (planeStationAdapter == null) {
            planeStationInfoList = new ArrayList<>();
            planeStationInfoList.addAll(stations);
            planeStationAdapter = new PlaneStationAdapter(self, planeStationInfoList);
            lvAddressHistory.setAdapter(planeStationAdapter);
        } else {
            planeStationInfoList.clear();
            planeStationInfoList.addAll(stations);
            planeStationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPlaneStationFailed() {
        // nothing loaded yet, so there is nothing to clear
        if (planeStationAdapter == null) {
            return;
        }
        planeStationInfoList.clear();
        planeStationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both lists share this listener, so the source view decides which backing list the
        // position belongs to.
        if (adapterView == lvAddressHistory) {
            BaseGeoPointLable location;
            if (mode==PLANE_STATION) {

                if(adapterView.getItemAtPosition(i) instanceof PlaneStationInfo){
                    PlaneStationInfo planeStationInfo = (PlaneStationInfo) adapterView.getItemAtPosition(i);
                    // Station coordinates are integers scaled by one million. For example,
                    // 31230416 becomes 31.230416 degrees.
                    location = new BaseGeoPointLable(
                            (double) planeStationInfo.getLat() / 1000000, (double) planeStationInfo.getLng() / 1000000, planeStationInfo.getName(),
                            planeStationInfo.getName(),cityId);
                }else {
                    location = (BaseGeoPointLable) adapterView.getItemAtPosition(i);
                }
                next(location);
            } else {
                if (historyList.size() == 0) {
                    return;
                }
                // Positions count header rows. With the HeadView attached, the header count is 1,
                // so tapping position 3 picks historyList.get(2), and tapping the header gives -1
                // and is ignored.
                int index = i - lvAddressHistory.getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                next(historyList.get(index));
            }
        } else if (adapterView == lvAddress) {
            if (resultList.size() == 0) {
                return;
            }
            next(resultList.get(i));
        }
    }

    private void setResultOK(BaseGeoPointLable address) {
        Intent intent = new Intent();
        // The caller reads the chosen address from the "data" extra.
        intent.putExtra("data", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R2.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R2.id.tv_city)
    public void onCityViewClicked() {
        Intent intent = new Intent(self, CityListExtendsActivity.class);
        // The "set" extra is passed through to the city list only in the near and setting modes.
        if (mode == MODE_NEER || mode == MODE_SETTING_COMPANY || mode == MODE_SETTING_HOME_ADDRESS) {
            intent.putExtra("set", getIntent().getSerializableExtra("set"));
        }
        // Passes the located city's id, not the cityId currently shown.
        intent.putExtra("city_id", LocationManager.getInstance().getCityId());
        startActivityForResult(intent, GET_CITYS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results leave the screen unchanged.
        if (data == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_SET_HOME:
                // The address is saved through HeadView and then immediately returned to this
                // screen's caller.
                BaseGeoPointLable home = (BaseGeoPointLable) data.getSerializableExtra("data");
                HeadView.saveHomeAddress(self, home);
                setAddress(home);
                break;
            case REQ_SET_COMPANY:
                BaseGeoPointLable company = (BaseGeoPointLable) data.getSerializableExtra("data");
                HeadView.saveCompanyAddress(self, company);
                setAddress(company);
                break;
            case GET_CITYS:
                AlphaListBean bean = (AlphaListBean) data.getSerializableExtra("citydata");
                String cityName = bean.getCity_name();
                // Names containing "(" have their first six characters dropped before formatting.
                if (cityName.contains("(")) {
                    this.cityName = CityNameFormatter.formatCityName(cityName.substring(6));
                } else {
                    this.cityName = CityNameFormatter.formatCityName(cityName);
                }
                this.cityId = bean.getCity_id();
                tvCity.setText(this.cityName);
                lat = bean.getLat();
                lng = bean.getLng();
                // When the device location is known and lies in the chosen city, the real position
                // replaces the city's own coordinates.
                if (LocationManager.getInstance().hasLocation() && LocationManager.getInstance().getCityId().equals(cityId)) {
                    double[] ll = LocationManager.getInstance().getLatLng();
                    lat = ll[0];
                    lng = ll[1];
                }
                String text = etSearch.getText().toString();
                // With a query present, results are cleared and the same text is set again, which
                // fires the field's text-change callbacks for that query under the new city. With
                // no query, history is cleared and initData reloads the mode's data.
                if (!TextUtils.isEmpty(text)) {
                    resultList.clear();
                    if (resultAdapter != null) {
                        resultAdapter.notifyDataSetChanged();
                    }
                    etSearch.setText("");
                    etSearch.setText(text);
                } else {
                    historyList.clear();
                    if (addressHistoryAdapter != null) {
                        addressHistoryAdapter.notifyDataSetChanged();
                    }
                    initData();
                }
                break;
        }
    }

    @Override
    public void setOnItemClick(SubPoiItemWrapper poi, GeoPointLable current) {
        // The sub-POI gives the coordinates and title. The address is the parent's detail address
        // followed by the sub-name, and the city comes from the parent.
        GeoPointLable info = new GeoPointLable(
                poi.getLat(), poi.getLng(), poi.getTitle(),
                current.getDetailAddr() + poi.getSubName(),current.getCity_id());
        info.setCityName(current.getCityName());
        next(info);
    }

    private void next(BaseGeoPointLable location) {
        // Setting modes show a confirmation before the result is returned.
        if (mode == MODE_SETTING_HOME_ADDRESS) {
            showMessage("设置成功");
        } else if (mode == MODE_SETTING_COMPANY) {
            showMessage("设置成功");
        }
        // In history mode, a pick that is not already a common address is added as one before the
        // screen closes.
        if (!location.isCommonAddress() && mode == MODE_HISTORY) {
            mPresenter.addCommonlyUsedAddress(location);
        }
        setResultOK(location);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
