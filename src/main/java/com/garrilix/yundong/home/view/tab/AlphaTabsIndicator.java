package com.garrilix.yundong.home.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The home screen's tab bar, one tab a pager page (the game tab left out when it is hidden); a
 * tap shows its page and the page shown is marked.
 */
public class AlphaTabsIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private boolean mHideCMGame;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be set before setViewPager, which reads it to choose three or four tabs.
     */
    public void setHideCMGame(boolean hideCMGame) {
        mHideCMGame = hideCMGame;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Old tabs are dropped, so a second setViewPager does not double the bar.
        removeAllViews();
        String[] titles = mHideCMGame ? new String[]{"首页", "抽奖", "我的"} : new String[]{"首页", "抽奖", "游戏", "我的"};
        for (int i = 0; i < titles.length; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false: the page changes at once, without the scroll animation.
                    mViewPager.setCurrentItem(page, false);
                }
            });
            // Width 0 with weight 1: each tab takes an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(this);
        // No page change is reported for the page already shown, so it is marked here.
        onPageSelected(viewPager.getCurrentItem());
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void onPageSelected(int position) {
        // position is used as a child index, so the tab order must match the pager's page order.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF6D00") : Color.parseColor("#757575"));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
