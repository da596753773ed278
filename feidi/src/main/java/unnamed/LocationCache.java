/*
 * Keeps the latest location in a private preferences file named "location", written by
 * LocationManager and read back with defaults when nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The last place the phone was located, kept between starts. */
public class LocationCache {
    private final SharedPreferences prefs;

    public LocationCache(Context context) {
        prefs = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    /**
     * Coordinates are kept as text: 30.5 is stored as "30.5" and getLocation parses it back; apply
     * writes to disk in the background.
     */
    void save(double lat, double lng, String cityId, String cityName, String address) {
        prefs.edit().putString("lat", "" + lat).putString("lng", "" + lng).putString("city_id", cityId)
                .putString("city_name", cityName).putString("address", address).apply();
    }

    /** {lat, lng}; {0, 0} before the first fix. */
    public double[] getLocation() {
        return new double[]{Double.parseDouble(prefs.getString("lat", "0")), Double.parseDouble(prefs.getString("lng", "0"))};
    }

    public String getCityId() {
        return prefs.getString("city_id", "");
    }

    public String getAddress() {
        return prefs.getString("address", "");
    }
}
