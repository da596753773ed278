package com.evrenix.evrenix.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.evrenix.evrenix.util.LoadingDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * The app's dialogs: loading, confirm, the use-time picker, and dialogs around a view of the caller's.
 */
public class DialogFactory {

	/** Gets the time the user picked. */
	public interface OnUseTimeListener {
		void onUseTime(Date useTime);
	}

	/** A loading dialog, shown. */
	public static LoadingDialog create(Activity activity) {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		return dialog;
	}

	public static LoadingDialog createLoading(Activity activity) {
		return create(activity);
	}

	public static LoadingDialog createLoadingDialog(Activity activity) {
		return create(activity);
	}

	public static LoadingDialog showLoadingDialog(Activity activity) {
		return create(activity);
	}

	/** Asks the user to confirm; the listener runs on "确定". */
	public static AlertDialog confirm(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
		return new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton("确定", onConfirm).setNegativeButton("取消", null).show();
	}

	public static AlertDialog showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener onConfirm) {
		return confirm(activity, message, onConfirm);
	}

	/** Picks a time of day: the next time it comes, today or tomorrow. Starts 30 minutes from now. */
	public static void showUseTimePicker(Activity activity, final OnUseTimeListener listener) {
		Calendar start = Calendar.getInstance();
		start.add(Calendar.MINUTE, 30);
		new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				Calendar picked = Calendar.getInstance();
				picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
				picked.set(Calendar.MINUTE, minute);
				picked.set(Calendar.SECOND, 0);
				picked.set(Calendar.MILLISECOND, 0);
				if (picked.before(Calendar.getInstance())) {
					picked.add(Calendar.DAY_OF_MONTH, 1);
				}
				listener.onUseTime(picked.getTime());
			}
		}, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
	}

	/** A dialog with a title, a message, the caller's content view and its buttons; not shown yet. */
	public static RatingDialog createDialog(Activity activity, String title, String message,
			DialogInterface.OnClickListener onOk, String cancelText, DialogInterface.OnClickListener onCancel,
			boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("确定", onOk).setCancelable(cancelable);
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, onCancel);
		}
		return new RatingDialog(builder.create());
	}
}
