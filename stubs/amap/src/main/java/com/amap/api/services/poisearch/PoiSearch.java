// Stand-in for the AMap search SDK's place search (the SDK asks AMap's servers): finds the places of
// the search stand-in's place list (Places) whose name or street address holds the keyword, in a
// city or around a point, a page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    /** What to look for: a keyword, a type (the place list keeps none) and a city, a page at a time. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category) {
            this(query, category, null);
        }

        /** city: a name, city code or district code; its places come first. */
        public Query(String query, String category, String city) {
            queryString = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        /** Only places in the city, not those first. */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    /** A circle to search in, nearest first. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private Query query;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public SearchBound getBound() {
        return bound;
    }

    /**
     * The query's page of places: those within the bound, nearest first, or else those of the
     * query's city first. Each carries as sub-places the places whose names extend its name.
     */
    public PoiResult searchPOI() throws AMapException {
        String keyword = query == null || query.getQueryString() == null ? "" : query.getQueryString();
        boolean typed = query != null && query.getCategory() != null && !query.getCategory().isEmpty();
        if (query == null || (keyword.isEmpty() && !typed && bound == null)) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<Places.Place> places = Places.all();
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : places) {
            boolean named = place.name.contains(keyword) || (place.address != null && place.address.contains(keyword));
            if (!named || (query.getCityLimit() && !Places.inCity(place, query.getCity()))) continue;
            if (bound == null || distance(place) <= bound.getRange()) found.add(place);
        }
        if (bound != null) {
            found.sort(Comparator.comparingInt(this::distance));
        } else if (query.getCity() != null) {
            found.sort(Comparator.comparing(place -> !Places.inCity(place, query.getCity())));
        }
        int size = Math.max(1, query.getPageSize());
        int from = Math.min(found.size(), (Math.max(1, query.getPageNum()) - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (Places.Place place : found.subList(from, Math.min(found.size(), from + size))) {
            PoiItem item = place.toPoiItem(bound == null ? -1 : distance(place));
            item.setSubPois(subPois(place, places));
            page.add(item);
        }
        return new PoiResult(query, bound, page, (found.size() + size - 1) / size);
    }

    /** Metres from the bound's centre. */
    private int distance(Places.Place place) {
        return Math.round(Places.distance(bound.getCenter(), place.point));
    }

    private static List<SubPoiItem> subPois(Places.Place parent, List<Places.Place> places) {
        List<SubPoiItem> subPois = new ArrayList<>();
        for (Places.Place place : places) {
            if (place.name.length() <= parent.name.length() || !place.name.startsWith(parent.name)) continue;
            SubPoiItem sub = new SubPoiItem(place.id, place.point, place.name, place.address);
            sub.setSubName(place.name.substring(parent.name.length()));
            sub.setDistance(Math.round(Places.distance(parent.point, place.point)));
            subPois.add(sub);
        }
        return subPois;
    }
}
