/*
 * Declares one callback telling the implementer to hide its loading view.
 */
package com.garrilix.yundong.listener;

public interface OnUpdateViewStatusListener {

    void hideLoadingView();
}
