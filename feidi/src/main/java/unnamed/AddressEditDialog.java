package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
    /** The same question with the buttons named left to right, an icon (0 for none) and a message. */
    public AddressEditDialog(Context context, String title, String cancelText, View.OnClickListener cancel, String okText,
                             View.OnClickListener ok, int icon, String message, boolean cancelable) {
        this(context, title, message, okText, ok, cancelText, cancel, cancelable);
        if (icon != 0) setIcon(icon);
    }

    private View content;

    /** Shows the view in place of the whole question. */
    @Override
    public void setContentView(View view) {
        content = view;
        super.setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (content == null) super.onCreate(savedInstanceState);
    }

    /** Shows the view under the question's message. */
    public void setCustomView(View view) {
        setView(view);
    }

    public Dialog getDialog() {
        return this;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /** Asks again, after the answer could not be sent. */
    public void retry() {
        show();
    }
}
