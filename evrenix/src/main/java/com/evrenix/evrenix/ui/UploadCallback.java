package com.evrenix.evrenix.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evrenix.evrenix.util.SoundUploader;
import com.evrenix.evrenix.view.DialogFactory;

/**
 * Once the voice note is uploaded, asks to order the car with it (the driver hears where to go).
 */
class UploadCallback implements SoundUploader.Callback {
	private final PublishNowOrderActivity activity;

	UploadCallback(PublishNowOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploaded(final String url) {
		if (url == null) {
			Toast.makeText(activity, "语音上传失败", Toast.LENGTH_SHORT).show();
			return;
		}
		DialogFactory.confirm(activity, "发送语音订单，确认下单", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.createOrder(url, null);
			}
		});
	}
}
