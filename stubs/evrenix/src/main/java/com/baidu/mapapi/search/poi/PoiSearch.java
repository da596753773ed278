// Stand-in for the Baidu search SDK (a server, not served): a city search finds the places of the
// in-memory place list (Places) whose name or address holds the keyword, in that city ("全国": anywhere).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Answers;
import com.baidu.mapapi.search.core.PoiInfo;
import com.talrivan.stubs.evrenix.Places;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        OnGetPoiSearchResultListener l = listener;
        if (l == null || option.keyword == null || option.keyword.isEmpty()) return false;
        PoiResult result = new PoiResult();
        for (Places.Place p : Places.ALL) {
            boolean inCity = "全国".equals(option.city) || p.city.equals(option.city);
            if (inCity && (p.name.contains(option.keyword) || p.address().contains(option.keyword))) {
                PoiInfo info = new PoiInfo();
                info.name = p.name;
                info.address = p.address();
                info.city = p.city;
                info.location = p.location;
                result.pois.add(info);
            }
        }
        if (result.pois.isEmpty()) result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        Answers.post(() -> l.onGetPoiResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
