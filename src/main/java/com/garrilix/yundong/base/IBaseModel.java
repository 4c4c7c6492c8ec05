/*
 * Lifecycle hooks for a model: create with saved state, pause and destroy.
 */
package com.garrilix.yundong.base;

import android.os.Bundle;

public interface IBaseModel {
    void onCreate(Bundle savedInstanceState);

    void onPause();

    void onDestroy();
}
