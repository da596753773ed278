package unnamed;

import android.content.Context;

import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

/** A city's district with its boundary, searched by name on the caller's thread; null when the search fails. */
public class DistrictSearcher {

    public DistrictResult search(Context context, String city) {
        try {
            DistrictSearchQuery query = new DistrictSearchQuery();
            query.setKeywords(city);
            query.setShowBoundary(true);
            DistrictSearch search = new DistrictSearch(context);
            search.setQuery(query);
            return search.searchDistrict();
        } catch (Exception e) {
            LogUtils.debug("DistrictSearcher", "search failed: " + e);
            return null;
        }
    }
}
