package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates layouts over the context it was made with. */
public class ViewInflater {
    private final LayoutInflater inflater;

    public ViewInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public View inflate(int layoutId, ViewGroup root) {
        return inflater.inflate(layoutId, root);
    }
}
