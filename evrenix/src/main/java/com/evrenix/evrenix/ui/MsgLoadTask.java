package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Msg;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Reads the stored messages, the newest first.
 */
class MsgLoadTask extends AsyncRequest<List<Msg>> {
	private final MsgActivity activity;

	MsgLoadTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Msg> load() throws AsyncException {
		try {
			return activity.msgDao.findAll(Selector.from(Msg.class).orderBy("msg_id", true));
		} catch (DbException e) {
			throw new AsyncException("读取消息失败", e);
		}
	}
}
