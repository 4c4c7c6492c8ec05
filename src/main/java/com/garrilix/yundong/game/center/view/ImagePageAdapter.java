/*
 * Supplies one ViewPager page per image URL, each loading its image with Glide. When update
 * replaces the list, every page is rebuilt.
 */
package com.garrilix.yundong.game.center.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrilix.yundong.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePageAdapter extends PagerAdapter {

    /**
     * A private copy, so later changes to the caller's list are not seen until update.
     */
    private List<String> mImages = new ArrayList<>();
    private Context mContext;

    public ImagePageAdapter(Context context,List<String> data) {
        mContext = context;
        mImages.addAll(data);
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    /**
     * Callers must call notifyDataSetChanged afterwards for the pager to show the new list.
     */
    public void update(List<String> data) {
        mImages.clear();
        mImages.addAll(data);
    }

    // Pages are built again after update, so a new list's images replace the old ones
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void startUpdate(View container) {}

    @Override
    public Object instantiateItem(View container, int position) {
        // The page is inflated without a parent and added to the container below. It is also the
        // key object that isViewFromObject compares.
        View page = LayoutInflater.from(mContext).inflate(R.layout.biz_app_image_item, null);
        ImageView imageView = page.findViewById(R.id.iv_image);
        if (position>=0 && position<getCount()) {
            String imgUrl = mImages.get(position);
            Glide.with(mContext).load(imgUrl).into(imageView);
        }
        ((ViewPager) container).addView(page);
        return page;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void finishUpdate(View container) {}

    public void restoreState(Parcelable state, ClassLoader loader) {}

    public Parcelable saveState() {
        return null;
    }
}
