/*
 * Sorts evaluations by ascending id.
 */
package com.evrenix.evrenix.ui;

import com.evrenix.evrenix.bean.EvaluateBean;

import java.util.Comparator;

/**
 * Orders evaluations by id.
 */
class EvaluationIdComparator implements Comparator<EvaluateBean> {

	EvaluationIdComparator(TripDetailActivity activity) {
	}

	@Override
	public int compare(EvaluateBean lhs, EvaluateBean rhs) {
		// Long.compare avoids the overflow that subtracting two long ids could cause.
		return Long.compare(lhs.getId(), rhs.getId());
	}
}
