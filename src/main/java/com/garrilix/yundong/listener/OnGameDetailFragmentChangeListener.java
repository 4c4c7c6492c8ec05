/*
 * Navigation callbacks: open an image pager at an index into a picture list, or open search.
 */
package com.garrilix.yundong.listener;

import java.util.List;

/**
 * fragment跳转监听
 */
public interface OnGameDetailFragmentChangeListener {

    void toImagePageView(List<String> scriptPic, int index);
    void toGameSearchView();
}
