// Stand-in for the Baidu search SDK (a server, not served): a point's address is that of the nearest
// place in the in-memory place list (Places); with no places, nothing is found.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Answers;
import com.talrivan.stubs.evrenix.Places;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        OnGetGeoCoderResultListener l = listener;
        if (l == null || option.location == null) return false;
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        Places.Place place = Places.nearest(option.location);
        if (place == null) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = place.address();
            result.businessCircle = place.name;
            result.detail.city = place.city;
            result.detail.street = place.street;
            result.detail.streetNumber = place.streetNumber;
        }
        Answers.post(() -> l.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
