/*
 * Base class for services with start and stop hooks, which guards a running flag with a shared
 * lock so start and stop calls do not overlap.
 */
package app.core;

/**
 * 生命周期管理。
 */
public abstract class LifecycleService2 {
    public volatile boolean running = false;
    public final byte[] lock = new byte[0];

    public abstract String getName();
    public abstract int onStart();
    public abstract void onStop();

    public int start() {
        synchronized (lock) {
            // A second start while the service is running returns -1 without calling onStart;
            // otherwise start returns the value from onStart.
            if (running) {
                return -1;
            }
            // running is set before onStart runs, while the lock is still held.
            running = true;
            if (TraceLog.isEnabled()) TraceLog.log(this.getName(), "startup()");
            return onStart();
        }
    }

    public boolean isRunning() {
        synchronized (lock) { return running; }
    }

    public void stop() {
        synchronized (lock) {
            if (!running) { return; }
            if (TraceLog.isEnabled()) TraceLog.log(this.getName(), "shutdown()");
            // onStop runs while running is still true and the lock is held.
            onStop();
            running = false;
        }
    }
}
