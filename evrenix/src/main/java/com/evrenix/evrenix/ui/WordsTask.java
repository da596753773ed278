/*
 * Fetches the preset notes in the background through UserApi.findWords for AccessibleCommActivity.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Words;

import java.util.List;

/**
 * Loads the preset notes.
 */
class WordsTask extends AsyncRequest<List<Words>> {

	WordsTask(AccessibleCommActivity activity) {
	}

	@Override
	protected List<Words> load() throws AsyncException {
		// The list is returned as given; an AsyncException from the call passes straight out.
		return UserApi.findWords();
	}
}
