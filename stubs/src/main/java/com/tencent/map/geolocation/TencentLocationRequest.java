// Stand-in for the Tencent location SDK's update request (the SDK is not served and needs a
// device): keeps what the caller sets.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private boolean allowDirection;
    private int requestLevel;
    private long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public boolean isAllowDirection() {
        return allowDirection;
    }

    public void setAllowDirection(boolean allowDirection) {
        this.allowDirection = allowDirection;
    }

    /** How much besides the position a fix carries, e.g. the city name. */
    public int getRequestLevel() {
        return requestLevel;
    }

    public void setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
    }

    /** Milliseconds between fixes. */
    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
