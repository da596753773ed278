/*
 * Adapter that shows label/value pairs in the platform's two-line list row: index 0 of each
 * String[] fills the first line and index 1 the second. The list is held by reference, so changes
 * to it show once notifyDataSetChanged is called.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The driver's details, a row each: {label, value}. */
public class DriverInfoAdapter extends BaseAdapter {
    private final List<String[]> rows;
    private final LayoutInflater inflater;

    public DriverInfoAdapter(List<String[]> rows, Context context) {
        this.rows = rows;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow places in the list, not rows.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated only when the list offers none to recycle; a recycled row simply
            // has both texts overwritten.
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(rows.get(position)[0]);
        ((TextView) view.findViewById(android.R.id.text2)).setText(rows.get(position)[1]);
        return view;
    }
}
