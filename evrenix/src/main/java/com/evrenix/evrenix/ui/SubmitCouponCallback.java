/*
 * Ends a redeem request: the dialog is dismissed on every outcome. A redeemed coupon shows a
 * toast, sets RESULT_OK for the screen that started this one, and finishes.
 */
package com.evrenix.evrenix.ui;

import android.widget.Toast;

import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.bean.Coupon;
import com.evrenix.evrenix.util.LoadingDialog;

/**
 * A redeemed card goes back to the coupon list, which reloads.
 */
class SubmitCouponCallback implements AfterInit<Coupon> {
	private final CouponGetActivity activity;
	private final LoadingDialog dialog;

	SubmitCouponCallback(CouponGetActivity activity, LoadingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void call(Coupon coupon) {
		dialog.dismiss();
		// Null means the redeem failed, so the screen stays open for another try.
		if (coupon == null) return;
		Toast.makeText(activity, "兑换成功", Toast.LENGTH_SHORT).show();
		activity.setResult(CouponGetActivity.RESULT_OK);
		activity.finish();
	}
}
