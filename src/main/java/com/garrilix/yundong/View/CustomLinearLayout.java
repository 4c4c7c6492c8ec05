package com.garrilix.yundong.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A LinearLayout that inflates its subclass's layout into itself, then lets the subclass find its
 * views in initView.
 */
public abstract class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
        // Inflated before initView so the subclass can find its views. The subclass's field
        // initialisers run only after this constructor, so a field set in initView is overwritten
        // by its initialiser.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
