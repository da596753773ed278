/*
 * Keeps a single process-wide set of atomic counters describing location callbacks and sends them
 * as summary events. recordCallback classifies each callback by call type, provider, source
 * provider, accuracy band and outcome, and checks it against a time limit. The summary methods
 * render each counter group as a comma-separated row. report sends those rows through Logger2 and
 * then clears every counter, so each report covers only the callbacks since the previous one.
 * isSampled decides from the stored install time and a configured percentage whether this
 * installation is in the statistics sample.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The counter fields are public. The preJs, req and outdoor groups have no updater in this class
 * and can be incremented directly through the instance.
 */
public class LocationStatistics {
    public AtomicInteger singleCount = new AtomicInteger(0);
    public AtomicInteger continueCount = new AtomicInteger(0);

    public AtomicInteger timeOutCallCount = new AtomicInteger(0); // sdk超时定位上报
    public AtomicInteger illegalLocCount = new AtomicInteger(0); // 经緯度为0定位上报

    // loc.provider
    public AtomicInteger gpsCount = new AtomicInteger(0);
    public AtomicInteger networkCount = new AtomicInteger(0);
    public AtomicInteger beidouCount = new AtomicInteger(0);
    public AtomicInteger rtkCount = new AtomicInteger(0);
    public AtomicInteger singleProviderCount = new AtomicInteger(0); // 单次定位provider：single
    public AtomicInteger coarseCount = new AtomicInteger(0); // 粗略定位provider：coarse
    public AtomicInteger cacheCount = new AtomicInteger(0); // 缓存provider：cache
    public AtomicInteger otherProviderCount = new AtomicInteger(0); // 其它

    // loc.getSourceProvider()
    public AtomicInteger gpsSourceCount = new AtomicInteger(0);
    public AtomicInteger wifiSourceCount = new AtomicInteger(0);
    public AtomicInteger cellSourceCount = new AtomicInteger(0);
    public AtomicInteger beidouSourceCount = new AtomicInteger(0);
    public AtomicInteger rtkSourceCount = new AtomicInteger(0);
    public AtomicInteger singleSourceCount = new AtomicInteger(0); // 单次定位source：single
    public AtomicInteger coarseSourceCount = new AtomicInteger(0); // 粗略定位source：coarse
    public AtomicInteger cacheSourceCount = new AtomicInteger(0); // 缓存source：cache
    public AtomicInteger otherSourceCount = new AtomicInteger(0); // 其它
    public AtomicInteger fakeSourceCount = new AtomicInteger(0); // 伪造的location

    // accuracy
    public AtomicInteger acc0to30Count = new AtomicInteger(0);
    public AtomicInteger acc30to100Count = new AtomicInteger(0);
    public AtomicInteger acc100to500Count = new AtomicInteger(0);
    public AtomicInteger acc500to1kCount = new AtomicInteger(0);
    public AtomicInteger acc1kto5kCount = new AtomicInteger(0);
    public AtomicInteger acc5kPlusCount = new AtomicInteger(0);

    // 定位失败的情况
    public AtomicInteger failBadJsCount = new AtomicInteger(0);
    public AtomicInteger failNetCount = new AtomicInteger(0);
    public AtomicInteger failUnknownCount = new AtomicInteger(0);
    public AtomicInteger failOtherCount = new AtomicInteger(0);

    // 前置js调用情况
    public AtomicInteger preJsWifiCount = new AtomicInteger(0);
    public AtomicInteger preJsCellCount = new AtomicInteger(0);
    public AtomicInteger preJsGpsCount = new AtomicInteger(0);
    public AtomicInteger preJsCheckCount = new AtomicInteger(0);
    public AtomicInteger preJsWifiDisCount = new AtomicInteger(0);

    // 后端请求情况
    public AtomicInteger reqWifiCount = new AtomicInteger(0);
    public AtomicInteger reqWlanCount = new AtomicInteger(0);
    public AtomicInteger reqCellCount = new AtomicInteger(0);
    public AtomicInteger reqGpsCount = new AtomicInteger(0);

    // outdoor数据
    public AtomicInteger outdoorCount = new AtomicInteger(0);

    public long callTimeoutMs = 30_000;

    /**
     * Zero means not yet loaded. isSampled fills it from preferences, or from the current time,
     * the first time it runs.
     */
    public long appInstallTime;
    public long lastReportTime;
    /**
     * Created lazily by isSampled, so it stays null until that method is first called.
     */
    public SharedPreferences prefs = null;

    /**
     * Created eagerly when the class loads. getInstance always returns this same object, so every
     * caller shares one set of counters.
     */
    public static final LocationStatistics INSTANCE = new LocationStatistics();

    public static LocationStatistics getInstance() {
        return INSTANCE;
    }

