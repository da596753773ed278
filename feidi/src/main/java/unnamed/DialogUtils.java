package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;

/** The app's dialogs: waiting, questions, lists and a date. */
public class DialogUtils {

    public static LoadingDialog createLoadingDialog(Context context) {
        return showLoadingDialog(context, "加载中...");
    }

    public static LoadingDialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, "加载中...");
    }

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

    public static AddressEditDialog showConfirm(Context context, String title, String message, String okText,
                                                View.OnClickListener ok, String cancelText, View.OnClickListener cancel,
                                                boolean cancelable) {
        AddressEditDialog dialog = new AddressEditDialog(context, title, message, okText, ok, cancelText, cancel, cancelable);
        dialog.show();
        return dialog;
    }

    public static AddressEditDialog showConfirmDialog(Context context, String message, View.OnClickListener ok) {
        return showConfirm(context, null, message, "确定", ok, "取消", null, true);
    }

    public static AddressEditDialog showConfirmDialog(Context context, String title, String message, String okText,
                                                      View.OnClickListener ok, String cancelText, View.OnClickListener cancel,
                                                      boolean cancelable) {
        return showConfirm(context, title, message, okText, ok, cancelText, cancel, cancelable);
    }

    public static void showList(Context context, String title, String[] items, final ResultCallback<Integer> callback) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> callback.onResult(which))
                .show();
    }

    public static void showListDialog(Context context, String title, String[] items, final ChoiceCallback<Integer> callback) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, (d, which) -> callback.onChoice(which))
                .show();
    }

    /** The chosen day as {year, month, day}, month counted from 1. */
    public static void showDatePicker(Context context, final ChoiceCallback<String[]> callback) {
        Calendar now = Calendar.getInstance();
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
        return new AddressEditDialog(context, title, null, okText, ok, cancelText, cancel, cancelable);
    }

    public static AddressEditDialog showDialog(Context context, String title, String okText, View.OnClickListener ok,
                                               String cancelText, View.OnClickListener cancel, boolean cancelable) {
        return createDialog(context, title, okText, ok, cancelText, cancel, cancelable);
    }

    /** A message to read, with one button that closes it. */
    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("知道了", null).show();
    }
}
