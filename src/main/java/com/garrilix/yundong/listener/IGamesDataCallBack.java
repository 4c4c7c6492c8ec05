/*
 * Generic callback pair delivering success data as a List, each outcome tagged with an int type.
 */
package com.garrilix.yundong.listener;

import java.util.List;

public interface IGamesDataCallBack<T> {
    void onLoadDataFail(String msg,int type);

    void onLoadDataSuccess(List<T> data,int type);
}
