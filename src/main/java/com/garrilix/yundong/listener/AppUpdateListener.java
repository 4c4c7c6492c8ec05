/*
 * Declares a single callback taking a boolean isStart flag, for app update notices.
 */
package com.garrilix.yundong.listener;

public interface AppUpdateListener {
    void onUpdateApp(boolean isStart);
}
