package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** A question with two answers; a tap on either runs its action and closes the dialog. */
public class AddressEditDialog extends AlertDialog {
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

    /** The dialog's content in place of its message; before it is shown. */
    public void setCustomView(View view) {
        setView(view);
    }

    @Override
    public void setContentView(View view) {
        setCustomView(view);
    }
}
