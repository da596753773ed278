/*
 * Lets the user choose a destination for an immediate order, confirm it, and record a short voice
 * note by pressing on the screen. Typed keywords go to a city point-of-interest search whose async
 * results refill searchResults. Picked places are saved to a local "search_his" database, which
 * the history list displays. Picking an item from either list asks for confirmation with a scaled
 * copy of the point. createOrder then builds the Order, starts NowOrderService with it and opens
 * OrderDetailActivity. onTouchEvent drives recording, with recordState, the start and end times,
 * the file name and the shared Handler h tracking one press at a time.
 */
package com.evrenix.evrenix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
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
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.App;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.AddressAdapter;
import com.evrenix.evrenix.adapter.HistoryAdapter;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.SearchAddressKey;
import com.evrenix.evrenix.common.AppConfig;
import com.evrenix.evrenix.common.LocationHelper;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.DateUtil;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.util.SoundUploader;
import com.evrenix.evrenix.service.NowOrderService;
import com.evrenix.evrenix.data.UserSession;
import com.evrenix.evrenix.view.DialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PublishNowOrderActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener {
    @ViewInject(R.id.search_results)
    ListView searchResultList;

    @ViewInject(R.id.history)
    ListView historyList;

    private AddressAdapter searchResultAdapter;

    HistoryAdapter historyAdapter;

    /**
     * Pickup point from the launching intent. onCreate finishes the activity when it is missing,
     * and createOrder reads its name and coordinates.
     */
    private GeoPointLable startPoint;

    /**
     * Backing list of searchResultAdapter; onGetPoiResult replaces its contents in place so the
     * adapter keeps the same list instance.
     */
    private ArrayList<GeoPointLable> searchResults;

    /**
     * Backing list of historyAdapter; deleteHistory removes entries from it directly.
     */
    ArrayList<GeoPointLable> historyItems;

    @ViewInject(R.id.press_area)
    private View pressArea;

    @ViewInject(R.id.recording)
    View recordingPanel;

    @ViewInject(R.id.logo)
    View recordingIndicator;

    @ViewInject(R.id.voice_hint)
    View voiceHint;

    @ViewInject(R.id.duration_hint)
    View durationHint;

    @ViewInject(R.id.duration_hint_text)
    private TextView durationText;

    @ViewInject(R.id.voice_level)
    private ImageView volumeImage;

    @ViewInject(R.id.cancel_area)
    private View cancelArea;

    @ViewInject(R.id.voice_hint_text)
    private TextView hintText;

    @ViewInject(R.id.cannel_icon)
    private ImageView cancelIcon;

    @ViewInject(R.id.playback)
    private View playbackPanel;

    @ViewInject(R.id.locate)
    private View locateButton;

    @ViewInject(R.id.mic)
    ImageButton micButton;

    @ViewInject(R.id.close)
    private View closeButton;

    /**
     * Set by showPlayback to the recording file that passed the duration check.
     */
    File recordFile;

    private PoiSearch poiSearch = null;

    /**
     * Local database of saved search keys, created in onCreate before initViews because
     * HistoryAdapter receives it there.
     */
    com.lidroid.xutils.DbUtils historyDb;
    private SuggestionSearch suggestionSearch = null;
    /**
     * recordStartTime is set on press-down, and finishRecording sets recordEndTime one second past
     * the release time. Together they give the whole-second duration checked on release.
     */
    private long recordStartTime;
    private long recordEndTime;
    private String recordFileName;

    @ViewInject(R.id.et_address)
    private EditText addressInput = null;

    /**
     * Set when a release falls outside the allowed duration.
     */
    boolean durationInvalid = false;
    /**
     * Recording phase: 1 lets a press start recording, uploadRecording sets 2, and only state 2
     * lets a release be handled.
     */
    int recordState = 1;

    /**
     * Packs the start point under "start_geo", the key onCreate reads back.
     */
    public static Intent newIntent(Context ctx, GeoPointLable startPoint) {
        Intent it = new Intent(ctx, PublishNowOrderActivity.class);
        it.putExtra("start_geo", startPoint);
        return it;
    }

    /**
     * Shared Handler; the upload poll, hint hiding and duration-warning runnables are all posted
     * to it.
     */
    Handler h = new Handler();
    Runnable r = new RefreshRunnable(this);
    /**
     * Singleton uploader; initViews installs this activity's UploadCallback on it, replacing any
     * callback it held.
     */
    SoundUploader uploader = SoundUploader.getInstance();
    Runnable uploadRunnable = new UploadRunnable(this);

    /**
     * Truncates the level to an int and picks one of seven icons in steps of two: 0–1 gives v1,
     * 2–3 v2 and so on up to 10–11 v6. Levels of 12 and above, or -1 and below after truncation,
     * give v7. For example 4.9 becomes 4 and shows v3, while -0.5 becomes 0 and shows v1.
     */
    void updateVolumeIcon(double volume) {
        switch ((int) volume) {
            case 1:
            case 0:
                volumeImage.setImageResource(R.drawable.v1);
                break;
            case 2:
            case 3:
                volumeImage.setImageResource(R.drawable.v2);
                break;
            case 4:
            case 5:
                volumeImage.setImageResource(R.drawable.v3);
                break;
            case 6:
            case 7:
                volumeImage.setImageResource(R.drawable.v4);
                break;
            case 8:
            case 9:
                volumeImage.setImageResource(R.drawable.v5);
                break;
            case 10:
            case 11:
                volumeImage.setImageResource(R.drawable.v6);
                break;
            default:
                volumeImage.setImageResource(R.drawable.v7);
        }
    }

    /**
     * Keeps the file for playback and reveals the playback panel; closeButton hides the panel
     * again.
     */
    private void showPlayback(File file) {
        recordFile = file;
        playbackPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Marks recording as active, passes the target path to the uploader, and schedules
     * uploadRunnable 50 ms later on h.
     */
    private void uploadRecording(String filename) {
        recordState = 2;
        uploader.upload(filename);
        h.postDelayed(uploadRunnable, 50);
    }

    /**
     * Builds an immediate order with order_type 1, money 0, state UN_HANDLE and a use time 30
     * minutes from now. sound_type is 1 when recordUrl is null or empty and 2 otherwise.
     */
    void createOrder(String recordUrl, GeoPointLable endPoint) {
        Order o = new Order();
        o.setOrder_type((short) 1);
        o.setSound_type(android.text.TextUtils.isEmpty(recordUrl) ? (short) 1
                : (short) 2);

        // Without an end point the order carries an empty address and zero coordinates.
        if (endPoint == null) {
            o.setEnd_addr("");
            o.setEnd_lat(0);
            o.setEnd_lng(0);
        } else {
            o.setEnd_addr(endPoint.getName());
            // Coordinates are cast to long, dropping any fraction. onItemClick passes points
            // already multiplied by 1e6, so a latitude of 39.915 arrives as 39915000.0 and is
            // stored as 39915000.
            o.setEnd_lat((long) (endPoint.getLat()));
            o.setEnd_lng((long) (endPoint.getLog()));
        }
        o.setMoney(0);
        o.setStart_addr(startPoint.getName());
        o.setStart_lat((long) (startPoint.getLat()));
        o.setStart_lng((long) (startPoint.getLog()));
        // The current user's id comes from a fresh UserSession.
        o.setYcer_id(new UserSession(activity).getUserId());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 30);
        o.setUse_time(DateUtil.formatter.format(c.getTime()));
        o.setSound_url(recordUrl);
        o.setCreate_time(DateUtil.formatter.format(new Date()));
        o.setState(Order.STATE.UN_HANDLE);

        // The order goes to NowOrderService first. The detail screen then opens with the same
        // order and the to_detail_from_publish action, and this screen finishes.
        Intent it = new Intent(activity, NowOrderService.class);
        it.putExtra("order", o);
        startService(it);

        it = new Intent(activity, OrderDetailActivity.class);
        it.putExtra("order", o);
        it.setAction("to_detail_from_publish");
        startActivity(it);
        this.finish();
    }

    private void initViews() {
        // Injection must run first: every @ViewInject field used below is null until it does.
        com.lidroid.xutils.ViewUtils.inject(activity);

        BackClickListener backClickListener = new BackClickListener(this);
        this.findViewById(R.id.back).setOnClickListener(backClickListener);

        findViewById(R.id.iv_search).setOnClickListener(this);

        ((EditText) findViewById(R.id.et_address)).setHint("您现在要去哪儿");

        searchResults = new ArrayList<GeoPointLable>();
        searchResultAdapter = new AddressAdapter(activity, searchResults);
        searchResultList.setAdapter(searchResultAdapter);
        // Both lists share this activity as item listener, so onItemClick treats a search result
        // and a history entry alike.
        searchResultList.setOnItemClickListener(this);

        historyItems = new ArrayList<GeoPointLable>();
        historyAdapter = new HistoryAdapter(activity, historyItems, historyDb);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
        addressInput.addTextChangedListener(new AddressTextWatcher(this));

        locateButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        uploader.setCallback(new UploadCallback(this));
    }

    /**
     * Keeps one history row per place name: it deletes rows whose KEY equals the name, then saves
     * a fresh row stamped with the current time. The two steps have separate try blocks, so a
     * failed delete still lets the save run, and a failed save is only logged.
     */
    private void saveSearchHistory(GeoPointLable p) {
        try {
            historyDb.delete(SearchAddressKey.class,
                    com.lidroid.xutils.db.sqlite.WhereBuilder.b("KEY", "=", p.getName()));
        } catch (DbException e) {
            e.printStackTrace();
        }

        SearchAddressKey key = new SearchAddressKey();
        key.setKey(p.getName());
        key.setLat(p.getLat());
        key.setLog(p.getLog());
        key.setUpdateTime(new Date().getTime());
        try {
            historyDb.save(key);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * City loading is left to AsyncLoader with this activity's success and error callbacks.
     */
    private void loadInitialData() {
        AsyncLoader.load(new CitySuccessCallback(this),
                new CityErrorCallback(this));
    }

    /**
     * Uses the city from LocationHelper, or the fixed 全国 keyword when it has none, so the search
     * always gets a non-empty city.
     */
    private String getCurrentCity() {
        String city = LocationHelper.getCity();
        if (TextUtils.isEmpty(city)) {
            city = "全国";
        }
        return city;
    }

    /**
     * The loading dialog is handed only to the error callback.
     */
    private void locateCurrentPosition() {
        final LoadingDialog loading = DialogFactory.create(activity);
        AsyncLoader.load(new LocateSuccessCallback(this),
                new LocateErrorCallback(this, loading));
    }

    /**
     * Stamps recordEndTime one second past now, resets the volume icon, and schedules
     * ResetRecordRunnable one second later on a new Handler. The added second feeds the duration
     * check: a press at 10000 ms released at 12500 ms gives (13500 - 10000) / 1000 = 3.
     */
    final void finishRecording() {
        recordEndTime = System.currentTimeMillis() + 1000;
        new Handler().postDelayed(new ResetRecordRunnable(this), 1000);
        volumeImage.setImageResource(R.drawable.v1);
    }

    /**
     * Swaps the history list for the results list and starts a city search with the typed text;
     * results arrive later through onGetPoiResult. Any exception thrown while starting the search
     * is printed and dropped.
     */
    public void searchAddress() {
        try {
            searchResultList.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
            poiSearch.searchInCity((new PoiCitySearchOption()).city(getCurrentCity())
                    .keyword(addressInput.getText().toString()));
            Log.d("AddressInputActivity", "city:" + getCurrentCity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a history entry from the database by name and then from the list. The list update
     * follows the delete inside the same try, so a DbException leaves the list unchanged. When the
     * last entry goes, the results list is shown instead.
     */
    public void deleteHistory(GeoPointLable p) {
        try {
            historyDb.delete(SearchAddressKey.class,
                    com.lidroid.xutils.db.sqlite.WhereBuilder.b("KEY", "=", p.getName()));
            historyItems.remove(p);
            historyAdapter.notifyDataSetChanged();
            if (historyAdapter.getCount() == 0) {
                searchResultList.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(final View v) {
        // Analytics event 3 is tracked both here and in onItemClick.
        if (v.getId() == R.id.iv_search) {
            Analytics.track(3);
            searchAddress();
        } else if (v == locateButton) {
            locateCurrentPosition();
        } else if (v == micButton) {
            // The mic button's background changes at once and MicRunnable runs one second later.
            micButton.setBackgroundResource(R.drawable.forbidd);
            new Handler().postDelayed(new MicRunnable(this), 1000);
        } else if (v == closeButton) {
            // Closing only hides the playback panel; recordFile is kept.
            playbackPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_publish_now_order);
        // The start point must be in the intent under "start_geo"; without it the screen shows a
        // toast and finishes, skipping all setup below.
        startPoint = (GeoPointLable) getIntent().getSerializableExtra("start_geo");
        if (startPoint == null) {
            Toast.makeText(activity, "上车地址获取失败", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            LoadingDialog loading = DialogFactory.create(activity);
            // Starts a location request with a value of 15 * 1000, i.e. 15000, and a callback
            // holding the loading dialog.
            LocationHelper.locate((long) (15 * 1000), new LocationCallback(
                    this, loading));
            // The database is opened before initViews, which hands it to HistoryAdapter.
            historyDb = com.lidroid.xutils.DbUtils.create(App.context, "search_his");
            historyDb.configAllowTransaction(true);
            historyDb.configDebug(true);
            initViews();
            loadInitialData();
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks matter because the early-finish path in onCreate never creates either
        // search object.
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
        // Shows either a not-found toast or the place's name and address.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,
                    result.getName() + ": " + result.getAddress(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Results are collected into tmp first, so the shown list is swapped in one step.
        ArrayList<GeoPointLable> tmp = new ArrayList<GeoPointLable>();
        try {
            // A null or not-found result returns before the clear below, so earlier results stay
            // on screen. Any other error code leaves tmp empty and clears the list.
            if (null == result
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                for (PoiInfo p : result.getAllPoi()) {
                    if (p != null) {
                        tmp.add(new GeoPointLable(p.location.latitude,
                                p.location.longitude, p.name));
                    }
                }
            }
        } catch (Exception e) {
            // An exception part way through the loop still lets the points gathered so far replace
            // the list.
            e.printStackTrace();
        }
        searchResults.clear();
        searchResults.addAll(tmp);
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long d) {
        Analytics.track(3);
        // Takes the tapped item from whichever list raised the click.
        GeoPointLable p = (GeoPointLable) adapterView.getItemAtPosition(pos);
        // The confirm dialog gets a copy with both coordinates scaled by 1e6, so 116.404 becomes
        // 116404000.0, while history saves the unscaled point p.
        GeoPointLable geoPoint = new GeoPointLable(p.getLat() * 1e6, p.getLog() * 1e6, p.getName());
        saveSearchHistory(p);
        DialogFactory.confirm(activity,
                "您要去" + p.getName() + "，确认下单",
                new ConfirmNavigateListener(this, geoPoint));
    }

    /**
     * Drives voice recording from raw touches. A press inside the press area starts it, and a
     * release either cancels inside the cancel area or checks the duration. Every other event that
     * reaches the end updates the cancel hint. Without external storage it only shows a toast and
     * reports the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (!(Environment.getExternalStorageDirectory().exists())) {
            Toast.makeText(this, "未找到外存储卡", Toast.LENGTH_LONG).show();
        } else {
            // Window positions of the press and cancel areas are read on every event, since the
            // comparisons below need their current top-left corners.
            int[] pressLocation = new int[2];
            pressArea.getLocationInWindow(pressLocation);
            int pressArea_y = pressLocation[1];
            int pressArea_x = pressLocation[0];

            int[] cancelLocation = new int[2];
            cancelArea.getLocationInWindow(cancelLocation);
            int cancelArea_y = cancelLocation[1];
            int cancelArea_x = cancelLocation[0];

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (recordState == 1) {
                    // Only the top-left corner is tested: any press below and to the right of it
                    // counts.
                    if ((event.getY() > pressArea_y)
                            && (event.getX() > pressArea_x)) {
                        pressArea.setBackgroundColor(0XFFAAAAAA);
                        recordingPanel.setVisibility(View.VISIBLE);
                        recordingIndicator.setVisibility(View.VISIBLE);
                        voiceHint.setVisibility(View.GONE);
                        durationHint.setVisibility(View.GONE);
                        h.postDelayed(new HideHintRunnable(this), 300);
                        hintText.setText(getResources().getString(
                                R.string.move_up_to_cancle_voice));
                        hintText.setTextColor(Color.WHITE);

                        recordStartTime = System.currentTimeMillis();
                        // The file name is the start time in milliseconds with an .m4a suffix, and
                        // the full path under AppConfig.recordDir is given to the uploader.
                        recordFileName = recordStartTime + (".m4a");
                        uploadRecording(AppConfig.recordDir + "/"
                                + recordFileName);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (recordState == 2) {
                    pressArea.setBackgroundColor(0XFFDDDDDD);
                    // Releasing inside the cancel area stops the recording and deletes the file,
                    // then falls through to the hint update below.
                    if ((event.getY() >= cancelArea_y)
                            && (event.getY() <= (cancelArea_y + cancelArea
                            .getHeight()))
                            && (event.getX() >= cancelArea_x)
                            && (event.getX() <= (cancelArea_x + cancelArea
                            .getWidth()))) {
                        recordingPanel.setVisibility(View.GONE);
                        hintText.setText(getResources().getString(
                                R.string.move_up_to_cancle_voice));
                        hintText.setTextColor(Color.WHITE);

                        finishRecording();

                        File file = new File(AppConfig.recordDir + "/"
                                + recordFileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        voiceHint.setVisibility(View.GONE);
                        finishRecording();
                        System.out
                                .println(recordEndTime + "...." + recordStartTime);
                        // Whole seconds, truncated. With the extra second from finishRecording, a
                        // hold of at least 2000 ms passes the lower bound and a hold under 15000
                        // ms passes the upper one.
                        int duration = (int) ((recordEndTime - recordStartTime) / 1000);
                        System.out.println(duration);
                        // A duration outside 3–15 shows a warning, sets durationInvalid and
                        // returns false without calling super. ShortDurationRunnable or
                        // LongDurationRunnable runs a second later.
                        if (duration < 3) {
                            // 时间太短
                            durationInvalid = true;
                            recordingIndicator.setVisibility(View.GONE);
                            voiceHint.setVisibility(View.GONE);
                            durationHint.setVisibility(View.VISIBLE);
                            durationText.setText("时间太短");
                            h.postDelayed(new ShortDurationRunnable(this), 1000);
                            return false;
                        } else if (duration > 15) {
                            durationInvalid = true;
                            recordingIndicator.setVisibility(View.GONE);
                            voiceHint.setVisibility(View.GONE);
                            durationHint.setVisibility(View.VISIBLE);
                            durationText.setText("时间不能超过15秒");
                            h.postDelayed(new LongDurationRunnable(this), 1000);
                            return false;
                        } else {
                            // An accepted recording hides the recording panel and offers playback
                            // only if the file exists.
                            recordingPanel.setVisibility(View.GONE);
                            File file = new File(AppConfig.recordDir + "/"
                                    + recordFileName);
                            if (file.exists()) {
                                showPlayback(file);
                            }
                            return false;
                        }
                    }
                }
            }

            // Above the press area the cancel area appears. While the touch is inside it, the hint
            // turns red and the cancel animations play; elsewhere the hint returns to white.
            if (event.getY() < pressArea_y) {
                System.out.println("5");
                Animation myAnimation_Alpha = AnimationUtils.loadAnimation(this,
                        R.anim.cancle_rotate);
                Animation myAnimation_Alpha1 = AnimationUtils.loadAnimation(this,
                        R.anim.cancle_alpha);
                cancelArea.setVisibility(View.VISIBLE);

                if ((event.getY() >= cancelArea_y)
                        && (event.getY() <= (cancelArea_y + cancelArea
                        .getHeight()))
                        && (event.getX() >= cancelArea_x)
                        && (event.getX() <= (cancelArea_x + cancelArea
                        .getWidth()))) {
                    hintText.setText(getResources().getString(
                            R.string.cancle_voice));
                    hintText.setTextColor(Color.RED);
                    cancelIcon.startAnimation(myAnimation_Alpha);
                    cancelIcon.startAnimation(myAnimation_Alpha1);
                } else {
                    hintText.setText(getResources().getString(
                            R.string.move_up_to_cancle_voice));
                    hintText.setTextColor(Color.WHITE);
                }
            } else {
                hintText.setText(getResources().getString(
                        R.string.move_up_to_cancle_voice));
                hintText.setTextColor(Color.WHITE);
            }
            // For events not returned early, the result comes from the base class.
            handled = super.onTouchEvent(event);
        }

        return handled;
    }
}
