// Stand-in for the AMap search SDK's region search (the SDK asks AMap's servers): finds the cities
// and districts of the search stand-in's place list (Places) named by the keywords, or with that
// city code or district code. A region's centre is the middle of the box round its places, and its
// boundary, when asked for, that box widened by MARGIN.
package com.amap.api.services.district;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DistrictSearch {
    /** Degrees a boundary reaches beyond a region's outermost places (about 2 km). */
    private static final double MARGIN = 0.02;

    private DistrictSearchQuery query;

    public DistrictSearch(Context context) throws AMapException {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public DistrictSearchQuery getQuery() {
        return query;
    }

    public DistrictResult searchDistrict() throws AMapException {
        String keywords = query == null ? null : query.getKeywords();
        if (keywords == null || keywords.isEmpty()) throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        // Places by region, a city's keyed by its city code and a district's by its district code.
        Map<String, List<Places.Place>> regions = new LinkedHashMap<>();
        for (Places.Place place : Places.all()) {
            String key = null;
            if (Places.sameName(place.city, keywords) || keywords.equals(place.cityCode) || keywords.equals(cityAdcode(place))) {
                key = "city " + place.cityCode;
            } else if (Places.sameName(place.district, keywords) || keywords.equals(place.adCode)) {
                key = "district " + place.adCode;
            }
            if (key != null) regions.computeIfAbsent(key, k -> new ArrayList<>()).add(place);
        }
        ArrayList<DistrictItem> items = new ArrayList<>();
        for (Map.Entry<String, List<Places.Place>> region : regions.entrySet()) {
            items.add(item(region.getKey().startsWith("city"), region.getValue()));
        }
        return new DistrictResult(query, items);
    }

    private DistrictItem item(boolean city, List<Places.Place> places) {
        double south = 90, north = -90, west = 180, east = -180;
        for (Places.Place place : places) {
            south = Math.min(south, place.point.getLatitude());
            north = Math.max(north, place.point.getLatitude());
            west = Math.min(west, place.point.getLongitude());
            east = Math.max(east, place.point.getLongitude());
        }
        Places.Place first = places.get(0);
        LatLonPoint centre = new LatLonPoint((south + north) / 2, (west + east) / 2);
        DistrictItem item = city
                ? new DistrictItem(first.cityCode, cityAdcode(first), first.city, centre, "city")
                : new DistrictItem(first.cityCode, first.adCode, first.district, centre, "district");
        if (query.isShowBoundary()) {
            south -= MARGIN;
            north += MARGIN;
            west -= MARGIN;
            east += MARGIN;
            item.setDistrictBoundary(new String[]{west + "," + south + ";" + east + "," + south + ";"
                    + east + "," + north + ";" + west + "," + north + ";" + west + "," + south});
        }
        return item;
    }

    /** A city's district code is its districts' with the last two digits 00. */
    private static String cityAdcode(Places.Place place) {
        return place.adCode != null && place.adCode.length() == 6 ? place.adCode.substring(0, 4) + "00" : place.adCode;
    }
}
