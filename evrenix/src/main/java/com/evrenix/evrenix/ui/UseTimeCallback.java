package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.util.DateUtil;
import com.evrenix.evrenix.view.DialogFactory;

import java.util.Date;

/**
 * Shows the picked use time and keeps it as the field's tag.
 */
class UseTimeCallback implements DialogFactory.OnUseTimeListener {
	private final PublishOrderActivity activity;

	UseTimeCallback(PublishOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUseTime(Date useTime) {
		activity.useTimeText.setTag(useTime);
		activity.useTimeText.setText(DateUtil.dateFormat.format(useTime));
	}
}
