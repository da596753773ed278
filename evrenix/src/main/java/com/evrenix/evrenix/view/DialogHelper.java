package com.evrenix.evrenix.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrenix.evrenix.util.RequestToken;

/**
 * Dialogs under the names some screens use: the loading token, the warning dialog, a question.
 */
public class DialogHelper {

	/** A loading dialog, shown, that the request's callback dismisses. */
	public static RequestToken showLoading(Context context) {
		RequestToken token = new RequestToken(context);
		token.show();
		return token;
	}

	public static RequestToken createRequestToken(Context context) {
		return showLoading(context);
	}

	/** A dialog with an icon, a title and two buttons; its content is set before it is shown. */
	public static CustomDialog createDialog(Context context, int icon, String title, String okText,
			DialogInterface.OnClickListener onOk, String cancelText, DialogInterface.OnClickListener onCancel,
			boolean cancelable) {
		return new CustomDialog(new AlertDialog.Builder(context).setIcon(icon).setTitle(title)
				.setPositiveButton(okText, onOk).setNegativeButton(cancelText, onCancel)
				.setCancelable(cancelable).create());
	}

	/** Asks a question with a yes and a no button, shown. */
	public static AlertDialog showDialog(Activity activity, String title, String message, String yesText,
			DialogInterface.OnClickListener onYes, String noText, DialogInterface.OnClickListener onNo, int icon,
			Object tag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(yesText, onYes).setNegativeButton(noText, onNo);
		if (icon > 0) {
			builder.setIcon(icon);
		}
		return builder.show();
	}
}
