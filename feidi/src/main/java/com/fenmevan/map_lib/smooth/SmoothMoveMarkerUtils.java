/*
 * Animates a set of map markers (one per id from each batch of UserLocation records) so every
 * marker glides from its last known point to its newly reported point. Callers push batches
 * through run(), which feeds a buffered Flowable; its subscriber requests one batch at a time and
 * asks for the next only after startMove has finished the current one. parseUserLocations rebuilds
 * the id-to-TaxiInfo map, linking each entry to the previous batch's entry so the existing marker
 * is reused and the segment starts where the last one ended. Info-window text and totals are
 * pushed onto a cached popup view through a main-thread Handler, and stopAnimation tears down the
 * handler, markers and subscription.
 */
package com.fenmevan.map_lib.smooth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenmevan.map_lib.R;
import com.fenmevan.map_lib.entity.UserLocation;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;


public class SmoothMoveMarkerUtils {

    private Context context;
    private AMap aMap;
    private static final String TAG = "SmoothMoveMarkerUtils";
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Current entries keyed by id, rebuilt on every batch and read by getDriverPosition,
     * setPopText and the clear methods.
     */
    private final ArrayMap<Long, TaxiInfo> hashMap = new ArrayMap<>();
    /**
     * Entries for the batch being parsed; after parsing it holds the same contents as hashMap.
     */
    private final ArrayMap<Long, TaxiInfo> newhashMap = new ArrayMap<>();
    /**
     * Scratch map turning the raw list into one entry per id; a later record with the same id
     * replaces an earlier one.
     */
    private final ArrayMap<Long, TaxiInfo> tempArrayMap = new ArrayMap<>();

    /**
     * Posts popup updates to the main thread; set to null by stopAnimation, so every use checks it
     * first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to addAnimPoint as the loop time for each segment; 5000 unless setLoopDelay changes
     * it.
     */
    private long loopDelay = 5000;
    /**
     * Held so startMove can request the next batch and initFlowable or stopAnimation can cancel
     * the stream.
     */
    private Subscription subscription;
    /**
     * Captured when the Flowable is subscribed; until then run() silently drops batches.
     */
    private FlowableEmitter<List<UserLocation>> emitter;
    /**
     * Becomes true after the first batch reaches onNext and is never reset here.
     */
    private boolean isLooped;

    private boolean isShowInfoWindow = false;
    private PopTextRunnable popTextRunnable;
    private CharSequence popText = "";
    private CharSequence totalPopText = "";

    private TextView tv_popText, tv_total;
    /**
     * Id whose line segment drives the flowing mode; -1 means no id is flowing.
     */
    private long flowId = -1;
    /**
     * When false, setinfoMarker leaves the info window untouched on each batch.
     */
    private boolean refresh = true;
    /**
     * Zero or the default popup drawable selects the plain layout; any other value selects the
     * split layout.
     */
    private int backgroundRes = 0;

