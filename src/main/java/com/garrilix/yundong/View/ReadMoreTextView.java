package com.garrilix.yundong.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A long text shown in its first lines; a tap shows all of it, another tap folds it again.
 */
public class ReadMoreTextView extends TextView implements View.OnClickListener {
    private static final int FOLDED_LINES = 3;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fold state is read from the line limit. Any limit other than FOLDED_LINES counts as
        // open, so the next tap folds.
        setMaxLines(getMaxLines() == FOLDED_LINES ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
