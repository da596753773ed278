package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Words;

import java.util.List;

/**
 * Shows the preset notes.
 */
class WordsCallback implements AfterInit<List<Words>> {
	private final AccessibleCommActivity activity;

	WordsCallback(AccessibleCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(List<Words> words) {
		if (words == null) return;
		activity.wordsList.clear();
		activity.wordsList.addAll(words);
		activity.wordsAdapter.notifyDataSetChanged();
	}
}
