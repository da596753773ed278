// Stand-in for the Tencent location-search SDK (the SDK is not served and needs its servers):
// answers from an in-memory place list that a test or the backend stand-in fills, and plans
// straight-line driving routes. Answers arrive on the main thread, as the SDK's do.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.ExploreParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.ExploreResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TencentSearch {
    /** One place the searches can find. */
    public static class Place {
        public final String title, address, city, adcode, cityCode;
        public final LatLng latLng;

        public Place(String title, String address, LatLng latLng, String city, String adcode, String cityCode) {
            this.title = title;
            this.address = address;
            this.latLng = latLng;
            this.city = city;
            this.adcode = adcode;
            this.cityCode = cityCode;
        }
    }

    /** Driving speed the route durations assume, in km/h. */
    private static final float DRIVING_SPEED_KMH = 30f;
    private static final List<Place> PLACES = new CopyOnWriteArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public static void addPlace(Place place) {
        PLACES.add(place);
    }

    public static void clearPlaces() {
        PLACES.clear();
    }

    /** Places whose title or address holds the keyword, nearest to the request's location first. */
    public void suggestion(SuggestionParam param, HttpResponseListener<? super SuggestionResultObject> listener) {
        String keyword = param.keyword == null ? "" : param.keyword.toLowerCase();
        List<SuggestionResultObject.SuggestionData> found = new ArrayList<>();
        for (Place place : PLACES) {
            boolean matches = place.title.toLowerCase().contains(keyword)
                    || (place.address != null && place.address.toLowerCase().contains(keyword));
            if (!matches || (param.regionFix && !inRegion(place, param.region))) continue;
            SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
            data.title = place.title;
            data.address = place.address;
            data.latLng = place.latLng;
            data.city = place.city;
            data.adcode = place.adcode;
            data._distance = param.location == null ? 0 : distance(param.location, place.latLng);
            found.add(data);
        }
        found.sort(Comparator.comparingDouble(d -> d._distance));
        SuggestionResultObject result = new SuggestionResultObject();
        result.data = found;
        main.post(() -> listener.onSuccess(0, result));
    }

    /** Places within the circle, nearest first. */
    public void explore(ExploreParam param, HttpResponseListener<? super ExploreResultObject> listener) {
        ExploreParam.Nearby nearby = (ExploreParam.Nearby) param.region;
        if (nearby.center == null) {
            main.post(() -> listener.onFailure(-1, "Nearby search needs a centre", null));
            return;
        }
        List<ExploreResultObject.SearchResultData> found = new ArrayList<>();
        for (Place place : PLACES) {
            float metres = distance(nearby.center, place.latLng);
            if (metres > nearby.radius) continue;
            ExploreResultObject.SearchResultData data = new ExploreResultObject.SearchResultData();
            data.title = place.title;
            data.address = place.address;
            data.latLng = place.latLng;
            data.ad_info = new ExploreResultObject.AdInfo();
            data.ad_info.city = place.city;
            data.ad_info.city_code = place.cityCode;
            data.distance = Math.round(metres);
            found.add(data);
        }
        found.sort(Comparator.comparingInt(d -> d.distance));
        ExploreResultObject result = new ExploreResultObject();
        result.data = found;
        main.post(() -> listener.onSuccess(0, result));
    }

    /** One straight route from `from` to `to`, timed at a fixed driving speed. */
    public void getRoutePlan(DrivingParam param, HttpResponseListener<? super DrivingResultObject> listener) {
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        route.polyline = Arrays.asList(param.from, param.to);
        route.distance = distance(param.from, param.to);
        route.duration = route.distance / 1000f / DRIVING_SPEED_KMH * 60f;
        route.trafficSpeeds = new ArrayList<>();
        if (param.trafficSpeed) {
            // The stand-in knows no traffic: one segment over the whole line, speed unknown.
            DrivingResultObject.TrafficSpeed speed = new DrivingResultObject.TrafficSpeed();
            speed.polyline_idx = new int[]{0, 1};
            route.trafficSpeeds.add(speed);
        }
        DrivingResultObject result = new DrivingResultObject();
        result.result = new DrivingResultObject.Result();
        result.result.routes = Collections.singletonList(route);
        main.post(() -> listener.onSuccess(0, result));
    }

    /** Lets "杭州" match a place in "杭州市" and the other way round. */
    private static boolean inRegion(Place place, String region) {
        if (region == null || region.isEmpty()) return true;
        return place.city != null && !place.city.isEmpty() && (place.city.startsWith(region) || region.startsWith(place.city));
    }

    private static float distance(LatLng a, LatLng b) {
        float[] result = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
        return result[0];
    }
}
