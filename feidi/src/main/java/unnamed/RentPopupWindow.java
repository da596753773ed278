package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenmevan.common.MiuBaseApp;

/** A bubble with the given layout, sized to its content, that a tap outside closes. */
public class RentPopupWindow extends PopupWindow {

    public RentPopupWindow(int layoutRes) {
        super(LayoutInflater.from(MiuBaseApp.self).inflate(layoutRes, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
