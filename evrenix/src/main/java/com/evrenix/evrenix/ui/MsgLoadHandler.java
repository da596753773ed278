/*
 * Puts the messages a load finished with into the activity's shared list and redraws it through
 * the adapter.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Msg;

import java.util.List;

/**
 * Shows the messages read in place of the old list.
 */
class MsgLoadHandler implements AfterInit<List<Msg>> {
	private final MsgActivity activity;

	MsgLoadHandler(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(List<Msg> messages) {
		// This runs before the null check, so a failed load (null) still stops the refresh spinner
		// while the old list stays.
		activity.refreshList.listView.onRefreshComplete();
		if (messages == null) return;
		activity.messages.clear();
		activity.messages.addAll(messages);
		activity.adapter.notifyDataSetChanged();
	}
}
