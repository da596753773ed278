package unnamed;

import android.content.Context;
import android.widget.AbsListView;

import com.evrenix.selectcitylibrary.AlphaBean;

import java.util.ArrayList;
import java.util.List;

/** The city rows, each its name; a row that starts a letter's section is where the side bar jumps to. */
public class CityAdapter extends RowsAdapter<AlphaBean> {
    private int choiceMode = AbsListView.CHOICE_MODE_NONE;

    public CityAdapter(Context context) {
        super(context, new ArrayList<AlphaBean>());
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setData(List<AlphaBean> data) {
        rows = data;
        notifyDataSetChanged();
    }

    /** The first row whose pinyin starts with the letter (or ★), -1 when none does. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < rows.size(); i++) {
            String[] pinYin = rows.get(i).getPinYin();
            if (pinYin != null && pinYin.length > 0 && !pinYin[0].isEmpty() && pinYin[0].charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int layout() {
        return choiceMode == AbsListView.CHOICE_MODE_NONE ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_single_choice;
    }

    @Override
    protected String[] lines(AlphaBean city) {
        return new String[]{city.getShowName()};
    }
}
