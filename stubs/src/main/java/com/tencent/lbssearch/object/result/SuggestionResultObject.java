// Stand-in for the Tencent location-search SDK's keyword-suggestion answer (the SDK is not served
// and needs its servers).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SuggestionResultObject extends BaseObject {
    /** One suggested place. */
    public static class SuggestionData {
        public String title;
        public String address;
        public LatLng latLng;
        public String city;
        public String adcode;
        /** Metres from the request's location. */
        public double _distance;
    }

    public List<SuggestionData> data;
}
