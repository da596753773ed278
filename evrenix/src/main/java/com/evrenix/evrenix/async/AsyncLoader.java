package com.evrenix.evrenix.async;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evrenix.evrenix.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a background thread and hands each result to its AfterInit on the main thread.
 * A failed request hands on null; load and execute also show the failure to the user, loadQuietly
 * does not.
 */
public class AsyncLoader {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** The failure of the request whose AfterInit runs now, read on the main thread. */
	private static String currentFailure;

	public static String currentFailure() {
		return currentFailure;
	}

	public static <T> void load(AsyncRequest<T> request, AfterInit<T> after) {
		run(request, after, true);
	}

	public static <T> void execute(AsyncRequest<T> request, AfterInit<T> after) {
		run(request, after, true);
	}

	public static <T> void loadQuietly(AsyncRequest<T> request, AfterInit<T> after) {
		run(request, after, false);
	}

	private static <T> void run(final AsyncRequest<T> request, final AfterInit<T> after, final boolean showError) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				T result = null;
				String error = null;
				try {
					result = request.load();
				} catch (AsyncException e) {
					error = e.getMessage();
				}
				final T loaded = result;
				final String failure = error;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (failure != null && showError) {
							Toast.makeText(App.context, failure, Toast.LENGTH_SHORT).show();
						}
						currentFailure = failure;
						after.call(loaded);
					}
				});
			}
		});
	}
}
