/*
 * Presenter lifecycle hooks mirroring IBaseView's, plus getView, which returns an Android View.
 */
package com.garrilix.yundong.base;

import android.os.Bundle;
import android.view.View;

/**
 * Presenter基接口
 */

public interface IBasePresenter {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    View getView();

}
