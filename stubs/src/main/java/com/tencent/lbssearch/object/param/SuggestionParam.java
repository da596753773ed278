// Stand-in for the Tencent location-search SDK's keyword-suggestion request (the SDK is not served
// and needs its servers): keeps what the caller sets so the search stand-in can compute from it.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SuggestionParam {
    /** What the suggestions are for; the stand-in ranks every policy by distance. */
    public enum Policy { O2O, TRIP_START, TRIP_END }

    public final String keyword;
    public final String region;
    public boolean regionFix;
    public LatLng location;
    public Policy policy = Policy.O2O;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    /** With true, only places in the region are suggested. */
    public SuggestionParam regionFix(boolean regionFix) {
        this.regionFix = regionFix;
        return this;
    }

    /** Where the user is; suggestions come nearest first, with their distance from here. */
    public SuggestionParam location(LatLng location) {
        this.location = location;
        return this;
    }

    public SuggestionParam policy(Policy policy) {
        this.policy = policy;
        return this;
    }
}
