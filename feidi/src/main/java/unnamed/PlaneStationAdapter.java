/*
 * Adapts the city's airports and stations to a list in which each item shows only its name.
 */
package unnamed;

import android.content.Context;

import com.fenmevan.main_lib.mvp.model.entity.PlaneStationInfo;

import java.util.List;

/** The city's airports and stations by name. */
public class PlaneStationAdapter extends RowsAdapter<PlaneStationInfo> {

    public PlaneStationAdapter(Context context, List<PlaneStationInfo> stations) {
        super(context, stations);
    }

    @Override
    protected int layout() {
        // Android's built-in single-text row, so lines() must return exactly one string.
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected String[] lines(PlaneStationInfo station) {
        return new String[]{station.getName()};
    }
}
