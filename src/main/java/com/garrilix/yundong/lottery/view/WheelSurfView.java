package com.garrilix.yundong.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrilix.yundong.R;

/**
 * The eight-slot wheel with its go button in the middle. Slot 1 stands under the pointer at the
 * top and the slots follow clockwise; even slots hold gold, odd slots a gift. A tap on go asks the
 * listener for a draw (rotateBefore); startRotate turns the wheel until the slot given stands
 * under the pointer, then calls rotateEnd with that slot and its label.
 */
public class WheelSurfView extends FrameLayout {

    private static final int SLOTS = 8;
    /**
     * 45 degrees per slot.
     */
    private static final float SLOT_ANGLE = 360f / SLOTS;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private ImageView mGoBtn;
    private RotateListener mRotateListener;
    private ValueAnimator mAnimator;
    private float mAngle;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; the wheel is drawn there.
        setWillNotDraw(false);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGoBtn = new ImageView(context);
        mGoBtn.setImageResource(R.drawable.wheel_go_btn);
        // 64 dp in pixels, e.g. 128 px at density 2.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(mGoBtn, new LayoutParams(size, size, Gravity.CENTER));
        mGoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // a tap while the wheel turns asks for no second draw
                if (mRotateListener != null && (mAnimator == null || !mAnimator.isRunning())) {
                    mRotateListener.rotateBefore(mGoBtn);
                }
            }
        });
    }

    public void setRotateListener(RotateListener listener) {
        mRotateListener = listener;
    }

    /**
     * Turns the wheel four whole times and on until slot position (1 to 8) is under the pointer.
     */
    public void startRotate(final int position) {
        // The running turn is cancelled first, and its end listener then reports no slot.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts within one turn of where the wheel stands, so the angle does not grow with each
        // draw, e.g. 1710 becomes 270.
        float start = mAngle % 360;
        // Example: position 3 gives (360 - 90) % 360 = 270, so end = 1440 + 270 = 1710. Slot 3,
        // drawn at 0 degrees, turns 270 clockwise to the top. Position 1 gives end 1440.
        float end = 4 * 360 + (360 - (position - 1) * SLOT_ANGLE) % 360;
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(3000);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (float) animation.getAnimatedValue();
                invalidate();
                if (mRotateListener != null) {
                    mRotateListener.rotating(animation);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per turn, because each turn gets its own listener.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // a turn cut short (a new turn, or the view leaving its window) ends on no slot
                if (!mCanceled && mRotateListener != null) {
                    mRotateListener.rotateEnd(position, label(position));
                }
            }
        });
        mAnimator.start();
    }

    private static String label(int position) {
        // The drawn label and the one passed to rotateEnd both come from here, so they always
        // agree.
        return position % 2 == 0 ? "金币" : "礼包";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius, so the wheel stays round in a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setTextSize(radius / 6);
        canvas.save();
        canvas.rotate(mAngle, cx, cy);
        for (int slot = 1; slot <= SLOTS; slot++) {
            // slot 1 is centred on the top (-90 degrees), the others follow clockwise
            float middle = -90 + (slot - 1) * SLOT_ANGLE;
            mPaint.setColor(slot % 2 == 0 ? Color.parseColor("#FFC107") : Color.parseColor("#FF7043"));
            // useCenter true draws a closed wedge, not just a rim arc.
            canvas.drawArc(mOval, middle - SLOT_ANGLE / 2, SLOT_ANGLE, true, mPaint);
            canvas.save();
            // Turns the text so its top faces the rim; slot 1 needs no turn (middle + 90 = 0).
            canvas.rotate(middle + 90, cx, cy);
            mPaint.setColor(Color.parseColor("#5D2A00"));
            canvas.drawText(label(slot), cx, cy - radius * 0.7f, mPaint);
            canvas.restore();
        }
        // The pointer is drawn after the restore, so it stays at the top while the wheel turns.
        canvas.restore();
        // the pointer over slot 1
        mPaint.setColor(Color.parseColor("#C62828"));
        canvas.drawCircle(cx, cy - radius, radius / 14, mPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the word sits over the button image.
        super.dispatchDraw(canvas);
        // the go button's word, over its image
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(mGoBtn.getHeight() / 3f);
        // The baseline is moved down a third of the text size, so the word sits near the vertical
        // middle.
        canvas.drawText("抽奖", getWidth() / 2f, getHeight() / 2f + mPaint.getTextSize() / 3, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Stops updates for a view no longer shown; the cancel means rotateEnd is not called.
            mAnimator.cancel();
        }
    }
}
