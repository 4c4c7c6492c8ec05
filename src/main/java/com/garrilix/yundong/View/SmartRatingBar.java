package com.garrilix.yundong.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Shows a rating out of five stars; it is read, not set by the user.
 */
public class SmartRatingBar extends RatingBar {

    public SmartRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        // As an indicator it ignores touches, so only setRatingNum moves the stars.
        setIsIndicator(true);
    }

    public void setRatingNum(float rating) {
        setRating(rating);
    }
}
