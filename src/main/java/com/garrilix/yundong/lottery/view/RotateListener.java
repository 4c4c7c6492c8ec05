/*
 * Callbacks for an ImageView rotation: before it starts, on each animator update, and at the end
 * with a position and text.
 */
package com.garrilix.yundong.lottery.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {
    public void rotating(ValueAnimator animation);
    public void rotateBefore(ImageView ivInner);
    public void rotateEnd(int position,String des);
}
