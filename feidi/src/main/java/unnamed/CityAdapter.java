package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrenix.selectcitylibrary.AlphaBean;

import java.util.ArrayList;
import java.util.List;

/** The city rows, each its name; a row that starts a letter's section is where the side bar jumps to. */
public class CityAdapter extends BaseAdapter {
    private final Context context;
    private List<AlphaBean> data = new ArrayList<>();
    private int choiceMode = AbsListView.CHOICE_MODE_NONE;

    public CityAdapter(Context context) {
        this.context = context;
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setData(List<AlphaBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** The first row whose pinyin starts with the letter (or ★), -1 when none does. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            String[] pinYin = data.get(i).getPinYin();
            if (pinYin != null && pinYin.length > 0 && !pinYin[0].isEmpty() && pinYin[0].charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AlphaBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            int layout = choiceMode == AbsListView.CHOICE_MODE_NONE ? android.R.layout.simple_list_item_1
                    : android.R.layout.simple_list_item_single_choice;
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getShowName());
        return convertView;
    }
}
