/* Replacement for CountdownView (cn.iwgang.countdownview): own code written from its callers. */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** Counts down to zero, showing the time left as HH:MM:SS, then tells its end listener. */
public class CountdownView extends TextView {
    private static final long TICK = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndTime;
    private long mStoppedRemain;
    private boolean mRunning;
    private OnCountdownEndListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long remain = getRemainTime();
            show(remain);
            if (remain > 0) {
                mHandler.postDelayed(this, Math.min(TICK, remain));
            } else {
                mRunning = false;
                mStoppedRemain = 0;
                if (mListener != null) {
                    mListener.onEnd(CountdownView.this);
                }
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mListener = listener;
    }

    public void start(long millisecond) {
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.uptimeMillis() + Math.max(0, millisecond);
        mRunning = true;
        mTick.run();
    }

    public void stop() {
        mStoppedRemain = getRemainTime();
        mHandler.removeCallbacks(mTick);
        mRunning = false;
    }

    /** The time left in milliseconds; once stopped, the time that was left then. */
    public long getRemainTime() {
        return mRunning ? Math.max(0, mEndTime - SystemClock.uptimeMillis()) : mStoppedRemain;
    }

    /**
     * Shows plain HH:MM:SS text; the real view draws its own digits.
     */
    private void show(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
