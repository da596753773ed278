/*
 * Keeps a map of checked trips beside the rows the base adapter draws, each shown as Android's
 * multiple-choice item; taps, select all and deselect all change the map and redraw the list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.fenmevan.invoice_lib.mvp.model.entity.InnerInvoiceItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The finished trips to invoice, each row checked or not; a change is told to the handler, which sums the checked fares. */
public class InvoiceAdapter extends RowsAdapter<InnerInvoiceItem> {
    private final Handler handler;
    /** The checked trips by id. */
    private final Map<String, InnerInvoiceItem> checkedMap = new LinkedHashMap<>();

    public InvoiceAdapter(Context context, List<InnerInvoiceItem> trips, Handler handler) {
        super(context, trips);
        this.handler = handler;
    }

    /**
     * Returns the live map rather than a copy, so a caller's change alters which rows show
     * checked.
     */
    public Map<String, InnerInvoiceItem> getCheckedMap() {
        return checkedMap;
    }

    public String getOrderNumText() {
        return "已选" + checkedMap.size() + "个行程";
    }

    /**
     * False for an empty list, so no rows never reads as all checked.
     */
    public boolean isAllChecked() {
        return !rows.isEmpty() && checkedMap.size() == rows.size();
    }

    /**
     * Unlike a tap, this sends the handler no message.
     */
    public void selectAll() {
        for (InnerInvoiceItem trip : rows) {
            checkedMap.put(trip.getId(), trip);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        clearSelection();
        notifyDataSetChanged();
    }

    /**
     * Empties the map without redrawing; deselectAll adds the redraw.
     */
    public void clearSelection() {
        checkedMap.clear();
    }

    @Override
    protected int layout() {
        return android.R.layout.simple_list_item_multiple_choice;
    }

    @Override
    protected String[] lines(InnerInvoiceItem trip) {
        return new String[]{trip.getStart_time() + "  " + trip.getStart_addr() + " → " + trip.getEnd_addr()
                + "  " + DensityUtils.format(trip.getX_online_fee()) + "元"};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because layout() names Android's multiple-choice row, whose root is a
        // CheckedTextView.
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        InnerInvoiceItem trip = getItem(position);
        // Set on every call because a recycled row still shows its last check.
        row.setChecked(checkedMap.containsKey(trip.getId()));
        row.setOnClickListener(v -> {
            // remove returns null only when the trip was unchecked, so one lookup toggles it: an
            // unchecked trip is put in, a checked one is dropped.
            if (checkedMap.remove(trip.getId()) == null) checkedMap.put(trip.getId(), trip);
            notifyDataSetChanged();
            handler.sendEmptyMessage(1);
        });
        return row;
    }
}
