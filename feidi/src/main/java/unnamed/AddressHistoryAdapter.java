package unnamed;

import android.content.Context;

import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import java.util.List;

/** Places as rows of two lines: the name, and the address under it. */
public class AddressHistoryAdapter extends RowsAdapter<BaseGeoPointLable> {

    public AddressHistoryAdapter(Context context, List<? extends BaseGeoPointLable> places) {
        super(context, places);
    }

    @Override
    protected String[] lines(BaseGeoPointLable place) {
        return new String[]{place.getName(), place.getDetailAddr()};
    }
}
