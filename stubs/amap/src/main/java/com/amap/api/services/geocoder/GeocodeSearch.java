// Stand-in for the AMap search SDK's geocoder (the SDK asks AMap's servers): names a point from the
// search stand-in's place list (Places): the address and region of the nearest place, and the
// places within the request's radius (a GPS point is taken as it is: the list has one coordinate
// system). With no place known, every field is empty, as the servers answer for a point outside
// any region.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.Comparator;

public final class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) throws AMapException {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        RegeocodeAddress address = new RegeocodeAddress();
        Places.Place nearest = Places.nearest(query.getPoint());
        if (nearest != null) {
            address.formatAddress = nearest.fullAddress();
            address.city = nearest.city;
            address.cityCode = nearest.cityCode;
            address.district = nearest.district;
            address.adCode = nearest.adCode;
        }
        for (Places.Place place : Places.all()) {
            int metres = Math.round(Places.distance(query.getPoint(), place.point));
            if (metres <= query.getRadius()) address.pois.add(place.toPoiItem(metres));
        }
        address.pois.sort(Comparator.comparingInt(poi -> poi.getDistance()));
        return address;
    }
}
