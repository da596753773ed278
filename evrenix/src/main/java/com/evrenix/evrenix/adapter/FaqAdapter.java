/*
 * Lays out each question-and-answer item as a TwoLineAdapter row, the title above and the full
 * content below it.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;

import com.evrenix.evrenix.bean.SimpleItem;

import java.util.List;

/**
 * Questions with their answers.
 */
public class FaqAdapter extends TwoLineAdapter<SimpleItem> {

	public FaqAdapter(Context context, List<SimpleItem> items) {
		super(context, items);
	}

	@Override
	protected CharSequence title(SimpleItem item) {
		return item.getTitle();
	}

	@Override
	protected CharSequence detail(SimpleItem item) {
		return item.getContent();
	}
}
