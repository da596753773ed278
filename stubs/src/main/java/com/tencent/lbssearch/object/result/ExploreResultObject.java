// Stand-in for the Tencent location-search SDK's nearby-places answer (the SDK is not served and
// needs its servers).
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class ExploreResultObject extends BaseObject {
    /** The administrative area a place lies in. */
    public static class AdInfo {
        public String city;
        public String city_code;
    }

    /** One place found. */
    public static class SearchResultData {
        public String title;
        public String address;
        public LatLng latLng;
        public AdInfo ad_info;
        /** Whole metres from the search centre. */
        public int distance;
    }

    public List<SearchResultData> data;
}
