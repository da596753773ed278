/*
 * Base screen for picking a city from an alphabetical list with a letter side bar, returning the
 * chosen bean as a result extra. onCreate reads the current city id and, when one is present,
 * binds the views and triggers the subclass's loadData. The loaded list arrives through setCities,
 * which hands it to a background thread. That thread fills in pinyin, drops beans still lacking
 * it, and filters, sorts and prepends the hot cities in buildCityList; it then posts to the UI
 * thread to feed the adapter and side bar and to switch pulling off. The side bar and the list's
 * scroll listener keep each other in step: touching a letter jumps the list, and scrolling
 * highlights the first visible item's letter.
 */
package com.evrenix.selectcitylibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CityAdapter;
import unnamed.SortUtil;
import unnamed.ListHolder;
import unnamed.PinYinUtil;
import unnamed.PinYinComparator;
import unnamed.ViewUtil;

/**
 * Subclasses supply loadData. setCities needs listHolder already bound, and only initViews binds
 * it, which refreshList calls.
 */
public abstract class AlphaListActivity extends Activity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Full list handed to setCities. The background thread removes items from it in place, so the
     * list passed in must support removal; afterwards it is replaced with an unmodifiable view.
     */
    private List<AlphaBean> cityList;
    /**
     * Rows given to the adapter; they are filled by appending once processing ends.
     */
    List<AlphaBean> displayedCities = new ArrayList<AlphaBean>();
    private SideBar sideBar;
    private TextView floater;
    private CityAdapter adapter;
    private ListHolder listHolder;
    /**
     * Current city id from the "city_id" extra. When it is empty, nothing is loaded and onNoCities
     * runs; otherwise buildCityList uses it to mark that hot city and move it to the top.
     */
    public String cityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alphalistcity1);
        View backBtn = findViewById(R.id.left_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityId = getIntent().getStringExtra("city_id");
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as no city.
        if (!TextUtils.isEmpty(cityId)) {
            refreshList();
        } else {
            onNoCities();
        }
    }

    /**
     * Binds the views, shows the refresh spinner, then calls onPullDownToRefresh directly, so
     * loadData starts at once instead of waiting for the user to pull.
     */
    public void refreshList() {
        initViews();
        listHolder.pullToRefresh.setRefreshing();
        onPullDownToRefresh(listHolder.pullToRefresh);
    }

    public void initViews() {
        listHolder = ListHolder.bind(AlphaListActivity.this);
        // Only pull-down is allowed, which is why onPullUpToRefresh is empty; the mode is set to
        // DISABLED once data has loaded.
        listHolder.pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        adapter = new CityAdapter(this);
        listHolder.pullToRefresh.setAdapter(adapter);
        listHolder.pullToRefresh.requestFocus();
        listHolder.pullToRefresh.setOnRefreshListener(this);
        listHolder.pullToRefresh.setOnItemClickListener(this);
        listHolder.pullToRefresh.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    // The first letter of the first visible item's first pinyin syllable picks the
                    // highlighted side-bar letter. A row that is not an AlphaBean, or one without
                    // pinyin, throws, and the exception is caught and only printed.
                    AlphaBean alphaBean = (AlphaBean) view.getItemAtPosition(firstVisibleItem);
                    if(alphaBean != null) {
                        String letter = alphaBean.getPinYin()[0].substring(0, 1);
                        sideBar.setChoose(letter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }});
        //选择模式
        int choiceMode = getIntent().getIntExtra("CHOICE_MODE", AbsListView.CHOICE_MODE_NONE);
        // The "CHOICE_MODE" extra falls back to AbsListView.CHOICE_MODE_NONE when the caller sets
        // none.
        adapter.setChoiceMode(choiceMode);
        sideBar = (SideBar) findViewById(R.id.sidrbar1);
        floater = (TextView) findViewById(R.id.floater1);
        sideBar.setTextView(floater);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Adapter positions exclude list headers, so the header count is added before
                // setSelection. A position of -1 means no row has that letter, and the list stays
                // where it is.
                int headers = ((ListView) listHolder.pullToRefresh.getRefreshableView())
                        .getHeaderViewsCount();
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    ((ListView) listHolder.pullToRefresh.getRefreshableView())
                            .setSelection(position + headers);
                    ViewUtil.adjustScroll((AbsListView) listHolder.pullToRefresh.getRefreshableView());
                }
            }
        });

    }

    /**
     * Gives each bean without pinyin one syllable per character of its show name, through
     * PinYinUtil. A bean keeps null pinyin when its name is empty or any character yields an empty
     * result, and the background thread later drops it. Beans that already hold pinyin, such as
     * the hot cities, are skipped.
     */
    private void fillPinYin(List<AlphaBean> cities) {
        for (AlphaBean city : cities) {
            if (city.getPinYin() == null) {
                char[] nameChars = city.getShowName().toCharArray();
                String[] allPinyin = new String[nameChars.length];
                boolean allGot = nameChars.length > 0;
                for (int i = 0; i < nameChars.length; i++) {
                    allPinyin[i] = PinYinUtil.getPinYin(this, String.valueOf(nameChars[i]));
                    if (TextUtils.isEmpty(allPinyin[i])) {
                        allGot = false;
                        break;
                    }
                }
                if (!allGot) {
                    Log.d("IMContactActivity",
                            "\ufffd\ufffd\ufffd\ufffd\u01b4\ufffd\ufffd\u02a7\ufffd\ufffd:name=" + city.getShowName());
                } else {
                    // Only the first letter of the first syllable decides the section. For
                    // example, syllables {"BEI","JING"} start with B and are kept whole. A first
                    // syllable that does not start with an uppercase A–Z files the bean under ★,
                    // together with the hot cities.
                    String allPY1 = allPinyin[0].substring(0, 1);
                    if (allPY1.matches("[A-Z]")) {
                        city.setPinYin(allPinyin);
                    } else {
                        city.setPinYin(new String[]{"★"});
                    }
                }
            }
        }
    }

    /**
     * Builds the final row order in place: first the current city (when it is a hot city), then
     * the remaining hot cities in their listed order, then every remaining bean sorted by pinyin.
     * The hot cities are separate AlphaListBean objects, so a hot city also present in cities
     * shows twice: once in the ★ block and once under its own letter. Every bean is cast to
     * AlphaListBean, so cities must hold only that type.
     */
    private void buildCityList(List<AlphaBean> cities, HashSet<String> availableIDs) {
        // LinkedHashMap keeps insertion order. That fixes the order of the hot-city block and lets
        // step one move an entry to the end.
        final LinkedHashMap<String, AlphaListBean> hotCity = new LinkedHashMap<>();
        // Each hot city is preset with ★ pinyin, so fillPinYin skips it and its side-bar letter is
        // ★.
        AlphaListBean chengdu = new AlphaListBean();
        chengdu.setCity_name("成都");
        chengdu.setCity_id("028");
        chengdu.setLat(30.6731998514873);
        chengdu.setLng(104.061975656751);
        chengdu.setShort_name(null);
        chengdu.setPinYin(new String[]{"★"});
        hotCity.put(chengdu.getCity_id(), chengdu);

        AlphaListBean beijing = new AlphaListBean();
        beijing.setCity_name("北京");
        beijing.setCity_id("010");
        beijing.setShort_name(null);
        beijing.setLat(39.9233725522216);
        beijing.setLng(116.389694824774);
        beijing.setPinYin(new String[]{"★"});
        hotCity.put(beijing.getCity_id(), beijing);

        AlphaListBean guangzhou = new AlphaListBean();
        guangzhou.setCity_name("广州");
        guangzhou.setCity_id("020");
        guangzhou.setLat(23.1132874798035);
        guangzhou.setLng(113.301684857897);
        guangzhou.setShort_name(null);
        guangzhou.setPinYin(new String[]{"★"});
        hotCity.put(guangzhou.getCity_id(), guangzhou);

        AlphaListBean hangzhou = new AlphaListBean();
        hangzhou.setCity_name("杭州");
        hangzhou.setLat(30.2530320918573);
        hangzhou.setLng(120.213322801236);
        hangzhou.setCity_id("0571");
        hangzhou.setShort_name(null);
        hangzhou.setPinYin(new String[]{"★"});
        hotCity.put(hangzhou.getCity_id(), hangzhou);

        AlphaListBean nanjing = new AlphaListBean();
        nanjing.setCity_name("南京");
        nanjing.setCity_id("025");
        nanjing.setLat(32.0510426657211);
        nanjing.setLng(118.772011838981);
        nanjing.setShort_name(null);
        nanjing.setPinYin(new String[]{"★"});
        hotCity.put(nanjing.getCity_id(), nanjing);

        AlphaListBean shanghai = new AlphaListBean();
        shanghai.setCity_name("上海");
        shanghai.setLat(31.2424336494437);
        shanghai.setLng(121.481940956051);
        shanghai.setCity_id("021");
        shanghai.setShort_name(null);
        shanghai.setPinYin(new String[]{"★"});
        hotCity.put(shanghai.getCity_id(), shanghai);

        AlphaListBean shenzhen = new AlphaListBean();
        shenzhen.setCity_name("深圳");
        shenzhen.setCity_id("0755");
        shenzhen.setLat(22.5397147098492);
        shenzhen.setLng(114.01992458884);
        shenzhen.setShort_name(null);
        shenzhen.setPinYin(new String[]{"★"});
        hotCity.put(shenzhen.getCity_id(), shenzhen);

        AlphaListBean tianjin = new AlphaListBean();
        tianjin.setCity_name("天津");
        tianjin.setCity_id("022");
        tianjin.setShort_name(null);
        tianjin.setLat(39.1376511726931);
        tianjin.setLng(117.204759457744);
        tianjin.setPinYin(new String[]{"★"});
        hotCity.put(tianjin.getCity_id(), tianjin);

        AlphaListBean wuhan = new AlphaListBean();
        wuhan.setCity_name("武汉");
        wuhan.setCity_id("027");
        wuhan.setLat(30.5875206140616);
        wuhan.setLng(114.298889392114);
        wuhan.setShort_name(null);
        wuhan.setPinYin(new String[]{"★"});
        hotCity.put(wuhan.getCity_id(), wuhan);

        AlphaListBean xian = new AlphaListBean();
        xian.setCity_name("西安");
        xian.setCity_id("029");
        xian.setLat(34.2710324704201);
        xian.setLng(108.947195266618);
        xian.setShort_name(null);
        xian.setPinYin(new String[]{"★"});
        hotCity.put(xian.getCity_id(), xian);

        AlphaListBean chongqing = new AlphaListBean();
        chongqing.setCity_name("重庆");
        chongqing.setLat(29.5382975376496);
        chongqing.setLng(106.524601829689);
        chongqing.setCity_id("023");
        chongqing.setShort_name(null);
        chongqing.setPinYin(new String[]{"★"});
        hotCity.put(chongqing.getCity_id(), chongqing);

        //第一步：从所有城市中查找当前城市，在热门城市中标记为当前城市
        for (AlphaBean alphaBean : cities) {
            // Step one: when cityId matches a bean and is also a hot-city key, that hot entry is
            // renamed to the "(当前城市)" prefix plus the bean's show name. Removing and re-putting it
            // moves it to the end of the map.
            AlphaListBean city = (AlphaListBean) alphaBean;
            if (city.getCity_id().equals(cityId)) {

                AlphaListBean currentCity = hotCity.get(cityId);
                if (currentCity != null) {
                    currentCity.setCity_name("(当前城市)" + city.getShowName());
                    hotCity.remove(currentCity.getCity_id());
                    hotCity.put(currentCity.getCity_id(), currentCity);
                }
            }
        }

        //第二步：删除没用到的城市
        if (availableIDs != null) {
            // With a non-null ID set, beans whose id is not in it are removed through the
            // iterator; a null set keeps every bean.
            Iterator<AlphaBean> iterator = cities.iterator();
            while (iterator.hasNext()) {
                AlphaListBean city = (AlphaListBean) iterator.next();
                if (!availableIDs.contains(city.getCity_id())) {
                    iterator.remove();
                }
            }
        }
        //第三步：删除列表中不存在的热门城市
        Iterator<String> iterator = hotCity.keySet().iterator();
        // Step three drops hot cities no longer in cities, except the marked current city, which
        // survives because of the name check. For example, with cityId "021" and an ID set lacking
        // "021", step one marks the hot entry, step two removes the bean, and this step still
        // keeps the marked entry. The loop variable shadows the cityId field.
        while (iterator.hasNext()) {
            String cityId = iterator.next();
            boolean exists = false;
            for (AlphaBean alphaBean : cities) {
                AlphaListBean city = (AlphaListBean) alphaBean;
                if (city.getCity_id().equals(cityId)) {
                    exists = true;
                    break;
                }
            }

            //注意 如果是已经选择当前城市 就不处理
            if (!exists && !hotCity.get(cityId).getCity_name().contains("当前城市")) {
                iterator.remove();
            }
        }


        //第四步：按字母序排列
        SortUtil.sort(cities, new PinYinComparator());
        //第五步：把热门城市加入列表最前面
        Collection<AlphaListBean> hots = hotCity.values();

        // Sorting runs before the hot cities are inserted, so they stay ahead of the sorted beans
        // whatever their ★ pinyin.
        List<AlphaListBean> displayedHotCities = new ArrayList<AlphaListBean>(hots);

        AlphaListBean location = null;

        // Walking backwards and inserting at index 0 keeps map order at the front. With values [A,
        // B, marked]: i=2 is held back as location, then B and A are each inserted at 0, giving
        // [A, B, ...sorted].
        for (int i = displayedHotCities.size() - 1; i >= 0; --i) {
            AlphaListBean hotCityI = displayedHotCities.get(i);
            if (hotCityI == null || !hotCityI.getShowName().contains("当前城市")) {
                cities.add(0, hotCityI);
            } else {
                location = hotCityI;
            }
        }

        // Inserted last at index 0, the marked current city becomes the first row.
        if (location != null) {
            cities.add(0, location);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Every pull-down reloads through the subclass.
        loadData();
    }

    /**
     * Fetches the city list, which enters the screen through setCities. It is called from
     * onPullDownToRefresh.
     */
    protected abstract void loadData();

    /**
     * Left empty because the list only ever allows pulling from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     *
     * @Description 设置城市数据并在后台整理列表
     * @param availableCities 城市列表
     * @param currentCityId 可用城市ID，为null时不过滤
     */
    public void setCities(List<AlphaBean> availableCities, HashSet<String> currentCityId) {
        this.cityList = availableCities;
        // A null or empty list only stops the spinner and leaves the adapter as it was.
        if (cityList == null || cityList.size() == 0) {
            listHolder.pullToRefresh.onRefreshComplete();
            return;
        }

        // currentCityId is passed on as buildCityList's availability filter.
        loadCitiesInBackground(currentCityId);
    }

    /**
     * Does the list work on a new plain Thread. Views are touched only inside the runOnUiThread
     * blocks.
     */
    private void loadCitiesInBackground(final HashSet<String> availableIDs) {
        if (cityList == null || cityList.isEmpty()) {
            return;
        }
        Thread background = new Thread() {
            public void run() {
                //补全拼音
                try {
                    // Any Throwable here ends the thread; only the refresh indicator is
                    // completed, so the adapter gets no data.
                    fillPinYin(cityList);
                } catch (Throwable e) {
                    Log.e("AlphaListActivity", "fillPinYin failed", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listHolder.pullToRefresh.onRefreshComplete();
                        }
                    });
                    return;
                }
                // Beans that fillPinYin left without pinyin are removed here, so the later
                // getPinYin()[0] reads in the side bar and scroll listener do not hit null.
                Iterator<AlphaBean> iter = cityList.iterator();
                while(iter.hasNext()){
                    AlphaBean city = iter.next();
                    if(city.getPinYin() == null){ //拼音为空的剔除掉
                        iter.remove();
                    }
                }
                buildCityList(cityList, availableIDs);
                // The side-bar letters are read from this wrapped list in its built order, so ★
                // from the leading hot cities comes first.
                cityList = Collections.unmodifiableList(cityList);
                displayedCities.addAll(cityList);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sideBar.updateLetters(cityList);
                        adapter.setData(displayedCities);
                        listHolder.pullToRefresh.onRefreshComplete();
                        listHolder.setCount(adapter.getCount());
                        // Disabling the pull mode stops user reloads; refreshList rebinds the
                        // views and restores pull-from-start.
                        listHolder.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                });
            }
        };
        background.start();
    }

    /**
     *
     * @Description 返回选中的城市
     * @param parent
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // getItemAtPosition accounts for header rows, so the raw position is used. The bean is
        // returned as the Serializable "citydata" extra with RESULT_OK.
        final AlphaBean cityBean = (AlphaBean) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("citydata", cityBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Hook called from onCreate when no city id was passed. It does nothing by default, and no
     * views are bound in that case.
     */
    protected void onNoCities() {
    }

}
