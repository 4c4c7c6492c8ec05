/*
 * Draws an animated circular progress ring whose arc length is the ratio of a step count to a
 * maximum (20000 by default). `update` stores the count and starts `BarAnimation`, whose frames
 * recompute the sweep angle from the interpolated time and request a redraw. `onDraw` paints that
 * angle over a square drawing area that `onMeasure` sizes. The ring uses a gradient stroke until
 * `setColor` swaps it for one flat colour.
 */
package com.garrilix.yundong.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CircleBar extends View {

    private Paint mColorWheelPaint;
    private float mCircleStrokeWidth;
    private float mPressExtraStrokeWidth;
    private RectF mColorWheelRectangle = new RectF();
    private int mStepCount;
    private int mStepCountnow;
    private int mMaxStepCount = 20000;
    private int[] mColors;
    private BarAnimation mAnim;
    private float mSweepAnglePer;
    private float mPercent;
    // Fixed symbols so the formatted value can be parsed back regardless of the device locale
    private DecimalFormat mFormatNum = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
    private Context mContext;

    public class BarAnimation extends Animation {
        public BarAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            try {
                if (interpolatedTime < 1.0f) {
                    // The fraction grows with time, e.g. 10000 steps of 20000 at time 0.5 gives
                    // 25.0 percent and a 90 degree sweep.
                    mPercent = Float.parseFloat(mFormatNum.format((mStepCount * interpolatedTime) * 100 / mMaxStepCount));
                    mSweepAnglePer = (mStepCount * interpolatedTime) * 360 / mMaxStepCount;
                    mStepCountnow = (int) (interpolatedTime * mStepCount);
                } else {
                    // The last frame uses the exact count, so the ring ends on the full value even
                    // if interpolation stops short.
                    mPercent = Float.parseFloat(mFormatNum.format(mStepCount * 100.0f / mMaxStepCount));
                    // Integer arithmetic here, e.g. 10000 * 360 / 20000 = 180 degrees.
                    mSweepAnglePer = mStepCount * 360 / mMaxStepCount;
                    mStepCountnow = mStepCount;
                }
                postInvalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

    public CircleBar(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mColors = new int[]{0xFF0CB135, 0x1A0CB135, 0x800CB135};

        SweepGradient mSweepGradient = new SweepGradient(0, 0, mColors, null);

        mColorWheelPaint = new Paint();
        mColorWheelPaint.setShader(mSweepGradient);
        mColorWheelPaint.setStyle(Paint.Style.STROKE);
        mColorWheelPaint.setStrokeCap(Paint.Cap.ROUND);
        mColorWheelPaint.setAntiAlias(true);
        mAnim = new BarAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc starts at 100 degrees, measured clockwise from the 3 o'clock position, and is
        // left open at the centre (no wedge).
        canvas.drawArc(mColorWheelRectangle, 100, mSweepAnglePer, false, mColorWheelPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultw = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int defaulth = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Both sides take the smaller dimension, so the view is always square.
        defaulth = Math.min(defaultw, defaulth);
        setMeasuredDimension(defaulth, defaulth);
        // The stroke is 25/500 of the side and the padding 2/500 more, e.g. a 500 px side gives a
        // 25 px stroke and the oval inset by 27 px to 473 px, so the thick stroke stays inside the
        // bounds.
        mCircleStrokeWidth = textScale(25, defaulth);
        mPressExtraStrokeWidth = textScale(2, defaulth);
        mColorWheelRectangle.set(mCircleStrokeWidth + mPressExtraStrokeWidth, mCircleStrokeWidth + mPressExtraStrokeWidth, defaulth - mCircleStrokeWidth - mPressExtraStrokeWidth, defaulth - mCircleStrokeWidth - mPressExtraStrokeWidth);
        mColorWheelPaint.setStrokeWidth(mCircleStrokeWidth);
    }

    public void update(int stepCount, int time) {
        // Counts from 1 to 99 are raised to 100 so a tiny count still shows a visible arc, e.g.
        // 1.8 degrees at the default maximum; zero stays zero.
        if (stepCount < 100 && stepCount > 0) {
            stepCount = 100;
        }
        mStepCount = stepCount;
        // Overwrites any duration set earlier by `setAnimationTime`.
        mAnim.setDuration(time);
        mAnim.setInterpolator(new AccelerateInterpolator());
        this.startAnimation(mAnim);
    }

    public void setMaxStepCount(int max) {
        mMaxStepCount = max;
    }

    public void setColor(int r, int g, int b) {
        // The gradient shader would override the colour
        mColorWheelPaint.setShader(null);
        mColorWheelPaint.setColor(Color.rgb(r, g, b));
    }

    public void setAnimationTime(int time) {
        // Scales the duration by the fraction filled, e.g. 2000 ms with 10000 of 20000 steps gives
        // 1000 ms. It reads the current `mStepCount`, so it reflects the last `update`.
        int timenow = time * mStepCount / mMaxStepCount;
        mAnim.setDuration(timenow);
    }

    public float textScale(float s, float viewheight) {
        // Converts a size given for a 500-unit view to the real side length.
        return s / 500 * viewheight;
    }
}
