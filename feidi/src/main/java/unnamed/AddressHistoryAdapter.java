package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenmevan.main_lib.mvp.contract.SelectAddressContract;
import com.fenmevan.provider.entityProvider.BaseGeoPointLable;

import java.util.List;

/**
 * Places as rows of two lines: the name, and the address under it. A long press on a saved address
 * (one the server numbered) asks the picker to delete it, once confirmed.
 */
public class AddressHistoryAdapter extends RowsAdapter<BaseGeoPointLable> {

    public AddressHistoryAdapter(Context context, List<? extends BaseGeoPointLable> places) {
        super(context, places);
    }

    @Override
    protected String[] lines(BaseGeoPointLable place) {
        return new String[]{place.getName(), place.getDetailAddr()};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof AdapterView && context instanceof SelectAddressContract.View) {
            ((AdapterView<?>) parent).setOnItemLongClickListener((list, row, at, id) -> {
                Object item = list.getItemAtPosition(at);
                if (!(item instanceof BaseGeoPointLable) || ((BaseGeoPointLable) item).getId() == 0) return false;
                DialogUtils.showConfirmDialog(context, "删除该常用地址？",
                        v -> ((SelectAddressContract.View) context).removeHistoryAddress((BaseGeoPointLable) item));
                return true;
            });
        }
        return super.getView(position, convertView, parent);
    }
}
