package unnamed;

import android.content.Context;

import java.util.Arrays;

/** The ready phrases a passenger can send the driver, one cell each. */
public class PassengerWordAdapter extends RowsAdapter<String> {

    public PassengerWordAdapter(Context context, String[] words) {
        super(context, Arrays.asList(words));
    }

    @Override
    protected int layout() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected String[] lines(String word) {
        return new String[]{word};
    }
}
