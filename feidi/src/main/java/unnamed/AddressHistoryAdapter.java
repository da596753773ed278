package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import java.util.List;

/** Places as rows of two lines: the name, and the address under it. */
public class AddressHistoryAdapter extends BaseAdapter {
    protected final Context context;
    private final List<? extends BaseGeoPointLable> places;

    public AddressHistoryAdapter(Context context, List<? extends BaseGeoPointLable> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public BaseGeoPointLable getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getDetailAddr());
        return row;
    }
}
