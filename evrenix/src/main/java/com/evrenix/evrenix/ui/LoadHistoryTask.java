/*
 * Background read of every SearchAddressKey row from the given xUtils database, sorted by
 * UPDATE_TIME. CitySuccessCallback reuses it for the instant-order screen.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.SearchAddressKey;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Reads the search history, the latest first.
 */
class LoadHistoryTask extends AsyncRequest<List<SearchAddressKey>> {
	private final DbUtils historyDb;

	LoadHistoryTask(AddressInputActivity activity) {
		this(activity.historyDb);
	}

	LoadHistoryTask(DbUtils historyDb) {
		this.historyDb = historyDb;
	}

	@Override
	protected List<SearchAddressKey> load() throws AsyncException {
		try {
			// Passing true to orderBy sorts in descending order, so the most recently updated key
			// comes first.
			return historyDb.findAll(Selector.from(SearchAddressKey.class).orderBy("UPDATE_TIME", true));
		} catch (DbException e) {
			// A database error is rethrown as an AsyncException that carries a history read
			// failure message and the cause.
			throw new AsyncException("读取历史记录失败", e);
		}
	}
}
