/*
 * Shows each search result with the history list's row. For a result that has sub-places, the row
 * is wrapped in a vertical column with a row of buttons beneath it, one per sub-place. A tap on a
 * button hands that sub-place and its parent result to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmevan.main_lib.mvp.model.entity.GeoPointLable;
import com.fenmevan.main_lib.mvp.model.entity.SubPoiItemWrapper;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import java.util.List;

/** The place search's results; a result with parts (gates, terminals) shows each part as a button that picks it. */
public class SearchResultAdapter extends AddressHistoryAdapter {

    public interface OnPoiItemClickListener {
        void setAddress(BaseGeoPointLable address);

        void setOnItemClick(SubPoiItemWrapper poi, GeoPointLable current);
    }

    private final List<GeoPointLable> results;
    private final OnPoiItemClickListener listener;

    public SearchResultAdapter(Context context, List<GeoPointLable> results, OnPoiItemClickListener listener) {
        super(context, results);
        this.results = results;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Null replaces convertView, so a recycled view, which may be a column built below, is
        // never handed back to the parent's row code.
        View row = super.getView(position, null, parent);
        final GeoPointLable result = results.get(position);
        List<SubPoiItemWrapper> parts = result.getSubPoiItem();
        // A result whose sub-place list is null or empty gets the plain row unchanged.
        if (parts == null || parts.isEmpty()) {
            return row;
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(row);
        LinearLayout buttons = new LinearLayout(context);
        for (final SubPoiItemWrapper part : parts) {
            Button button = new Button(context);
            button.setText(part.getSubName());
            // Non-focusable buttons keep the list item itself clickable; in a ListView a focusable
            // child takes the row's clicks.
            button.setFocusable(false);
            // The lambda captures the final loop variable and result, so each button reports its
            // own sub-place together with the result it belongs to.
            button.setOnClickListener(v -> listener.setOnItemClick(part, result));
            buttons.addView(button);
        }
        column.addView(buttons);
        return column;
    }
}
