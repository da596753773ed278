package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The lists' common part: rows of a platform layout with one or two lines of text, each filled from its item. */
public abstract class RowsAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<? extends T> rows;

    protected RowsAdapter(Context context, List<? extends T> rows) {
        this.context = context;
        this.rows = rows;
    }

    /** The platform layout the rows use. */
    protected int layout() {
        return android.R.layout.simple_list_item_2;
    }

    /** The item's first line, and its second (null: none). */
    protected abstract String[] lines(T item);

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public T getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout(), parent, false);
        String[] lines = lines(getItem(position));
        ((TextView) row.findViewById(android.R.id.text1)).setText(lines[0]);
        TextView second = (TextView) row.findViewById(android.R.id.text2);
        if (second != null) second.setText(lines.length > 1 ? lines[1] : null);
        return row;
    }
}
