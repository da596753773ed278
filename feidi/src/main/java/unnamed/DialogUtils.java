/*
 * Builds the app's dialogs: LoadingDialog for waiting, AddressEditDialog for two-button questions,
 * AlertDialog for lists and messages, DatePickerDialog for a day. Most methods only pass their
 * arguments on, so showLoadingDialog(context, message) and showConfirm(...) decide how nearly
 * every waiting dialog and question is shown. create(...), createDialog(context, title, okText,
 * ...), showDialog(context, title, okText, ...) and the icon variant of showConfirmDialog return
 * their dialog unshown; showDialog(AddressEditDialog) shows such a dialog later.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmevan.provider.R;

import java.util.Calendar;

/** The app's dialogs: waiting, questions, lists and a date. */
public class DialogUtils {

    /**
     * Despite its name it shows the dialog at once, with the 加载中... text.
     */
    public static LoadingDialog createLoadingDialog(Context context) {
        return showLoadingDialog(context, "加载中...");
    }

    public static LoadingDialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, "加载中...");
    }

    /**
     * Every LoadingDialog method here ends in this one, so each returns a dialog already on screen
     * that the caller must dismiss; those without a message use 加载中..., except showWaitDialog,
     * which uses 请稍候....
     */
    public static LoadingDialog showLoadingDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, message);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showLoading(Context context) {
        return showLoadingDialog(context);
    }

    public static LoadingDialog showLoading(Context context, String message) {
        return showLoadingDialog(context, message);
    }

    public static AddressEditDialog showDialog(Context context, String title, String message, String okText,
                                               View.OnClickListener ok, String cancelText, View.OnClickListener cancel) {
        return showConfirm(context, title, message, okText, ok, cancelText, cancel, true);
    }

    /**
     * showDialog, show, most showConfirmDialog variants and the left/right createDialog all end
     * here, built and shown in one step.
     */
    public static AddressEditDialog showConfirm(Context context, String title, String message, String okText,
                                                View.OnClickListener ok, String cancelText, View.OnClickListener cancel,
                                                boolean cancelable) {
        AddressEditDialog dialog = new AddressEditDialog(context, title, message, okText, ok, cancelText, cancel, cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * No title, 确定 and 取消 as button texts, and no cancel listener.
     */
    public static AddressEditDialog showConfirmDialog(Context context, String message, View.OnClickListener ok) {
        return showConfirm(context, null, message, "确定", ok, "取消", null, true);
    }

    public static AddressEditDialog showConfirmDialog(Context context, String title, String message, String okText,
                                                      View.OnClickListener ok, String cancelText, View.OnClickListener cancel,
                                                      boolean cancelable) {
        return showConfirm(context, title, message, okText, ok, cancelText, cancel, cancelable);
    }

    /**
     * which is the tapped row's index from 0, so the second item gives 1; closing the list without
     * a tap calls nothing.
     */
    public static void showList(Context context, String title, String[] items, final ResultCallback<Integer> callback) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> callback.onResult(which))
                .show();
    }

    /**
     * Same as showList, reporting through ChoiceCallback.onChoice instead.
     */
    public static void showListDialog(Context context, String title, String[] items, final ChoiceCallback<Integer> callback) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> callback.onChoice(which))
                .show();
    }

    /** The chosen day as {year, month, day}, month counted from 1. */
    public static void showDatePicker(Context context, final ChoiceCallback<String[]> callback) {
        Calendar now = Calendar.getInstance();
        // DatePickerDialog counts months from 0, so month + 1 is sent: December arrives as 11 and
        // leaves as "12"; nothing is zero-padded, so day 5 gives "5".
        new DatePickerDialog(context, (view, year, month, day) ->
                callback.onChoice(new String[]{"" + year, "" + (month + 1), "" + day}),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static AddressEditDialog showConfirm(Context context, String message, View.OnClickListener ok) {
        return showConfirmDialog(context, message, ok);
    }

    public static LoadingDialog createWaitingDialog(Context context) {
        return showLoadingDialog(context);
    }

    public static LoadingDialog showWaitDialog(Context context) {
        return showLoadingDialog(context, "请稍候...");
    }

    /** A question with two answers, not shown yet: the caller gives it its content, then shows it. */
    public static AddressEditDialog createDialog(Context context, String title, String okText, View.OnClickListener ok,
                                                 String cancelText, View.OnClickListener cancel, boolean cancelable) {
        // Message is null and nothing is shown.
        return new AddressEditDialog(context, title, null, okText, ok, cancelText, cancel, cancelable);
    }

    /**
     * Despite its name this does not show the dialog.
     */
    public static AddressEditDialog showDialog(Context context, String title, String okText, View.OnClickListener ok,
                                               String cancelText, View.OnClickListener cancel, boolean cancelable) {
        return createDialog(context, title, okText, ok, cancelText, cancel, cancelable);
    }

    /** A message to read, with one button that closes it. */
    public static void showMessageDialog(Context context, String message) {
        // With no listener on 知道了, a tap only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("知道了", null).show();
    }

    public static LoadingDialog createLoadingDialog(Context context, String message) {
        return showLoadingDialog(context, message);
    }

    public static LoadingDialog createLoading(Context context) {
        return showLoadingDialog(context);
    }

    public static LoadingDialog createWaiting(Context context) {
        return showLoadingDialog(context);
    }

    public static LoadingDialog showWaiting(Context context) {
        return showLoadingDialog(context);
    }

    /** A question shown at once, its buttons named left to right. */
    public static AddressEditDialog createDialog(Context context, String title, String message, String leftText,
                                                 View.OnClickListener left, String rightText, View.OnClickListener right) {
        // The arguments swap on the way: the right button's text and listener fill showConfirm's
        // ok slot, the left's its cancel slot.
        return showConfirm(context, title, message, rightText, right, leftText, left, true);
    }

    /** The layout shown as a question; its ok_button confirms and its cancel_button cancels, each closing it. */
    public static AddressEditDialog createDialog(int layout, Context context, View.OnClickListener ok, View.OnClickListener cancel) {
        // Made with no texts or listeners, since the inflated layout supplies its own buttons.
        AddressEditDialog dialog = create(context, null, null, null, null, null, true);
        // The layout must hold views with the ok_button and cancel_button ids, or findViewById
        // returns null and the setOnClickListener calls below throw.
        View view = LayoutInflater.from(context).inflate(layout, null);
        view.findViewById(R.id.ok_button).setOnClickListener(v -> {
            // Closing comes first, so the caller's listener runs after dismiss(); a null listener
            // only closes.
            dialog.dismiss();
            if (ok != null) ok.onClick(v);
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> {
            dialog.dismiss();
            if (cancel != null) cancel.onClick(v);
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /** A sheet in the middle of the screen, made but not shown: the caller sets its content, then shows it. */
    public static AddressEditDialog create(Context context, String title, String message, String okText,
                                           View.OnClickListener ok, String cancelText, boolean cancelable) {
        AddressEditDialog dialog = new AddressEditDialog(context, title, message, okText, ok, cancelText, Gravity.CENTER, null, cancelable, true);
        // create() is called but show() is not; the caller shows it, as createDialog(layout, ...)
        // does after setting its content.
        dialog.create();
        return dialog;
    }

    public static void showDialog(AddressEditDialog dialog) {
        // A null dialog or one already showing is left as it is, so a second call does not show it
        // twice.
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public static AddressEditDialog show(Context context, String title, String message, String okText,
                                         View.OnClickListener ok, String cancelText, View.OnClickListener cancel) {
        return showDialog(context, title, message, okText, ok, cancelText, cancel);
    }

    public static AddressEditDialog showConfirmDialog(Context context, String title, String message, String okText,
                                                      View.OnClickListener ok, String cancelText, View.OnClickListener cancel) {
        return showConfirm(context, title, message, okText, ok, cancelText, cancel, true);
    }

    /** A question with an icon, not shown yet (the caller adds its view and shows it). */
    public static AddressEditDialog showConfirmDialog(Context context, int icon, String title, String okText,
                                                      View.OnClickListener ok, String cancelText, View.OnClickListener cancel,
                                                      boolean cancelable) {
        // This constructor takes the cancel text and listener before the ok pair and the icon
        // after them, unlike the one showConfirm uses; despite the method's name the dialog comes
        // back unshown.
        return new AddressEditDialog(context, title, cancelText, cancel, okText, ok, icon, null, cancelable);
    }
}
