package com.garrilix.yundong.View;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows a number followed by its postfix (a unit such as "步").
 */
public class NumberTextView extends AppCompatTextView {

    private String mNumber = "";
    private String mPostfix = "";

    public NumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Either part may be set first. Each setter redraws both, and the other part is empty until
     * set.
     */
    public void setNumberString(String number) {
        mNumber = number;
        setText(mNumber + mPostfix);
    }

    public void setPostfixString(String postfix) {
        mPostfix = postfix;
        setText(mNumber + mPostfix);
    }
}
