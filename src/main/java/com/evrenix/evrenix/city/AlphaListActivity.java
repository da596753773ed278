/*
 * Presents AlphaBean cities in a pull-to-refresh list with a letter side bar, and hands the chosen
 * cities back to the caller as an activity result. onCreate runs initView, which wires the
 * adapter, listeners and choice mode, and then calls refreshView.l(). a(...) reads the intent's
 * "datas" list into cityList and starts an async load. filterCities builds a new sorted list from
 * cityList, prepends fixed entries and gives it to the adapter. A single tap returns one city as
 * "citydata"; in CHOICE_MODE_MULTIPLE taps toggle items and the footer returns them as "data".
 */
package com.evrenix.evrenix.city;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.AlphaBean;
import com.evrenix.evrenix.bean.AlphaListBean;
import com.evrenix.evrenix.ui.HintHelper;
import com.evrenix.evrenix.view.PullListLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AlphaListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        com.handmark.pulltorefresh.library.i<ListView> {

    private TextView letterHintView;
    private EditText searchEdit;
    private TextView selectedCountText;

    PullListLayout pullListLayout;
    CityAdapter cityAdapter;
    /**
     * Full list read from the intent by loadCities; filterCities reads it but always hands the
     * adapter a separate list, so cityList itself is never reordered or extended.
     */
    List<AlphaBean> cityList;


    SideBar sideBar;



    private HintHelper hintHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        initView();
        // Runs after initView, so the list view, its adapter and its listeners already exist.
        pullListLayout.refreshView.l();
    }

    public void initView() {
        // hintHelper and selectedCountText must be ready before updateSelectionCount runs below in
        // multiple-choice mode, since it reads both along with cityAdapter.
        hintHelper = new HintHelper();
        hintHelper.init(context, "");

        selectedCountText = (TextView) findViewById(R.id.choosed_num);
        findViewById(R.id.layout_footer).setOnClickListener(this);

        pullListLayout = PullListLayout.create(context);
        pullListLayout.refreshView.setMode(Mode.PULL_FROM_START);

        cityAdapter = new CityAdapter(this);
        pullListLayout.refreshView.setAdapter(cityAdapter);
        pullListLayout.refreshView.requestFocus();
        pullListLayout.refreshView.setOnRefreshListener(this);
        pullListLayout.refreshView.setOnItemClickListener(this);
        pullListLayout.refreshView.setOnScrollListener(new ScrollListener(this));

        // A missing extra falls back to CHOICE_MODE_NONE; any mode other than CHOICE_MODE_MULTIPLE
        // takes the single-pick path in onItemClick and returns the tapped city at once.
        int choiceMode = getIntent().getIntExtra(
                "CHOICE_MODE",
                ListView.CHOICE_MODE_NONE);
        cityAdapter.setChoiceMode(choiceMode);
        if (choiceMode == ListView.CHOICE_MODE_MULTIPLE) {
            //多选
            findViewById(R.id.layout_footer).setVisibility(View.VISIBLE);
            findViewById(R.id.choosed_num_text).setVisibility(View.GONE);
            // Sets the counter and hint from the adapter's selection before the first tap.
            updateSelectionCount();
        } else {
            findViewById(R.id.choosed_num_text).setVisibility(View.VISIBLE);
        }

        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        letterHintView = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(letterHintView);
        sideBar.setOnTouchingLetterChangedListener(new TouchLetterListener(this));

        searchEdit = (EditText) this.findViewById(R.id.filter_edit);
        // Hidden at start, but the watcher is attached regardless.
        searchEdit.setVisibility(View.GONE);
        searchEdit.addTextChangedListener(new SearchWatcher(this));
    }

    private void fillPinYin(List<AlphaBean> cities) {
        for (AlphaBean city : cities) {
            // Entries that already carry syllables are skipped, so repeated calls convert only
            // entries that have none.
            if (city.getPinYin() == null) {
                char[] cityChars = city.getShowName().toCharArray();
                String[] cityPinYins = new String[cityChars.length];

                boolean ok = true;
                // One syllable per character, so a three-character name yields a three-element
                // array; the first character that converts to null or empty stops the loop.
                for (int i = 0; i < cityChars.length; i++) {
                    cityPinYins[i] = PinYinHelper.toPinYin(String.valueOf(cityChars[i]));
                    if (TextUtils.isEmpty(cityPinYins[i])) {
                        ok = false;
                        break;
                    }
                }

                // A failed conversion is only logged, and the entry's pinyin array stays null.
                if (!ok) {
                    Log.d("IMContactActivity", "" + city.getShowName());
                } else {
                    // The first letter of the first syllable decides what is stored: on a pattern
                    // match the full syllable array, otherwise a one-element placeholder array.
                    String firstChar = cityPinYins[0].substring(0,1);
                    if (firstChar.matches("")) {
                        city.setPinYin(cityPinYins);
                    } else {
                        city.setPinYin(new String[]{""});
                    }
                }
            }
        }
    }

    // 按输入的字符过滤城市
    private void filterCities(String filter) {
        // Only the filter is upper-cased; names and syllables are compared as stored, so each
        // filter character must appear in them in exactly that case.
        filter = filter.toUpperCase();
        char[] filterChars = filter.toCharArray();

        List<AlphaBean> findResult = null;
        // A non-empty filter keeps each city whose search text holds every filter character at
        // least as many times as the filter does; an empty filter keeps every city.
        if (!TextUtils.isEmpty(filter)) {
            findResult = new ArrayList<AlphaBean>();

            for (AlphaBean city : cityList) {
                String cityShowName = city.getShowName();
                String[] pinyins = city.getPinYin();
                // Search text is the show name followed by all syllables joined without
                // separators, so a filter character can match in either; this needs a non-null
                // pinyin array on every city.
                StringBuffer pinyinStr = new StringBuffer(cityShowName);
                for (String pin : pinyins) {
                    pinyinStr.append(pin);
                }

                boolean matchOK = true;
                // The counts depend only on the filter, so the map comes out the same for every
                // city.
                HashMap<String, Integer> filterCharInfo = countChars(filterChars);
                for (char c : filterChars) {
                    int count = countOccurrences(c, pinyinStr.toString());

                    int reqNum = filterCharInfo.get(String.valueOf(c));
                    // Example: filter "AA" gives {A=2}, so search text "XAYA" (two A's) matches
                    // and "XAY" (one A) is dropped.
                    if (count <= 0 || count < reqNum) {
                        matchOK = false;
                        break;
                    }
                }

                if (matchOK) {
                    findResult.add(city);
                }
            }
        } else {
            // Collections.copy needs a destination at least as long as the source, hence the list
            // of nulls sized to cityList first; the result is a separate ArrayList, so the inserts
            // made by addHeaderCities leave cityList untouched.
            List<AlphaBean> allFriends = Arrays.asList(new AlphaBean[cityList.size()]);
            findResult = new ArrayList<AlphaBean>(allFriends);
            Collections.copy(findResult, cityList);
        }
        // Sorts and prepends in place, so findResult must support insertion at an index, which
        // ArrayList does.
        addHeaderCities(findResult);
        cityAdapter.updateData(findResult);
        // Scrolls back to the first row whenever the shown data has been replaced.
        if (!findResult.isEmpty()) {
            ((ListView) pullListLayout.refreshView.getRefreshableView()).setSelection(0);
        }
    }

    /**
     * Returns each character's frequency keyed by its one-character string, e.g. {'B','E','B'}
     * gives {B=2, E=1}. It works on a clone, so zeroing a first occurrence never changes the
     * caller's array, and NUL characters are not counted.
     */
    private HashMap<String, Integer> countChars(char[] targets) {
        char[] cs = targets.clone();
        HashMap<String, Integer> result = new HashMap<String, Integer>();

        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];
            if (c == 0) {
                continue;
            }

            String key = String.valueOf(c);
            if (result.get(key) == null) {
                cs[i] = 0;
                result.put(key, 1);
            } else {
                int count = result.get(key);
                result.put(key, count + 1);
            }
        }

        return result;
    }

    /**
     * Counts exact char matches in a linear scan, e.g. 'A' in "XAYA" gives 2; an empty string
     * gives 0.
     */
    private int countOccurrences(char find, String str) {
        char[] charArray = str.toCharArray();
        int count = 0;
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == find) {
                count++;
            }
        }

        return count;
    }

    // 排序后在列表头部加入固定的城市
    private void addHeaderCities(List<AlphaBean> results) {
        // Sorting before the inserts below keeps the fixed entries at the top whatever their
        // pinyin.
        AlphaSorter.sort(results, new PinYinComparator());

        // Each fixed entry gets a fixed name and id, no short name and a preset one-element pinyin
        // array, so fillPinYin would skip it.
        AlphaListBean cityA = new AlphaListBean();
        cityA.setName("");
        cityA.setCity_id(75);
        cityA.setSimple(null);
        cityA.setPinYin(new String[]{""});

        AlphaListBean cityB = new AlphaListBean();
        cityB.setName("");
        cityB.setCity_id(131);
        cityB.setSimple(null);
        cityB.setPinYin(new String[]{""});

        AlphaListBean cityC = new AlphaListBean();
        cityC.setName("");
        cityC.setCity_id(257);
        cityC.setSimple(null);
        cityC.setPinYin(new String[]{""});

        AlphaListBean cityD = new AlphaListBean();
        cityD.setName("");
        cityD.setCity_id(179);
        cityD.setSimple(null);
        cityD.setPinYin(new String[]{""});

        AlphaListBean cityE = new AlphaListBean();
        cityE.setName("");
        cityE.setCity_id(315);
        cityE.setSimple(null);
        cityE.setPinYin(new String[]{""});

        AlphaListBean cityF = new AlphaListBean();
        cityF.setName("");
        cityF.setCity_id(289);
        cityF.setSimple(null);
        cityF.setPinYin(new String[]{""});

        AlphaListBean cityG = new AlphaListBean();
        cityG.setName("");
        cityG.setCity_id(340);
        cityG.setSimple(null);
        cityG.setPinYin(new String[]{""});

        AlphaListBean cityH = new AlphaListBean();
        cityH.setName("");
        cityH.setCity_id(332);
        cityH.setSimple(null);
        cityH.setPinYin(new String[]{""});

        AlphaListBean cityI = new AlphaListBean();
        cityI.setName("");
        cityI.setCity_id(218);
        cityI.setSimple(null);
        cityI.setPinYin(new String[]{""});

        AlphaListBean cityJ = new AlphaListBean();
        cityJ.setName("");
        cityJ.setCity_id(233);
        cityJ.setSimple(null);
        cityJ.setPinYin(new String[]{""});

        AlphaListBean cityK = new AlphaListBean();
        cityK.setName("");
        cityK.setCity_id(132);
        cityK.setSimple(null);
        cityK.setPinYin(new String[]{""});

        List<AlphaBean> headCities = new ArrayList<AlphaBean>();
        headCities.add(cityA);
        headCities.add(cityB);
        headCities.add(cityC);
        headCities.add(cityD);
        headCities.add(cityE);
        headCities.add(cityF);
        headCities.add(cityG);
        headCities.add(cityH);
        headCities.add(cityI);
        headCities.add(cityJ);
        headCities.add(cityK);

        // Each insert at index 0 pushes the earlier ones down, so they end up in reverse order:
        // the entry with id 233 comes first and the one with id 75 sits directly above the sorted
        // results.
        results.add(0, headCities.get(0));
        results.add(0, headCities.get(1));
        results.add(0, headCities.get(2));
        results.add(0, headCities.get(3));
        results.add(0, headCities.get(4));
        results.add(0, headCities.get(5));
        results.add(0, headCities.get(6));
        results.add(0, headCities.get(7));
        results.add(0, headCities.get(8));
        results.add(0, headCities.get(9));
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        // Re-reads the intent data and restarts the async load through loadCities.
        loadCities();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {

    }

    @SuppressWarnings("unchecked")
    private void loadCities() {
        // Unchecked cast: the "datas" extra must hold a List of AlphaBean entries; a wrong element
        // type fails only later, when an element is used as an AlphaBean.
        cityList = (List<AlphaBean>) getIntent().getSerializableExtra("datas");
        // cityList is assigned before the load starts, and both the task and the callback get this
        // activity.
        AsyncLoader.load(new LoadCitiesTask(this), new LoadCitiesCallback(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cityAdapter.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            // ListView positions count header views and adapter positions do not, so the header
            // count is subtracted: with one header, tapping position 3 toggles adapter item 2.
            cityAdapter.toggleItem(position - ((ListView) pullListLayout.refreshView.getRefreshableView()).getHeaderViewsCount());
            updateSelectionCount();
        } else {
            // getItemAtPosition takes the raw list position and already accounts for headers, so
            // no offset is applied here.
            AlphaBean city = (AlphaBean) parent.getItemAtPosition(position);
            Intent data = new Intent();
            // AlphaBean extends Serializable, so the whole bean travels in the result intent.
            data.putExtra("citydata", city);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The footer returns the adapter's current selection under "data"; the select-all view
        // does anything only in multiple-choice mode.
        if (v.getId() == R.id.layout_footer) {
            Intent data = new Intent();
            data.putExtra("data", cityAdapter.getSelectedItems());
            setResult(RESULT_OK, data);
            finish();
        } else if (v == hintHelper.selectAllView && cityAdapter.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
            toggleSelectAll();
        }
    }

    private void toggleSelectAll() {
        // If everything is selected, the selection is cleared; otherwise every item is checked.
        // With 5 items, 5 selected clears them, and 3 selected checks all 5.
        if (cityAdapter.getSelectedItems().size() == cityAdapter.getCount()) {
            cityAdapter.clearSelection();
        } else {
            for (int i = 0; i < cityAdapter.getCount(); ++i) {
                cityAdapter.setItemChecked(i, true);
            }
        }
        // Counter and hint are refreshed in both cases.
        updateSelectionCount();
    }

    private void updateSelectionCount() {
        int selectedCount = cityAdapter.getSelectedItems().size();

        // A positive count is written into the counter; a count of zero uses the fixed text in the
        // else branch instead.
        if (selectedCount > 0) {
            selectedCountText.setText("" + selectedCount + "");
        } else {
            selectedCountText.setText("");
        }

        // An empty adapter never counts as fully selected, because the non-zero check comes first.
        if (cityAdapter.getCount() != 0 && selectedCount == cityAdapter.getCount()) {
            hintHelper.show("", this);
        } else {
            hintHelper.show("", this);
        }
    }
}
