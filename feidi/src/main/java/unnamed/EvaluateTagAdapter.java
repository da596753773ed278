/*
 * Adapter for the evaluation tags as CheckedTextView rows, with one flag switching the whole list.
 * When read-only, every row is disabled, checked and blue; otherwise every row is enabled,
 * unchecked and gray.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fenmevan.orderlib.R;

import java.util.List;

/** The tags a passenger may give the driver; read-only, they are the tags given, shown checked. */
public class EvaluateTagAdapter extends BaseAdapter {
    private final List<String> tags;
    private final Context context;
    private boolean readOnly;

    public EvaluateTagAdapter(List<String> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        // Redraws, so getView reapplies the check and colour and the list asks isEnabled again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // One answer for all rows: while read-only, the list ignores taps on any of them.
        return !readOnly;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.order_lib_item_evaluate_tag, parent, false);
        }
        CheckedTextView tag = view.findViewById(R.id.tv_evaluate_tag);
        tag.setText(tags.get(position));
        // The checked state follows only the mode, not any single tag, and a recycled row is reset
        // here either way.
        tag.setChecked(readOnly);
        tag.setTextColor(context.getResources().getColor(readOnly ? R.color.txt_blue_97fc : R.color.txt_gray));
        return view;
    }
}
