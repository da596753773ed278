/*
 * Shows each complaint as a two-line platform row. The first line is the category and creation
 * time, and the second is the start and end address. Rows recycle their views, and each row's id
 * is the complaint's own id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmevan.orderlib.mvp.model.entity.ComplaintOrder;

import java.util.List;

/** The passenger's complaints: what about, and the trip it is about. */
public class ComplaintOrderAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held as given, so the caller's changes to this list show once notifyDataSetChanged runs.
     */
    private final List<ComplaintOrder> complaints;

    public ComplaintOrderAdapter(Context context, List<ComplaintOrder> complaints) {
        this.inflater = LayoutInflater.from(context);
        this.complaints = complaints;
    }

    @Override
    public int getCount() {
        return complaints.size();
    }

    @Override
    public Object getItem(int position) {
        return complaints.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The complaint's id is used as the row id instead of the position.
        return complaints.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is, and only its texts are reset below.
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Concatenation writes a null field as "null". For example, category "服务" and time "2020"
        // give "服务  2020", and the addresses A and B give "A → B".
        ComplaintOrder complaint = complaints.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(complaint.getCategory() + "  " + complaint.getCreate_time());
        ((TextView) view.findViewById(android.R.id.text2)).setText(complaint.getStart_addr() + " → " + complaint.getEnd_addr());
        return view;
    }
}
