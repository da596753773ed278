/*
 * Lets the user pick a place, either from a local search history or from a Baidu city POI search,
 * and returns it to the caller as scaled coordinates. onCreate starts a location fix, opens the
 * "search_his" database, builds both lists and then loads history asynchronously. The search
 * button calls searchPoi, whose results arrive in onGetPoiResult and fill the POI list; the code
 * switches between the two lists so that one is shown and the other hidden. Tapping an item in
 * either list saves it to history and finishes with RESULT_OK.
 */
package com.evrenix.evrenix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.AddressAdapter;
import com.evrenix.evrenix.adapter.HistoryAdapter;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.SearchAddressKey;
import com.evrenix.evrenix.common.LocationHelper;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.view.DialogFactory;

import java.util.ArrayList;
import java.util.Date;

public class AddressInputActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    /**
     * Shows poiResults; both change only when onGetPoiResult gets a successful result.
     */
    private AddressAdapter poiAdapter;
    HistoryAdapter historyAdapter;
    private ArrayList<GeoPointLable> poiResults;
    /**
     * Backing list of historyAdapter; removeHistory edits it in step with the database.
     */
    ArrayList<GeoPointLable> historyItems;

    /**
     * POI搜索实例
     */
    private PoiSearch poiSearch = null;
    
    @ViewInject(R.id.poi_list) ListView poiList;
    @ViewInject(R.id.history_list) ListView historyList;
    
    /**
     * Opened in onCreate before initViews, because HistoryAdapter receives it there and would
     * otherwise get null.
     */
    DbUtils historyDb;

    /**
     * 输入建议搜索实例
     */
    private SuggestionSearch suggestionSearch = null;

    /**
     * 搜索关键字输入窗口
     */
    @ViewInject(R.id.search_input_content)
    private EditText keywordInput = null;
    
    /** Opens the picker for a place to keep (home, company), from where the passenger is, with a hint of what to pick. */
    public static Intent createIntent(Context context, com.evrenix.evrenix.bean.GeoPointLable from, String hint) {
        return new Intent(context, AddressInputActivity.class).putExtra("from", from).putExtra("hint", hint);
    }

    /**
     * Latitude and longitude are multiplied by 1e6 before returning, so a place at latitude 31.23
     * comes back as 31230000.0; the name is passed unchanged.
     */
    private void returnLocation(GeoPointLable point) {
        Intent intent = new Intent();
        intent.putExtra("data", new GeoPointLable(point.getLat() * 1e6,
                point.getLog() * 1e6, point.getName()));
        setResult(RESULT_OK, intent);
        finish();
    }
    
    private void initViews() {
        // Fills the @ViewInject fields; poiList, historyList and keywordInput are null until this
        // runs.
        ViewUtils.inject(activity);
        
        findViewById(R.id.back_button).setOnClickListener(new AddressBackListener(this));
        findViewById(R.id.search_input_button).setOnClickListener(this);
        
        poiResults = new ArrayList<GeoPointLable>();
        poiAdapter = new AddressAdapter(activity, poiResults);
        poiList.setAdapter(poiAdapter);
        poiList.setOnItemClickListener(this);
        
        historyItems = new ArrayList<GeoPointLable>();
        historyAdapter = new HistoryAdapter(activity, historyItems, historyDb);
        // The footer is added before setAdapter because older Android versions reject
        // addFooterView once an adapter is set; passing false makes it unselectable as a list
        // item.
        historyList.addFooterView(createFooter(), null, false);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);

        // 初始化POI搜索模块，注册搜索事件监听
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        // 初始化搜索建议模块，注册建议搜索事件监听
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        
        keywordInput.addTextChangedListener(new KeywordTextWatcher(this));
    }

    
    private void saveHistory(GeoPointLable geo) {
        SearchAddressKey key = null;
        
        try {
            // Deleting any row with the same name first keeps one entry per name, so picking a
            // place again just refreshes its coordinates and time.
            historyDb.delete(SearchAddressKey.class, WhereBuilder.b("KEY", "=", geo.getName()));
        } catch (DbException e) {
            // A failed delete is only logged and the save below still runs.
            e.printStackTrace();
        }
        
        key = new SearchAddressKey();
        key.setKey(geo.getName());
        key.setLat(geo.getLat());
        key.setLog(geo.getLog());
        // Stored in milliseconds since the epoch.
        key.setUpdateTime(new Date().getTime());
        try {
            historyDb.save(key);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void loadHistory() {
        AsyncLoader.execute(
                new LoadHistoryTask(this),
                new LoadHistoryCallback(this));
    }



    private String currentCity() {
        // TextUtils.isEmpty treats null and "" alike, so with no located city the search falls
        // back to the literal "全国".
        String city = LocationHelper.getCurrentCity();
        return TextUtils.isEmpty(city) ? "全国" : city;
    }

    protected View createFooter() {
        View footer = LayoutInflater.from(activity).inflate(R.layout.item_clear_history, null);
        footer.findViewById(R.id.clear_history_button).setOnClickListener(new ClearHistoryListener(this));
        return footer;
    }
    
    public void removeHistory(GeoPointLable item) {
        try {
            // The list item is removed only after the database delete succeeds; on DbException
            // both stay as they were.
            historyDb.delete(SearchAddressKey.class, WhereBuilder.b("KEY", "=", item.getName()));
            historyItems.remove(item);
            historyAdapter.notifyDataSetChanged();
            // Once the last history entry is gone, the empty history list is swapped for the POI
            // list.
            if (historyAdapter.getCount() == 0) {
                poiList.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    public void searchPoi() {
        // Switches to the POI list at once; its contents change only when onGetPoiResult arrives.
        poiList.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(currentCity())
                .keyword(keywordInput.getText().toString()));
        Log.d("AddressInputActivity", "city:" + currentCity());
    }

    /**
     * 发起搜索
     */
    @Override
    public void onClick(View view) {
        Analytics.logEvent(3);
        searchPoi();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        
        // The loading dialog is handed to LocateCallback along with the location request.
        LoadingDialog loadingDialog = DialogFactory.createLoadingDialog(activity);
        LocationHelper.locate(1000 * 15, new LocateCallback(this, loadingDialog));
        
        historyDb = DbUtils.create(
                App.context,
                "search_his");
        historyDb.configAllowTransaction(true);
        historyDb.configDebug(true);
        
        // initViews must follow the database setup, and loadHistory needs the views and adapter it
        // creates.
        initViews();
        loadHistory();
    }

    @Override
    protected void onDestroy() {
        // The searches are created in initViews, so they are null-checked before being destroyed.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(AddressInputActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(AddressInputActivity.this,
                    result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // 获取POI检索结果
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // A null result or no match leaves the previous POI list on screen.
            return;
        }

        // Any error other than NO_ERROR or RESULT_NOT_FOUND also leaves the list unchanged.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
         // 遍历所有poi，加入结果列表
            poiResults.clear();
            // Null entries are skipped; coordinates stay in degrees here and are scaled only in
            // returnLocation.
            for (PoiInfo info : result.getAllPoi()) {
                if (info != null) {
                    GeoPointLable geo = new GeoPointLable(
                            info.location.latitude, info.location.longitude, info.name);
                    poiResults.add(geo);
                }
            }
            poiAdapter.notifyDataSetChanged();
            return;
        }

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Analytics.logEvent(3);
        // Both lists share this listener, so the item comes from whichever list was tapped.
        GeoPointLable geo = (GeoPointLable) parent.getItemAtPosition(position);
        // History is saved before returnLocation, which finishes the activity.
        saveHistory(geo);
        returnLocation(geo);
    }
}
