/*
 * Hands AccessibleCommActivity's wordsList and wordsAdapter to ListCallback for the loaded preset
 * notes.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.bean.Words;

/**
 * Shows the preset notes.
 */
class WordsCallback extends ListCallback<Words> {

	WordsCallback(AccessibleCommActivity activity) {
		super(activity.wordsList, activity.wordsAdapter);
	}
}
