/*
 * Declares a single model call that fetches driver data as a raw String, and a view callback that
 * receives that String.
 */
package com.fenmevan.orderlib.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.fenmevan.lib.async.Result;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONException;

public interface DriverInfoContract {
	interface View extends IView {

		/**
		 * Declared to throw JSONException, so callers of this callback must handle a failed parse
		 * of the data string.
		 */
		void getDriverInfoSuccess(String data) throws JSONException;
	}

	interface Model extends IModel {
		/**
		 * The boolean chooses between the taxi and non-taxi case for the same parameter map.
		 */
		Observable<Result<String>> getTcerById(Map<String, Object> map, boolean isTaxi);

	}
}
