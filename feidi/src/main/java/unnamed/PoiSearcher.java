package unnamed;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

/** Places whose name or address holds the keyword, in the city, first page, searched on the caller's thread. */
public class PoiSearcher {

    public PoiResult search(Context context, String keyword, String cityCode) throws AMapException {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(20);
        query.setPageNum(1);
        query.setCityLimit(true);
        return new PoiSearch(context, query).searchPOI();
    }
}
