/*
 * Once registered with the Application, it writes one info log per lifecycle event of every
 * screen, tagged with that screen's simple class name, for example tag MainActivity with message
 * onResume.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

/** Logs each screen's lifecycle (Timber prints only in debug runs, where AppLifecyclesImpl plants its tree). */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    /**
     * The tag is set on each call because a Timber tag applies only to the next log line.
     */
    private static void log(Activity activity, String event) {
        Timber.tag(activity.getClass().getSimpleName()).i(event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "onStop");
    }

    /**
     * Saving state is not logged, so a trace shows onPause and onStop with no save entry between
     * them.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "onDestroy");
    }
}
