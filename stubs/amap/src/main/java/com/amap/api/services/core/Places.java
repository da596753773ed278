// Stand-in for the place data on AMap's servers (the search and location SDKs ask them): an
// in-memory place list that a run or test fills with add(new Place(...)); the search stand-ins
// (PoiSearch, GeocodeSearch, DistrictSearch) and the location stand-in answer from it.
package com.amap.api.services.core;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Places {
    /** One place: its name, street address, city, city code, district, district code and point. */
    public static final class Place {
        private static final AtomicInteger NEXT_ID = new AtomicInteger();

        public final String id = "B0" + NEXT_ID.incrementAndGet();
        public final String name, address, city, cityCode, district, adCode;
        public final LatLonPoint point;

        public Place(String name, String address, String city, String cityCode, String district, String adCode,
                     LatLonPoint point) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.adCode = adCode;
            this.point = point;
        }

        /** The address as AMap writes it in full: city, district, street. */
        public String fullAddress() {
            return city + district + address;
        }

        /** The place as a search result, distance in metres (-1: not measured). */
        public PoiItem toPoiItem(int distance) {
            PoiItem item = new PoiItem(id, point, name, address);
            item.setCityName(city);
            item.setCityCode(cityCode);
            item.setAdName(district);
            item.setAdCode(adCode);
            item.setDistance(distance);
            return item;
        }
    }

    private static final List<Place> PLACES = new CopyOnWriteArrayList<>();

    public static void add(Place place) {
        PLACES.add(place);
    }

    public static void clear() {
        PLACES.clear();
    }

    /** Every place, in the order they were added. */
    public static List<Place> all() {
        return new ArrayList<>(PLACES);
    }

    /** The place nearest to the point, or null when there is none. */
    public static Place nearest(LatLonPoint point) {
        Place nearest = null;
        float best = Float.MAX_VALUE;
        for (Place place : PLACES) {
            float metres = distance(point, place.point);
            if (metres < best) {
                best = metres;
                nearest = place;
            }
        }
        return nearest;
    }

    /** Metres between two points along the earth's surface. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    /** Whether the place lies in the city, given by name ("北京" or "北京市"), city code or district code. */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.isEmpty()) return true;
        return city.equals(place.cityCode) || city.equals(place.adCode) || sameName(place.city, city);
    }

    /** Names equal but for a suffix such as 市 or 区: one starts with the other. */
    public static boolean sameName(String name, String other) {
        return name != null && !name.isEmpty() && !other.isEmpty() && (name.startsWith(other) || other.startsWith(name));
    }
}
