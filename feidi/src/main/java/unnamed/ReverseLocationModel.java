package unnamed;

import com.amap.api.maps.model.LatLng;
import com.fenmevan.main_lib.mvp.model.entity.RecommendData;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a located point into the pick-up address: the recommended point when one lies within
 * {@link #SNAP_METRES} (the map then moves to it), else the geocoded address of the point itself.
 */
public class ReverseLocationModel {
    static final double SNAP_METRES = 200;

    /** A point to look up, and whether the passenger's drag brought it. */
    public static class Req {
        private final LatLng latLng;
        private final boolean auto;

        public Req(LatLng latLng, boolean auto) {
            this.latLng = latLng;
            this.auto = auto;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public boolean isAuto() {
            return auto;
        }
    }

    private final List<RecommendData> recommends = new ArrayList<>();

    public void cacheRecommends(List<RecommendData> data) {
        recommends.clear();
        recommends.addAll(data);
    }

    public BaseGeoPointLable buildLableWithRecommend(boolean moveMap, LatLng latLng, RecommendData recommend,
                                                     String cityName, String cityCode) {
        RecommendData.Location at = recommend.getLocation();
        float[] metres = new float[1];
        android.location.Location.distanceBetween(latLng.latitude, latLng.longitude, at.lat, at.lng, metres);
        if (metres[0] > SNAP_METRES) {
            return null;
        }
        return new BaseGeoPointLable(at.lat, at.lng, recommend.getTitle(), recommend.getAddress(), cityCode, cityName, false);
    }

    public BaseGeoPointLable buildLableFromAddress(LatLng latLng, String address, String cityName, String cityCode) {
        return new BaseGeoPointLable(latLng.latitude, latLng.longitude, address, address, cityCode, cityName, true);
    }
}
