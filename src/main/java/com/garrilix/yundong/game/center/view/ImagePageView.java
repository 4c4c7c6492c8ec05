/*
 * Shows a list of image URLs in a swipeable pager with a row of dots that marks the current page.
 * onCreate must run first to inflate the layout and register for page changes. setImages then
 * fills or replaces the pager's pages through ImagePageAdapter, rebuilds the dots and jumps to a
 * chosen page. onPageSelected keeps the dot of the shown page selected as pages change.
 */
package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrilix.yundong.Bean.GamesParam;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.DisplayUtil;
import com.garrilix.yundong.base.IBaseView;

import java.util.List;

public class ImagePageView implements IBaseView, ViewPager.OnPageChangeListener{

    private static final String TAG = ImagePageView.class.getSimpleName();
    private Context mContext;
    private View mRootView;
    private RelativeLayout mBigCoverLay;
    private ViewPager mViewPager;
    private LinearLayout mPageIndicator;
    private ImagePageAdapter mImagePageAdapter;

    /**
     * Views are built in onCreate; until then getView returns null and setImages does nothing.
     */
    public ImagePageView(Context context){
        mContext = context;
    }

    @Override
    public View getView() {
        return mBigCoverLay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mContext==null) {
            return;
        }
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.biz_app_big_cover_layout,null);
        mViewPager = mRootView.findViewById(R.id.app_big_cover);
        mPageIndicator = mRootView.findViewById(R.id.indicator_lay);
        mBigCoverLay = mRootView.findViewById(R.id.app_big_cover_lay);
        // Swipes then call onPageSelected to move the selected dot.
        mViewPager.setOnPageChangeListener(this);
    }

    public void setImages(List<String> data,int position) {
        // A null or empty list is ignored, so the previous pages stay shown.
        if (mViewPager==null || data==null || data.isEmpty()) {
            return;
        }
        // The first call creates and attaches the adapter. Later calls reuse it, replace its list
        // and notify the pager.
        if (mImagePageAdapter == null) {
            mImagePageAdapter = new ImagePageAdapter(mContext,data);
            mViewPager.setAdapter(mImagePageAdapter);
        } else {
            mImagePageAdapter.update(data);
            mImagePageAdapter.notifyDataSetChanged();
        }
        // The dots are rebuilt with dot 0 selected, then the shown page's dot is selected, as
        // setCurrentItem reports no change when the pager already shows position.
        createPointView(data.size());
        mViewPager.setCurrentItem(position,false);
        onPageSelected(mViewPager.getCurrentItem());
    }

    /**
     * Builds count dots, each 5 dp square with 2 dp on each side, with dot 0 selected. Example:
     * five images give five dots that sit 4 dp apart.
     */
    private void createPointView(int count) {
        if (mContext==null || mPageIndicator==null) {
            return;
        }
        // Old dots are removed first so the dot count matches the latest list.
        mPageIndicator.removeAllViews();
        int marginH = DisplayUtil.dp2px(mContext, 2);
        int itemSize = DisplayUtil.dp2px(mContext, 5);
        LinearLayout.LayoutParams lazyItem = new LinearLayout.LayoutParams(itemSize, itemSize);
        lazyItem.gravity = Gravity.CENTER;
        lazyItem.setMargins(marginH, 0, marginH, 0);
        for (int i = 0; i < count; ++i) {
            View guide_point = new View(mContext);
            guide_point.setBackgroundResource(R.drawable.biz_item_guide_indicator);
            if (i == 0) {
                guide_point.setSelected(true);
            } else {
                guide_point.setSelected(false);
            }
            mPageIndicator.addView(guide_point, lazyItem);
        }
    }

    public void setParam(GamesParam param){

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Selects the dot at position and clears the rest. A position beyond the dot count clears
     * every dot.
     */
    @Override
    public void onPageSelected(int position) {
        int count = mPageIndicator.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = mPageIndicator.getChildAt(i);
            if(position != i){
                view.setSelected(false);
            }else{
                view.setSelected(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
