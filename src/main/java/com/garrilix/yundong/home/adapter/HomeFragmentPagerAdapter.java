/*
 * Supplies the home screen's ViewPager with its page fragments and, as that pager's page-change
 * listener, reports analytics events and a lottery refresh when a page is selected. The
 * constructor fixes the page list once, with the game page optional, and onPageSelected maps
 * positions to events using that same layout. Selection handling stays silent until
 * setTabsIndicator has stored an indicator.
 */
package com.garrilix.yundong.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.garrilix.yundong.Bean.HomePageRefreshEvent;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.ClickUtil;
import com.garrilix.yundong.Utils.UmengUtil;
import com.garrilix.yundong.cmgame.fragment.HomeCMGameFragment;
import com.garrilix.yundong.home.fragment.HomeMainFragment;
import com.garrilix.yundong.home.fragment.HomeMeFragment;
import com.garrilix.yundong.home.view.tab.AlphaTabsIndicator;
import com.garrilix.yundong.lottery.fragment.CircleLotteryFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private Context mContext;
    /**
     * Pages in display order are main, lottery, game (only when not hidden), then me, so the size
     * is 4 or 3.
     */
    private List<Fragment> fragments;
    private String[] titles = {"首页", "游戏", "幸运抽奖", "我的"};
    private boolean mHideCMGame;
    private AlphaTabsIndicator mTabsIndicator;

    /**
     * With hideCMGame true the list is [main, lottery, me], so the me page sits at position 2
     * instead of 3.
     */
    public HomeFragmentPagerAdapter(FragmentManager fm, boolean hideCMGame) {
        super(fm);
        mHideCMGame = hideCMGame;
        fragments = new ArrayList<>();
        fragments.add(HomeMainFragment.newInstance(titles[0]));
        fragments.add(CircleLotteryFragment.newInstance(true));
        // 隐藏游戏页时不添加游戏Fragment，后面页面的位置随之前移
        if (!mHideCMGame) {
            fragments.add(HomeCMGameFragment.newInstance(titles[1]));
        }
        fragments.add(HomeMeFragment.newInstance(titles[3]));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /*
 * ViewPager.OnPageChangeListener
 */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 页面统计
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // No events are sent until setTabsIndicator has been called with a non-null indicator.
        if (mTabsIndicator == null) {
            return;
        }
        if (position != 0) {
            // Position 2 is the game page only when it was added; otherwise it is the me page,
            // hence the same event as position 3.
            if(2 == position) {
                if(!mHideCMGame) {
                    UmengUtil.getInstance().reportToUmengByType(AppApplication.getContext(),"count_into_teb_youxi");
                } else {
                    UmengUtil.getInstance().reportToUmengByType(AppApplication.getContext(),"count_into_my+");
                }
            } else if(1 == position) {
                // The refresh event is posted only when ClickUtil allows it, but the lottery visit
                // is reported every time.
                if(ClickUtil.enableRefreshLottery()) {
                    EventBus.getDefault().post(new HomePageRefreshEvent(true, HomePageRefreshEvent.POSITION_HOME_LOTTERY));
                }
                UmengUtil.getInstance().reportToUmengByType(AppApplication.getContext(),"count_into_dazhuanpan");
            } else if(3 == position) {
                // Reached only when the game page is shown, since otherwise there are just three
                // pages.
                UmengUtil.getInstance().reportToUmengByType(AppApplication.getContext(),"count_into_my+");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置Tab指示器
     *
     * @param tabsIndicator
     */
    public void setTabsIndicator(AlphaTabsIndicator tabsIndicator) {
        this.mTabsIndicator = tabsIndicator;
    }
}
