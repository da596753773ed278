package com.evrenix.evrenix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrenix.evrenix.App;

/**
 * Toasts, sizes, sharing and the clipboard.
 */
public class DisplayUtil {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Offers the text to the apps that can send it. */
	public static void shareText(Context context, String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, "分享"));
	}

	/** Puts the text on the clipboard; false when there is none. */
	public static boolean copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard == null) return false;
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
		return true;
	}
}
