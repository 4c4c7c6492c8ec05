package com.garrilix.yundong.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A round countdown: the ring shrinks from 100 to 0 over the time given, the seconds left are
 * shown in the middle, and each step is told to the listener (0 when the time is up).
 */
public class CircleTextProgressbar extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private int mProgressLineWidth = 8;
    private long mTimeMillis = 3000;
    private int mProgress = 100;
    private int mListenerWhat;
    private OnCountdownProgressListener mListener;

    /**
     * One step every mTimeMillis / 100: 3000 ms gives a step every 30 ms, 100 steps in all.
     */
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // setProgress clamps at 0, so the last step reports 0 once and the chain stops.
            setProgress(mProgress - 1);
            if (mListener != null) {
                mListener.onProgress(mListenerWhat, mProgress);
            }
            if (mProgress > 0) {
                postDelayed(this, mTimeMillis / 100);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressLineWidth(int width) {
        mProgressLineWidth = width;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
        // Redraws the seconds for the new time without restarting the count.
        setProgress(mProgress);
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        mListenerWhat = what;
        mListener = listener;
    }

    /** Counts down again from the full time. */
    public void start() {
        // Removing the pending step first keeps a repeated start from running two chains at double
        // speed.
        removeCallbacks(mStep);
        setProgress(100);
        postDelayed(mStep, mTimeMillis / 100);
    }

    public void stop() {
        removeCallbacks(mStep);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        // Seconds round up: 3000 ms at progress 50 is 1500 ms, shown as 2. It shows 0 only at
        // progress 0.
        setText(String.valueOf((mTimeMillis * mProgress / 100 + 999) / 1000));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke, so the ring isn't clipped at the view's edge.
        float inset = mProgressLineWidth / 2f;
        mArc.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawOval(mArc, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        // Starts at the top (-90°) and sweeps clockwise in proportion to the progress.
        canvas.drawArc(mArc, -90, 360f * mProgress / 100, false, mPaint);
        // The text is drawn last, so it sits on top of the circle.
        super.onDraw(canvas);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }
}
