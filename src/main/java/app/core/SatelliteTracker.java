/*
 * Keeps a process-wide track provider that turns GNSS status snapshots into satellite statistics
 * and appends CSV lines for GPS and RTK fixes to the configured track file. updateSatellites
 * rebuilds the shared lists under lock from one of three status sources and publishes counts and
 * SNR medians through volatile fields. reportGpsLocation reads those fields without the lock, and
 * includes them only when the last update is under two seconds old. Both report methods end in
 * writeLine, which checks the write switch before handing the line to TrackFileWriter.
 */
package app.core;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SatelliteTracker extends BaseTrackProvider {

    public static volatile SatelliteTracker instance;

    /**
     * Double-checked locking: the volatile field lets later callers skip the monitor once the
     * instance exists, and the second null check stops two racing threads from each creating one.
     */
    public static SatelliteTracker getInstance() {
        if (instance == null) {
            synchronized (SatelliteTracker.class) {
                if (instance == null) {
                    instance = new SatelliteTracker();
                }
            }
        }
        return instance;
    }

    // 状态与缓存
    public volatile int satelliteCount = 0;
    public volatile int snrCount = 0;
    public volatile float snrMedian = 0f;
    public volatile int usedSatelliteCount = 0;
    public volatile float usedSnrMedian = 0f;
    public volatile long lastReportTime = 0;
    public volatile long statusTime = 0; // 本地卫星信息更新时间
    public ArrayList<Float> snrList = new ArrayList<Float>(); // 用于临时计算中位数
    public ArrayList<Float> usedSnrList = new ArrayList<Float>(); // 用于临时计算使用卫星中位数
    /**
     * Only the GnssStatus path uses this set; for example, constellation 3 with svid 12 gives key
     * 3012.
     */
    public HashSet<Integer> seenSvids = new HashSet(); // 用于临时计算唯一卫星数, 组合码: 系统 * 1000 + svid
    public volatile int sourceType; // 1: GpsStatus，2: GnssStatus，3: GnssSnapshot

    /**
     * 上报 GPS 定位数据，附带卫星统计信息。
     * @param v_track_id 写入日志行的轨迹ID
     * @param location 用于上报的位置对象
     */
    public void reportGpsLocation(int v_track_id, Location location) {
        if(!isEnabled()){
            return;
        }

        long now = System.currentTimeMillis();
        // The window is 900 ms from the last accepted call. lastReportTime is set before the
        // provider and mock checks, so a rejected location still uses up the window.
        if (now - lastReportTime < 900) { // 限制上报频率，不要搞得太频繁
            return;
        }
        lastReportTime = now;

        // 执行上报逻辑
        try {
            if (location != null && "gps".equals(location.getProvider())) {
                // 未允许模拟位置时拒绝模拟数据
                if (!DebugConfig.allowMockLocation && Build.VERSION.SDK_INT >= 18) {
                    if (location.isFromMockProvider()) return;
                }

                // 构建上报日志字符串
                String logString;
                // 安全校验：如果 statusTime 太旧（超过 2 秒），视为数据失效
                if (now - statusTime > 2000) {
                    // A stale status gives the fixed placeholders -1,-1,0,-1,0 and no source-type
                    // column, so these lines have 15 fields where fresh ones have 16.
                    logString = String.format(Locale.ENGLISH,
                            "%d,G,%d,%d,%.6f,%.6f,%.1f,%.1f,%.1f,%.1f,-1,-1,0,-1,0",
                            now,
                            location.getTime(),
                            v_track_id,
                            location.getLatitude(),
                            location.getLongitude(),
                            location.getAltitude(),
                            location.getAccuracy(),
                            location.getSpeed(),
                            location.getBearing()
                    );
                } else {
                    // After bearing come satellite count, nonzero-SNR count, SNR median,
                    // used-in-fix count, used median and source type (1, 2 or 3).
                    logString = String.format(Locale.ENGLISH,
                            "%d,G,%d,%d,%.6f,%.6f,%.1f,%.1f,%.1f,%.1f,%d,%d,%.2f,%d,%.2f,%d",
                            now,
                            location.getTime(),        // location_time
                            v_track_id,                 // track_id
                            location.getLatitude(),      // latitude
                            location.getLongitude(),     // longitude
                            location.getAltitude(),      // altitude
                            location.getAccuracy(),      // accuracy
                            location.getSpeed(),         // speed
                            location.getBearing(),       // bearing
                            satelliteCount,
                            snrCount,
                            snrMedian,
                            usedSatelliteCount,
                            usedSnrMedian,
                            sourceType
                    );
                }

                // 调用通用写入逻辑
                writeLine(logString);
            }
        } catch (Throwable e) {
            CoreLog.error("ReflowUserTrackProvider", "setGpsLocation error.", e);
        }
    }

    /**
     * Lines are dropped when writing is switched off or ArrayUtil.isEmpty reports the string
     * empty; the target file name comes from the provider config on each call.
     */
    public void writeLine(String logString) {
        if (!isWriteEnabled()) {
            return;
        }

        if (ArrayUtil.isEmpty(logString)) {
            return;
        }
        TrackFileWriter.getInstance().append(getConfig().getFileName(), logString);
    }

    /**
     * RTK lines have no throttle, provider check or mock check, and always carry track id 0. A
     * null location throws inside the try and is only logged.
     */
    public void reportRtkLocation(Location location, int gpsTrackLogCode) {
        // 1. 先检查开关状态
        if (!isEnabled()) {
            return;
        }

        long now = System.currentTimeMillis(); // 记录写入时间
        try {
            // 构建上报日志字符串
            String logString = String.format(Locale.ENGLISH,
                    "%d,R,%d,%d,%.6f,%.6f,%.1f,%.1f,%.1f,%.1f,%d",
                    now,
                    location.getTime(),        // location_time
                    0,                         // track_id
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getAltitude(),
                    location.getAccuracy(),
                    location.getSpeed(),
                    location.getBearing(),
                    gpsTrackLogCode            // track_logCode
            );

            // 调用通用写入逻辑
            writeLine(logString);

        } catch (Throwable e) {
            CoreLog.error("ReflowUserTrackProvider", "setRtkLocation error.", e);
        }
    }


    // 更新卫星统计信息
    // updateSource: 1: GpsStatus，2: GnssStatus（Android 7 及以上），3: GnssSnapshot
    public void updateSatellites(int updateSource, long currTime, Object statusObj) {
        // A null status keeps the old statistics and statusTime, so reportGpsLocation stops
        // sending them once they are two seconds old.
        if (statusObj == null) {
            return;
        }

        // The lock stops two updates from clearing and filling the shared lists at once; readers
        // see only the volatile results assigned at the end.
        synchronized (lock) {
            snrList.clear();
            usedSnrList.clear();
            seenSvids.clear();
            // Recorded before the branches, so an unknown source value still ends with zeroed
            // counts and a fresh statusTime.
            sourceType = updateSource;

            int satCountTmp = 0;

            // updateSource: 1: GpsStatus
            if(updateSource == 1) {
                GpsStatus gpsStatus = (GpsStatus) statusObj;
                Iterable<GpsSatellite> sats = gpsStatus.getSatellites();
                Iterator<GpsSatellite> satIt = (sats == null) ? null : sats.iterator();
                if (satIt != null) {
                    while (satIt.hasNext()) {
                        GpsSatellite s = satIt.next();
                        float snr = s.getSnr();
                        // A used satellite goes into usedSnrList before the zero-SNR skip, so a
                        // used satellite with SNR 0 counts toward usedSatelliteCount but not
                        // snrCount.
                        if (s.usedInFix()) {
                            usedSnrList.add(snr);
                        }
                        satCountTmp++;
                        if (FloatUtil.isEqual(snr, 0f)) {
                            continue;
                        }
                        snrList.add(snr);
                    }
                }
            }
            else if (updateSource == 2) { //本机 Android 7 及以上，使用原生接口

                // Below API 24 this branch adds nothing, yet statusTime still updates, so the zero
                // counts are reported as fresh.
                if (Build.VERSION.SDK_INT >= 24) {
                    GnssStatus statusTmp = (GnssStatus) statusObj;
                    for (int i = 0; i < statusTmp.getSatelliteCount(); i++) {


                        try {

                            // Only the first index with a given constellation and svid pair is
                            // counted; for example, svid 5 in constellation 1 gives key 1005.
                            int keyTmp = statusTmp.getSvid(i) + statusTmp.getConstellationType(i) * 1000;
                            if (seenSvids.contains(keyTmp) == false) {
                                seenSvids.add(keyTmp);

                                float snr = statusTmp.getCn0DbHz(i);

                                if (statusTmp.usedInFix(i)) {
                                    usedSnrList.add(snr);
                                }
                                satCountTmp++;
                                if (FloatUtil.isEqual(snr, 0f)) {
                                    continue;
                                }
                                snrList.add(snr);
                            }
                        } catch (Throwable e) {
                            // Any failure ends the loop, and the satellites read so far are kept.
                            break;
                        }


                    }
                }
            }

            // 从 GnssSnapshot 对象提取卫星信息
            else if(updateSource == 3){

                GnssSnapshot gnssData = (GnssSnapshot) statusObj;

                if (gnssData != null && gnssData.satellites != null) {
                    // 遍历卫星列表
                    for (int i = 0; i < gnssData.satellites.size(); i++) {
                        SatelliteInfo sat = gnssData.satellites.get(i);

                        // Null entries are skipped and do not count toward satelliteCount.
                        if (sat != null) {
                            if (sat.usedInFix) { // 在定位解中被使用
                                usedSnrList.add(sat.snr);
                            }
                            satCountTmp++;
                            if (FloatUtil.isEqual(sat.snr, 0f)) {
                                continue;
                            }
                            snrList.add(sat.snr);
                        }
                    }
                }
            }

            // median reads middle positions, so both lists must be sorted first.
            Collections.sort(snrList);
            Collections.sort(usedSnrList);
            // currTime is compared against System.currentTimeMillis() in reportGpsLocation, so
            // callers must pass wall-clock milliseconds.
            statusTime = currTime; // 更新本地卫星信息更新时间
            satelliteCount = satCountTmp;
            snrCount = snrList.size();
            usedSatelliteCount = usedSnrList.size();
            snrMedian  = median(snrList);
            usedSnrMedian = median(usedSnrList);
        }
    }

    /**
     * Expects a sorted list. For [20, 30, 40, 45] it returns (30 + 40) / 2 = 35, for [20, 30, 40]
     * it returns 30, and for an empty list it returns 0.
     */
    public final float median(List<Float> list) {
        int n = list.size();
        if (n == 0) {
            return 0f;
        }
        return (n % 2 == 0)
                ? (list.get(n/2 - 1) + list.get(n/2)) / 2f
                : list.get(n/2);
    }

    @Override
    public UploadChannel createWorker() {
        // Each call builds a new channel.
        return new TrackUploadChannel();
    }
}
