package com.garrilix.yundong.dialog.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.garrilix.yundong.dialog.model.StepRedGoldModel;

/**
 * The step red packet: opens with today's steps and claims their gold (Users/stepRed), or shows
 * that the steps are too few.
 */
public class StepRedDialogFragment extends GoldDialogFragment {

    private int mStepCount;

    @Override
    protected void claim(String sid) {
        // The title is set before the claim, so a refusal replaces it. This claim replaces
        // Ad/gold.
        mTitle.setText("今日步数 " + mStepCount);
        new StepRedGoldModel(this).loadData(sid);
    }

    public void show(FragmentManager manager, String tag, int stepCount) {
        // Set before super.show, since claim reads it when the view is made.
        mStepCount = stepCount;
        super.show(manager, tag);
    }

    public static StepRedDialogFragment getInstance() {
        StepRedDialogFragment fragment = new StepRedDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