    /**
     * Both callbacks return the same cached view, so the adapter serves one shared popup for every
     * marker.
     */
    private AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            Log.d(TAG, "getInfoWindow");
            return getInfoWindowView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            Log.d(TAG, "getInfoContents");
            return getInfoWindowView(marker);
        }
    };

    public SmoothMoveMarkerUtils(@NonNull Context context, @NonNull AMap amap) {
        this.context = context;
        aMap = amap;
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_default_taxi_bearing);
        initFlowable();
    }

    /**
     * Cancelling first means calling this again replaces the stream, and the emitter is
     * overwritten by the new subscription.
     */
    private void initFlowable() {
        if (subscription != null) {
            subscription.cancel();
        }

        // BUFFER keeps every batch pushed while one is still being processed, so none are lost,
        // but they queue without limit.
        Flowable.create(new FlowableOnSubscribe<List<UserLocation>>() {

            @Override
            public void subscribe(FlowableEmitter<List<UserLocation>> e) {
                emitter = e;
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).subscribe(new FlowableSubscriber<List<UserLocation>>() {
            @Override
            public void onSubscribe(Subscription s) {
                subscription = s;
                // Only one batch is requested here; startMove requests each further one, which
                // keeps batches strictly sequential.
                s.request(1);
            }

            @Override
            public void onNext(List<UserLocation> userLocations) {
                isLooped = true;
                Log.d(TAG, "onNext: " + userLocations.size());
                parseUserLocations(userLocations);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 设置衔接延迟时间
     */
    public void setLoopDelay(long delay) {
        // Affects only segments started after this call.
        this.loopDelay = delay;
        Log.d(TAG, "delay=" + delay);
    }

    public void run(final List<UserLocation> origins) {
        Log.d(TAG, "-----------------------------------------------");
        if (this.emitter != null) {
            this.emitter.onNext(origins);
        }
    }

    /**
     * 解析司机位置点
     */
    private synchronized void parseUserLocations(List<UserLocation> userLocations) {
        newhashMap.clear();
        //装载请求回来的解析数据
        tempArrayMap.clear();

        for (UserLocation driverPosition : userLocations) {
            //从散装的点中生成一批完整的点map
            Log.d(TAG, "需要补点 开始计算" + driverPosition.getLat() + " " + driverPosition.getLng());
            TaxiInfo taxiInfo = new TaxiInfo();
            taxiInfo.id = driverPosition.getId();
            taxiInfo.total = driverPosition.getTotal();
            taxiInfo.latLng = new LatLng(driverPosition.getLat(), driverPosition.getLng());
            taxiInfo.roata = driverPosition.getDirection();
            taxiInfo.popText = driverPosition.getPopText();
            taxiInfo.taxiLineSegment = driverPosition.getTaxiLineSegment();
            taxiInfo.sendResult = driverPosition.isSendResult();
            tempArrayMap.put(taxiInfo.id, taxiInfo);
        }

        //最终保留的map 其中pretaxiInfo从hashMap 待移动map中获取
        for (Long id : tempArrayMap.keySet()) {
            TaxiInfo taxiInfo = tempArrayMap.get(id);
            if (hashMap.containsKey(id)) {
                TaxiInfo hashMapTaxiInfo = hashMap.get(id);
                //置空上一个的预设点 防止无限延伸
                hashMapTaxiInfo.pretaxiInfo = null;
                taxiInfo.pretaxiInfo = hashMapTaxiInfo;
                //最后留下的map
                newhashMap.put(id, taxiInfo);
            } else {
                // A first-seen id points at itself, so its segment starts and ends at the same
                // point and parseTaxiInfo creates a fresh marker because this entry has none yet.
                taxiInfo.pretaxiInfo = taxiInfo;
                newhashMap.put(id, taxiInfo);
            }
        }

        //删除不需要的司机
        for (Long id : hashMap.keySet()) {
            if (!newhashMap.containsKey(id)) {
                TaxiInfo taxiInfo = hashMap.get(id);
                if (taxiInfo != null && taxiInfo.smoothMoveMarker != null) {
                    taxiInfo.smoothMoveMarker.destroy();
                }
            }
        }

        hashMap.clear();
        for (Long id : newhashMap.keySet()) {
            TaxiInfo taxiInfo = newhashMap.get(id);
            hashMap.put(id, taxiInfo);
        }

        startMove();
    }

    /**
     * Uses each id both as the marker id and as the flow comparison id, then asks for the next
     * batch only after every marker has its new segment.
     */
    private void startMove() {
        for (Long id : hashMap.keySet()) {
            TaxiInfo taxiInfo = hashMap.get(id);
            parseTaxiInfo(id, id, loopDelay, taxiInfo);
        }
        if (subscription != null) {
            subscription.request(1);
        }
    }

    /**
     * 消除旧的移动动画
     */
    public synchronized void clearMove() {
        for (Long id : hashMap.keySet()) {
            TaxiInfo taxiInfo = hashMap.get(id);
            if (taxiInfo != null) {
                if (taxiInfo.pretaxiInfo != null) {
                    MySmoothMoveMarker smoothMoveMarker = taxiInfo.pretaxiInfo.smoothMoveMarker;
                    if (smoothMoveMarker != null) {
                        Marker marker = smoothMoveMarker.getMarker();
                        if (marker != null) {
                            smoothMoveMarker.clearPoint();
                        }
                    }
                }
            }
        }
    }

    public boolean isLooped() {
        return isLooped;
    }

    /**
     * Reuses the marker from the previous entry if it exists, otherwise builds one with the
     * current bitmap. When the id matches flowId the marker is put in flowing mode and given the
     * two ends of taxiLineSegment, index 1 passed before index 0, so that array needs at least two
     * points then. The marker is stored on the current entry last, so the next batch finds it
     * through pretaxiInfo.
     */
    private void parseTaxiInfo(Long id, long oldId, long loopTime, TaxiInfo taxiInfo) {
        //判定司机是否存在 如果存在就在之前对象移动 否则重新创建 赋值给对象
        MySmoothMoveMarker smoothMoveMarker;
        if (taxiInfo.pretaxiInfo.smoothMoveMarker == null) {
            smoothMoveMarker = new MySmoothMoveMarker(aMap);
            smoothMoveMarker.setDescriptor(bitmapDescriptor);
        } else {
            smoothMoveMarker = taxiInfo.pretaxiInfo.smoothMoveMarker;
        }

        LatLng[] latLngs = null;
        if (flowId == oldId) {
            latLngs = taxiInfo.taxiLineSegment;
            smoothMoveMarker.setFlowing(true);
        } else {
            smoothMoveMarker.setFlowing(false);
        }
        //执行移动动画
        SoftReference<ArrayList<LatLng>> softReference = readLatLng(taxiInfo);

        LatLng latLng_2 = latLngs == null ? null : latLngs[1];
        LatLng latLng_1 = latLngs == null ? null : latLngs[0];
        // The point list always holds two entries: previous position then current position.
        smoothMoveMarker.addAnimPoint(softReference.get(), taxiInfo.roata, id, latLng_2, latLng_1, loopTime, taxiInfo.sendResult);
        setinfoMarker(taxiInfo, smoothMoveMarker);

        taxiInfo.smoothMoveMarker = smoothMoveMarker;

    }

    /**
     * Runs for each driver on every batch, so the popup follows the latest data unless
     * refreshPopText(false) froze it.
     */
    private void setinfoMarker(TaxiInfo taxiInfo, MySmoothMoveMarker smoothMoveMarker) {
        if (!refresh) {
            return;
        }

        //添加文本和infowindow
        Marker marker = smoothMoveMarker.getMarker();
        if (isShowInfoWindow) {
            showInfoWindow(taxiInfo, marker);
        } else {
            if (marker != null) {
                marker.hideInfoWindow();
            }
        }
    }

    /**
     * Empty text hides the window; otherwise the shared runnable is retargeted and posted, so if
     * several posts wait on the queue, each one shows the driver set last.
     */
    private void showInfoWindow(TaxiInfo taxiInfo, Marker marker) {
        if (TextUtils.isEmpty(taxiInfo.popText)) {
            if (marker != null) {
                marker.hideInfoWindow();
            }
            Log.d(TAG, "poptext==null");
        } else {
            if (popTextRunnable != null) {
                popTextRunnable.setMarker(marker);
                popTextRunnable.setTaxiInfo(taxiInfo);

                if (handler != null) {
                    handler.post(popTextRunnable);
                }
            }
        }
    }

    /**
     * 从上一个点和当前点生成一段可供移动的点
     */
    private SoftReference<ArrayList<LatLng>> readLatLng(TaxiInfo taxiInfo) {
        Log.d(TAG, taxiInfo.id + " 开始读坐标");
        SoftReference<ArrayList<LatLng>> softReference = new SoftReference<>(new ArrayList<LatLng>());
        //线段的开始和结束点

        if (softReference.get() != null) {
            softReference.get().add(taxiInfo.pretaxiInfo.latLng);
            softReference.get().add(taxiInfo.latLng);
        }

        return softReference;
    }

    /**
     * Returns the marker's animated position rather than the last reported one, and null for
     * unknown ids or ids with no marker yet.
     */
    public LatLng getDriverPosition(long taxiId) {
        TaxiInfo taxiInfo;
        synchronized (this) {
            taxiInfo = hashMap.get(taxiId);
        }
        if (taxiInfo != null && taxiInfo.smoothMoveMarker != null) {
            Marker marker = taxiInfo.smoothMoveMarker.getMarker();
            return marker.getPosition();
        }
        return null;
    }

    /**
     * Destroys markers held in both maps and in each previous entry, then empties all three maps;
     * a batch parsed afterward treats every id as new.
     */
    public synchronized void clearMarker() {

        //清理掉已经没有的司机信息
        for (Long id : newhashMap.keySet()) {
            TaxiInfo taxiInfo = newhashMap.get(id);
            if (taxiInfo != null && taxiInfo.smoothMoveMarker != null) {
                taxiInfo.smoothMoveMarker.destroy();
            }
        }

        //清楚司机真实marker
        for (Long id : hashMap.keySet()) {
            TaxiInfo taxiInfo = hashMap.get(id);
            if (taxiInfo != null) {
                if (taxiInfo.smoothMoveMarker != null) {
                    taxiInfo.smoothMoveMarker.destroy();
                }
                //清楚司机临时marker
                if (taxiInfo.pretaxiInfo.smoothMoveMarker != null) {
                    taxiInfo.pretaxiInfo.smoothMoveMarker.destroy();
                }
            }
        }

        newhashMap.clear();
        hashMap.clear();
        tempArrayMap.clear();
        System.gc();
    }

    /**
     * The new bitmap applies only to markers created after the old ones are cleared and the stream
     * restarted.
     */
    public void setMarker(BitmapDescriptor bitmapDescriptor) {
        initFlowable();
        clearMarker();
        this.bitmapDescriptor = bitmapDescriptor;
    }

    /**
     * Also clears the map, context, runnable and adapter references, so the instance is not meant
     * to be reused afterward.
     */
    public void stopAnimation() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        clearMarker();

        if (subscription != null) {
            subscription.cancel();
        }

        aMap = null;
        context = null;
        popTextRunnable = null;
        infoWindowAdapter = null;
    }

    /**
     * Turning it on creates the runnable and installs the adapter; turning it off only makes later
     * batches hide the window.
     */
    public void setShowInfoWindow(boolean showInfoWindow) {
        isShowInfoWindow = showInfoWindow;
        if (isShowInfoWindow) {
            popTextRunnable = new PopTextRunnable();
            aMap.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    /**
     * Returns true only when a marker exists for the id and the text is non-empty; if the current
     * marker has no map marker, the previous entry's marker is tried.
     */
    public boolean setPopText(CharSequence popText, long taxiId) {
        this.popText = popText;
        TaxiInfo hashMapTaxiInfo;
        synchronized (this) {
            hashMapTaxiInfo = hashMap.get(taxiId);
        }
        if (hashMapTaxiInfo == null) {
            return false;
        }
        if (hashMapTaxiInfo.smoothMoveMarker != null) {
            Marker marker = hashMapTaxiInfo.smoothMoveMarker.getMarker();
            if (marker == null) {
                //如果取不到当前的marker，取上一个marker
                if (hashMapTaxiInfo.pretaxiInfo.smoothMoveMarker != null) {
                    marker = hashMapTaxiInfo.pretaxiInfo.smoothMoveMarker.getMarker();
                }
            }
            if (marker != null) {
                if (TextUtils.isEmpty(popText)) {
                    marker.hideInfoWindow();
                    return false;
                } else {
                    if (tv_popText != null) {
                        tv_popText.setText(popText);
                    }
                }
                marker.showInfoWindow();
                return true;

            }
        }
        return false;

    }

    /**
     * Inflates the popup once and keeps returning the same view until changeBackGround drops it.
     * The split layout gets a placeholder label when no text is set, and both labels are filled
     * from the saved popText and totalPopText.
     */
    private View getInfoWindowView(Marker marker) {
        if (layout_2 == null) {
            if (backgroundRes == R.drawable.map_order_pop_infowindow || backgroundRes == 0) {
                layout_2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.map_lib_mark_info_view, null);
            } else {
                layout_2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.map_lib_mark_info_view_spilt, null);
                if (TextUtils.isEmpty(popText)) {
                    popText = "正在获取....";
                }
            }
            tv_popText = layout_2.findViewById(R.id.lable);
            tv_total = layout_2.findViewById(R.id.value);
            tv_popText.setText(popText);
            tv_total.setText(totalPopText);
        }

        return layout_2;
    }

    private LinearLayout layout_2;

    /**
     * Dropping the cached layout forces the next info-window request to inflate the layout
     * matching the new background; the old label still shows the placeholder until then.
     */
    public void changeBackGround(int backgroundRes) {
        if (this.backgroundRes != backgroundRes) {
            this.backgroundRes = backgroundRes;
            popText = "";
            if (tv_popText != null) {
                tv_popText.setText("正在获取...");
            }
            layout_2 = null;
        }
    }

    /**
     * A single reusable task whose targets are reset before each post, so it always applies the
     * latest driver's text and total on the main thread.
     */
    class PopTextRunnable implements Runnable {

        private Marker marker;
        private TaxiInfo taxiInfo;

        private PopTextRunnable() {
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        public void setTaxiInfo(TaxiInfo taxiInfo) {
            this.taxiInfo = taxiInfo;
        }

        @Override
        public void run() {
            if (tv_popText != null) {
                tv_popText.setText(taxiInfo.popText);
            } else {
                //信息窗口尚未创建，先保存文本
                popText = taxiInfo.popText;
            }

            setTotal(taxiInfo.total);

            if (marker != null) {
                marker.showInfoWindow();
            }
        }
    }

    /**
     * 开始实时流量显示
     */
    public void startFlow(long flowId) {
        // Only the driver whose id equals this value receives its line segment and flowing mode on
        // later batches.
        this.flowId = flowId;
    }

    /**
     * 停止实时流量显示
     */
    public void stopFlow() {
        this.flowId = -1;
    }

    /**
     * 是否刷新底部文本
     */
    public void refreshPopText(boolean refresh) {
        this.refresh = refresh;
    }

    public int getPopWidth() {
        return layout_2 != null ? layout_2.getWidth() : 0;
    }

    public int getPopHeight() {
        return layout_2 != null ? layout_2.getHeight() : 0;
    }


    /**
     * With the split background the total goes straight to the label; otherwise it is only
     * formatted and stored, e.g. 8 becomes "8.00元", for the next inflation.
     */
    public void setTotalPopText(double total) {
        if (backgroundRes == R.drawable.map_order_pop_infowindow_spilt) {
            setTotal(total);
        } else {
            totalPopText = String.format("%.2f元", total);
        }
    }

    /**
     * 设置总价
     */
    private void setTotal(double total) {
        if (tv_total != null) {
            tv_total.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            String s = String.format("%.2f元", total);
            if (s.length() > 5) {
                tv_total.setTextSize(10);
            }
            tv_total.setText(s);
        } else {
            if (total > 0) {
                totalPopText = String.format("%.2f元", total);
            }
        }

    }

    /**
     * 内部储存类
     */
    class TaxiInfo {
        MySmoothMoveMarker smoothMoveMarker;
        LatLng latLng;
        float roata;
        CharSequence popText;
        long id;
        /**
         * Entry from the previous batch, or this same object for an id seen for the first time.
         */
        TaxiInfo pretaxiInfo;
        double total;
        /**
         * Used only when this driver's id matches flowId.
         */
        LatLng[] taxiLineSegment; //轨迹线两端点
        private boolean sendResult = false;

        private TaxiInfo() {
        }

        @Override
        public String toString() {
            return "id " + id + " lat " + latLng.toString() + " roata " + roata + " SmoothMoveMarker " + smoothMoveMarker + " pretaxiInfo " + pretaxiInfo;
        }
    }
}
