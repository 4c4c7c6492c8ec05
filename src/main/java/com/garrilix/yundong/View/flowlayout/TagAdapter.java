package com.garrilix.yundong.View.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes a TagFlowLayout's tags, one view per item of its list; notifyDataChanged makes them again
 * from the list as it is now.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> datas) {
        // The list is held as given, so the caller's later edits show after notifyDataChanged.
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        // Before a layout is attached, nothing happens.
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    int getCount() {
        // A null list gives no tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
