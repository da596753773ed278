package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Counts seconds down on the main thread and tells its listener of the start, each second left and the end. */
public class CountDownHelper extends Handler {

    /** The countdown's steps; a screen overrides those it needs, under either name. */
    public abstract static class CountingListener {
        public void onCountDownStart() {
        }

        public void onCountDownTick(int seconds) {
        }

        public void onCountDownFinish() {
        }

        public void onCountingStart() {
        }

        public void onCountingTick(int seconds) {
        }

        public void onCountingFinish() {
        }
    }

    private int countDownTime;
    private int secondsLeft;
    private boolean counting;
    private CountingListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                counting = false;
                if (listener != null) {
                    listener.onCountDownFinish();
                    listener.onCountingFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onCountDownTick(secondsLeft);
                listener.onCountingTick(secondsLeft);
            }
            secondsLeft--;
            postDelayed(this, 1000);
        }
    };

    public CountDownHelper(Context context, int seconds) {
        super(Looper.getMainLooper());
        countDownTime = seconds;
    }

    public void setCountDownTime(int seconds) {
        countDownTime = seconds;
    }

    public void setCountingListener(CountingListener listener) {
        this.listener = listener;
    }

    /** Starts again from the countdown time; a time of 0 or less ends at once. */
    public void start() {
        removeCallbacks(tick);
        secondsLeft = countDownTime;
        counting = true;
        if (listener != null) {
            listener.onCountDownStart();
            listener.onCountingStart();
        }
        tick.run();
    }

    public boolean isCounting() {
        return counting;
    }

    public void release() {
        removeCallbacksAndMessages(null);
        counting = false;
        listener = null;
    }
}