    /**
     * 记录定位回调结果相关信息
     *
     * @param loc              定位结果
     * @param code             定位阶段：0 成功，1 网络问题，2 Js错误，404 设备未返回有效定位
     * @param pid              定位调用方式：single 还是 continue
     * @param startCallTime    sdk调用开始时间
     * @param locationInterval 定位间隔，用于判断回调是否超时
     */
    public synchronized void recordCallback(LocationInfo loc, int code, String pid, long startCallTime, long locationInterval) {
        // Any exception here is caught below and only logged in debug builds, so a bad callback
        // never reaches the caller. Counters already incremented before the exception stay
        // incremented.
        try {
            // A pid other than "single" or "continue", including null, adds to neither count, but
            // the remaining categories are still counted.
            if ("single".equals(pid)) {
                singleCount.incrementAndGet();
            } else if ("continue".equals(pid)) {
                continueCount.incrementAndGet();
            }
            // A null provider or source makes the string switch throw. The catch then skips the
            // remaining counters for this callback, while the single or continue count has already
            // been added.
            countProvider(loc.getProvider());
            countSource(loc.getSourceProvider());
            countAccuracy(loc.getAccuracy());
            countResult(loc, code);
            // 回调耗时超过定位间隔5秒以上视为超时
            if (startCallTime != 0 && System.currentTimeMillis() - startCallTime > locationInterval + 5000) {
                // Applies only when startCallTime is non-zero. For example, with a 10,000 ms
                // interval, a callback arriving 15,001 ms after the start counts as a timeout, and
                // one at exactly 15,000 ms does not.
                timeOutCallCount.incrementAndGet();
            }
        } catch (Throwable e) {
            // Failures are only logged in debug mode; otherwise they are dropped silently.
            if (Logger2.isDebug()) {
                Logger2.error("Statistics", "Statistics callback information failed:" + e);
            }
        }
    }

    /**
     * 统计定位信号类型的个数
     *
     * @param provider
     */
    public final void countProvider(String provider) {
        // Matching is exact and case-sensitive, so "GPS" falls into the other bucket. Each call
        // increments exactly one provider counter.
        switch (provider) {
            case "gps":
                gpsCount.incrementAndGet();
                break;
            case "network":
                networkCount.incrementAndGet();
                break;
            case "beidou":
                beidouCount.incrementAndGet();
                break;
            case "rtk":
                rtkCount.incrementAndGet();
                break;
            case "single":
                singleProviderCount.incrementAndGet();
                break;
            case "coarse":
                coarseCount.incrementAndGet();
                break;
            case "cache":
                cacheCount.incrementAndGet();
                break;
            default:
                otherProviderCount.incrementAndGet();
                break;
        }
    }


    /**
     * 统计定位source
     */
    public final void countSource(String sourceProvider) {
        // Same scheme as countProvider, plus wifi, cell and fake buckets. Any unmatched value,
        // including differences in case, is counted as other.
        switch (sourceProvider) {
            case "gps":
                gpsSourceCount.incrementAndGet();
                break;
            case "wifi":
                wifiSourceCount.incrementAndGet();
                break;
            case "cell":
                cellSourceCount.incrementAndGet();
                break;
            case "beidou":
                beidouSourceCount.incrementAndGet();
                break;
            case "rtk":
                rtkSourceCount.incrementAndGet();
                break;
            case "single":
                singleSourceCount.incrementAndGet();
                break;
            case "coarse":
                coarseSourceCount.incrementAndGet();
                break;
            case "cache":
                cacheSourceCount.incrementAndGet();
                break;
            case "fake":
                fakeSourceCount.incrementAndGet();
                break;
            default:
                otherSourceCount.incrementAndGet();
                break;
        }
    }


    /**
     * 统计定位精度
     */
    public final void countAccuracy(float accuracy) {
        // Bands are closed on the upper end. For example, 30 counts in 0–30, 30.01 counts in
        // 30–100, and 5000 counts in 1k–5k.
        if (0 <= accuracy && accuracy <= 30) {
            acc0to30Count.incrementAndGet();
        } else if (30 < accuracy && accuracy <= 100) {
            acc30to100Count.incrementAndGet();
        } else if (100 < accuracy && accuracy <= 500) {
            acc100to500Count.incrementAndGet();
        } else if (500 < accuracy && accuracy <= 1000) {
            acc500to1kCount.incrementAndGet();
        } else if (1000 < accuracy && accuracy <= 5000) {
            acc1kto5kCount.incrementAndGet();
        } else {
            // Anything above 5000 ends up here, and so do negative accuracies and NaN, because
            // they fail every band test above.
            acc5kPlusCount.incrementAndGet();
        }
    }


