/*
 * Shows each of the driver's evaluations as a row: the remark above, the star score and its time
 * below.
 */
package com.evrenix.evrenix.ui.adapter;

import android.content.Context;

import com.evrenix.evrenix.adapter.TwoLineAdapter;
import com.evrenix.evrenix.bean.EvaluateBean;

import java.util.List;

/**
 * The driver's evaluations: what was said, the stars and when.
 */
public class TripListAdapter extends TwoLineAdapter<EvaluateBean> {

	public TripListAdapter(Context context, List<EvaluateBean> evaluations) {
		super(context, evaluations);
	}

	@Override
	protected CharSequence title(EvaluateBean evaluation) {
		// A missing remark shows as an empty line rather than "null".
		return evaluation.getTcer_bz() == null ? "" : evaluation.getTcer_bz();
	}

	@Override
	protected CharSequence detail(EvaluateBean evaluation) {
		// A score of 4 gives "4星  " followed by the time.
		return evaluation.getTcer_score() + "星  " + evaluation.getTcer_bz_time();
	}
}
