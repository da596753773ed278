package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmevan.main_lib.R;

/** A question with two answers; a tap on either runs its action and closes the dialog. */
public class AddressEditDialog extends AlertDialog {
    /** A sheet's frame (ll_base_sheet), which holds the content set; null for a question. */
    public View rootView;

    public AddressEditDialog(Context context, String title, String message, String okText, final View.OnClickListener ok,
                             String cancelText, final View.OnClickListener cancel, boolean cancelable) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, okText, (d, which) -> {
            if (ok != null) ok.onClick(getButton(which));
        });
        if (cancelText != null) {
            setButton(BUTTON_NEGATIVE, cancelText, (d, which) -> {
                if (cancel != null) cancel.onClick(getButton(which));
            });
        }
    }

    /** With bottomSheet, a sheet (at the bottom for gravity 0) whose content the caller sets; otherwise the question above. */
    public AddressEditDialog(Context context, String title, String message, String okText, View.OnClickListener ok,
                             String cancelText, int gravity, View.OnClickListener cancel, boolean cancelable, boolean bottomSheet) {
        this(context, title, message, okText, ok, cancelText, cancel, cancelable);
        if (bottomSheet) {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_base_sheet, null);
            setView(rootView, 0, 0, 0, 0);
            getWindow().setGravity(gravity == 0 ? Gravity.BOTTOM : gravity);
        }
    }

    /** The dialog's content in place of its message; before it is shown. */
    public void setCustomView(View view) {
        setView(view);
    }

    @Override
    public void setContentView(View view) {
        if (rootView == null) {
            setCustomView(view);
            return;
        }
        ViewGroup sheet = rootView.findViewById(R.id.ll_base_sheet);
        sheet.removeAllViews();
        sheet.addView(view);
    }
}
