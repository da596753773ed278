/*
 * Looks up the address and city of a point with AMap's geocoder, synchronously on the caller's
 * thread. It packs the answer into a ReverseResult together with the caller's search id and
 * map-move flag.
 */
package unnamed;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

/** The address and city of a point, through AMap's geocoder (run off the main thread). */
public class ReverseGeocoder {

    /**
     * All strings start as "", so a failed lookup leaves empty strings rather than nulls.
     */
    public static class ReverseResult {
        private long searchId;
        private boolean moveMap;
        /**
         * The status starts at -1, so isSuccess() is false until a lookup stores 0.
         */
        private int status = -1;
        private String cityName = "";
        private String cityId = "";
        private String formatAddress = "";

        public long getSearchId() {
            return searchId;
        }

        public void setSearchId(long searchId) {
            this.searchId = searchId;
        }

        public boolean isMoveMap() {
            return moveMap;
        }

        public void setMoveMap(boolean moveMap) {
            this.moveMap = moveMap;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSuccess() {
            return status == 0;
        }

        public String getCity() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getFormatAddress() {
            return formatAddress;
        }

        public void setFormatAddress(String formatAddress) {
            this.formatAddress = formatAddress;
        }
    }

    /**
     * searchId and moveMap are copied into the result untouched, whether or not the lookup
     * succeeds.
     */
    public ReverseResult reverse(Context context, LatLonPoint point, long searchId, boolean moveMap) {
        ReverseResult result = new ReverseResult();
        result.setSearchId(searchId);
        result.setMoveMap(moveMap);
        try {
            // This is a blocking network call. The query searches within 200 metres of the point,
            // with "autonavi" as the coordinate type.
            RegeocodeAddress address = new GeocodeSearch(context).getFromLocation(new RegeocodeQuery(point, 200, "autonavi"));
            // A null address leaves the status at -1.
            if (address != null) {
                result.setCityName(address.getCity());
                result.setCityId(address.getCityCode());
                result.setFormatAddress(address.getFormatAddress());
                result.setStatus(0);
            }
        } catch (AMapException e) {
            // A geocoder error is only printed, and the result still comes back with isSuccess()
            // false.
            e.printStackTrace();
        }
        return result;
    }
}
