/*
 * Pairs a start coordinate with a flag for whether a reverse lookup prompt is needed; both are set
 * at construction and can be replaced by setters.
 */
package com.fenmevan.main_lib.mvp.model.entity;

import com.amap.api.maps.model.LatLng;

public class StartBean {
    private LatLng start;
    private boolean needReverse;//是否需要反查 弹框

    public StartBean(LatLng start, boolean needReverse) {
        this.start = start;
        this.needReverse = needReverse;
    }

    public LatLng getStart() {
        return start;
    }

    public void setStart(LatLng start) {
        this.start = start;
    }

    public boolean isNeedReverse() {
        return needReverse;
    }

    public void setNeedReverse(boolean needReverse) {
        this.needReverse = needReverse;
    }
}
