/*
 * Reads every stored message, newest first by msg_id, and writes each unread one back as read. It
 * then returns the whole list for the screen to show. A local "msg.onchange" broadcast goes out
 * only when at least one message changed.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Msg;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Reads the stored messages, the newest first, and keeps them as read.
 */
class MsgLoadTask extends AsyncRequest<List<Msg>> {
	private final MsgActivity activity;

	MsgLoadTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Msg> load() throws AsyncException {
		try {
			List<Msg> messages = activity.msgDao.findAll(Selector.from(Msg.class).orderBy("msg_id", true));
			boolean marked = false;
			for (Msg msg : messages) {
				if (msg.isRead()) continue;
				msg.setRead(true);
				// Only the "read" column is written, matched on msg_id, so the rest of the stored
				// row is left as it was.
				activity.msgDao.update(msg, WhereBuilder.b("msg_id", "=", msg.getMsgId()), "read");
				marked = true;
			}
			// the messages shown are read: the drawer's unread count hears of it
			if (marked) {
				LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("msg.onchange"));
			}
			return messages;
		} catch (DbException e) {
			// A store failure becomes an AsyncException carrying the read-failure text, so the
			// caller sees no list.
			throw new AsyncException("读取消息失败", e);
		}
	}
}
