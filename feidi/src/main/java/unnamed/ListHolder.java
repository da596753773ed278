package unnamed;

import android.app.Activity;
import android.view.View;

import com.evrenix.selectcitylibrary.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** The city list's views: the pull-to-refresh list, and the hint shown in its place while it holds no row. */
public class ListHolder {
    public PullToRefreshListView pullToRefresh;
    public View empty;

    public static ListHolder bind(Activity activity) {
        ListHolder holder = new ListHolder();
        holder.pullToRefresh = (PullToRefreshListView) activity.findViewById(R.id.lv_city);
        holder.empty = activity.findViewById(R.id.tv_empty);
        return holder;
    }

    public void setCount(int count) {
        empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