    /**
     * 统计定位结果
     */
    public final void countResult(LocationInfo loc, int code) {
        // loc must be non-null, since it is dereferenced here even when code is a failure code.
        double latitude = loc.getLatitude();
        double longitude = loc.getLongitude();

        // Code 0 is success, and it is only checked for a zero coordinate. A successful fix never
        // touches the fail counters.
        if (code == 0) {
            // 判断经纬度是否为0
            if (latitude == 0 || longitude == 0) {
                // Either coordinate being exactly 0 is enough. For example, latitude 31.2 with
                // longitude 0.0 counts as illegal.
                illegalLocCount.incrementAndGet();
            }
        } else {
            // Codes map as follows: 2 to bad JS, 1 to network, 404 to unknown. Every other
            // non-zero code, including negative ones, counts as other.
            if (code == 2) {
                failBadJsCount.incrementAndGet();
            } else if (code == 1) {
                failNetCount.incrementAndGet();
            } else if (code == 404) {
                failUnknownCount.incrementAndGet();
            } else {
                failOtherCount.incrementAndGet();
            }
        }
    }


    /**
     * Each summary reads its counters one by one without locking. When called outside report, the
     * values may come from slightly different moments.
     */
    public final String callbackSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("callback")
                .append(",sig:").append(singleCount.get())
                .append(",con:").append(continueCount.get());
        return sb.toString();
    }

    /**
     * Produces a line such as "provider,gps:3,net:1,cache:0,…". The order of the short keys is the
     * wire format and differs from the field order.
     */
    public final String providerSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("provider")
                .append(",gps:").append(gpsCount.get())
                .append(",net:").append(networkCount.get())
                .append(",cache:").append(cacheCount.get())
                .append(",bd:").append(beidouCount.get())
                .append(",rtk:").append(rtkCount.get())
                .append(",sig:").append(singleProviderCount.get())
                .append(",coa:").append(coarseCount.get())
                .append(",oth:").append(otherProviderCount.get());
        return sb.toString();
    }

    /**
     * Unlike providerSummary, this includes the fake and wifi/cell buckets.
     */
    public final String sourceSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("source")
                .append(",gps:").append(gpsSourceCount.get())
                .append(",wifi:").append(wifiSourceCount.get())
                .append(",cell:").append(cellSourceCount.get())
                .append(",cache:").append(cacheSourceCount.get())
                .append(",fake:").append(fakeSourceCount.get())
                .append(",bd:").append(beidouSourceCount.get())
                .append(",rtk:").append(rtkSourceCount.get())
                .append(",sig:").append(singleSourceCount.get())
                .append(",coa:").append(coarseSourceCount.get())
                .append(",oth:").append(otherSourceCount.get());
        return sb.toString();
    }

    /**
     * The labels match the ranges in countAccuracy, and "5k_" also includes negative and NaN
     * accuracies.
     */
    public final String accuracySummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("acc")
                .append(",0_30:").append(acc0to30Count.get())
                .append(",30_100:").append(acc30to100Count.get())
                .append(",100_500:").append(acc100to500Count.get())
                .append(",500_1k:").append(acc500to1kCount.get())
                .append(",1k_5k:").append(acc1kto5kCount.get())
                .append(",5k_:").append(acc5kPlusCount.get());
        return sb.toString();
    }

    /**
     * report sends this row only when at least one failure counter is non-zero.
     */
    public final String failSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("fail")
                .append(",badJs:").append(failBadJsCount.get())
                .append(",net:").append(failNetCount.get())
                .append(",un:").append(failUnknownCount.get())
                .append(",oth:").append(failOtherCount.get());
        return sb.toString();
    }

    /**
     * The keys are written in the declaration order of the preJs counters.
     */
    public final String preJsSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("preJs")
                .append(",wifi:").append(preJsWifiCount.get())
                .append(",cell:").append(preJsCellCount.get())
                .append(",gps:").append(preJsGpsCount.get())
                .append(",check:").append(preJsCheckCount.get())
                .append(",wifiDis:").append(preJsWifiDisCount.get());
        return sb.toString();
    }

    /**
     * Note that wlan is written before cell here, which is not the order used in reset.
     */
    public final String requestSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append("req")
                .append(",wifi:").append(reqWifiCount.get())
                .append(",wlan:").append(reqWlanCount.get())
                .append(",cell:").append(reqCellCount.get())
                .append(",gps:").append(reqGpsCount.get());
        return sb.toString();
    }


    /**
     * Synchronized together with recordCallback, so callbacks cannot be counted between building
     * the summaries and the reset that clears them.
     */
    public synchronized void report() {
        // Without any single or continue callback there is nothing to report, and the counters,
        // including any preJs or req counts, are kept for later.
        if (singleCount.get() == 0 && continueCount.get() == 0) {
            return; //有定位发生的时候才上报
        }
        // When logging is inactive, the method returns before reset, so counts keep accumulating
        // until a later report succeeds.
        if (!Logger2.isLogActive()) {
            return;
        }
        // Six group rows are always sent. The fail, illegal, timeout and outdoor rows that follow
        // are sent only when non-zero.
        Logger2.reportEvent("Statistics", callbackSummary());
        Logger2.reportEvent("Statistics", providerSummary());
        Logger2.reportEvent("Statistics", sourceSummary());
        Logger2.reportEvent("Statistics", accuracySummary());
        Logger2.reportEvent("Statistics", preJsSummary());
        Logger2.reportEvent("Statistics", requestSummary());

        // Sums all four failure buckets, so a single failure of any kind is enough to send the
        // whole fail row.
        if (failBadJsCount.get() + failNetCount.get() + failUnknownCount.get() + failOtherCount.get() > 0) {
            Logger2.reportEvent("Statistics", failSummary());
        }

        if (illegalLocCount.get() > 0) {
            Logger2.reportEvent("Statistics", "illegalLoc:" + illegalLocCount.get());
        }

        if (timeOutCallCount.get() > 0) {
            Logger2.reportEvent("Statistics", "timeOutCall:" + timeOutCallCount.get());
        }

        if (outdoorCount.get() > 0) {
            Logger2.reportEvent("Statistics", "outdoorCount:" + outdoorCount.get());
        }

        // Clearing happens only after every event has been sent, so the next report starts from
        // zero.
        reset();
    }

    //上报完成后，将所有计数清零
    public void reset() {
        // reset is not synchronized itself. When report calls it, report's lock already covers it;
        // a direct call can interleave with recordCallback.
        singleCount.set(0);
        continueCount.set(0);
        gpsCount.set(0);
        networkCount.set(0);
        beidouCount.set(0);
        rtkCount.set(0);
        singleProviderCount.set(0);
        coarseCount.set(0);
        cacheCount.set(0);
        otherProviderCount.set(0);
        gpsSourceCount.set(0);
        wifiSourceCount.set(0);
        cellSourceCount.set(0);
        cacheSourceCount.set(0);
        beidouSourceCount.set(0);
        rtkSourceCount.set(0);
        singleSourceCount.set(0);
        coarseSourceCount.set(0);
        fakeSourceCount.set(0);
        otherSourceCount.set(0);
        acc0to30Count.set(0);
        acc30to100Count.set(0);
        acc100to500Count.set(0);
        acc500to1kCount.set(0);
        acc1kto5kCount.set(0);
        acc5kPlusCount.set(0);
        failBadJsCount.set(0);
        failNetCount.set(0);
        failUnknownCount.set(0);
        failOtherCount.set(0);
        preJsWifiCount.set(0);
        preJsCellCount.set(0);
        preJsGpsCount.set(0);
        preJsCheckCount.set(0);
        preJsWifiDisCount.set(0);
        reqWifiCount.set(0);
        reqCellCount.set(0);
        reqWlanCount.set(0);
        reqGpsCount.set(0);

        // These three counters are not part of any group summary, but they are still cleared
        // together with the rest.
        illegalLocCount.set(0);
        timeOutCallCount.set(0);
        outdoorCount.set(0);
    }

    public boolean isSampled() {//按安装时间抽样判断是否需要统计数据
        // Returns false on any exception, so a missing preferences store or config value keeps
        // this installation out of the sample.
        try {
            // The preferences handle is fetched once and then reused on later calls.
            if (prefs == null) {
                prefs = PrefsHelper.getPrefs("LocationSDK");
            }

            long currentTime = System.currentTimeMillis();

            // The install time is read from preferences only once per process, then cached in the
            // field.
            if (appInstallTime == 0) {
                long installTime = prefs.getLong("app_install_time", 0);

                if (Logger2.isDebug()) {
                    Logger2.error("Statistics", "install time from sp:" + installTime);
                }
                // With no stored value, the current time is saved as the install time. From then
                // on, every later call and every new process uses the same value, so the sampling
                // decision stays stable.
                if (installTime == 0) {
                    PrefsHelper.putLong(prefs, "app_install_time", currentTime);
                    appInstallTime = currentTime;
                } else {
                    appInstallTime = installTime;
                }
            }

            // Read on every call, so a change in the configured percentage takes effect without
            // restarting.
            int percent = ConfigManager.getInstance().getInt("start_statistics_percentage");

            // The last two digits of the install time in milliseconds act as a bucket from 0 to
            // 99. For example, a time ending in 37 is sampled when percent is 50 but not when it
            // is 30. A percent of 0 samples no one, and 100 or more samples everyone.
            if (appInstallTime % 100 < percent) {
                return true;
            }

            return false;
        } catch (Throwable e) {
            if (Logger2.isDebug()) {
                Logger2.error("Statistics", "get appInstallTime failed:" + e);
            }
        }
        // Reached only after an exception was caught above.
        return false;
    }
}
