/*
 * View contract: create, resume, pause and destroy hooks, plus getView returning a View.
 */
package com.garrilix.yundong.base;

import android.os.Bundle;
import android.view.View;

/**
 * View基接口
 */

public interface IBaseView {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    View getView();
}
