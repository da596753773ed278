/*
 * Car location entity that keeps the taxi line segment in its own field through overridden
 * accessors instead of calling the parent's implementation.
 */
package com.fenmevan.orderlib.mvp.model.entity;

import com.amap.api.maps.model.LatLng;
import com.fenmevan.map_lib.entity.UserLocation;

public class CarLocation extends UserLocation {


    private LatLng[] taxiLineSegment;

    @Override
    public LatLng[] getTaxiLineSegment() {
        return taxiLineSegment;
    }

    @Override
    public void setTaxiLineSegment(LatLng[] taxiLineSegment) {
        this.taxiLineSegment = taxiLineSegment;
    }


}
