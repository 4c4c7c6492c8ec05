/*
 * Generic callback pair reporting a failure message or one data item, each with an int type.
 */
package com.garrilix.yundong.listener;

public interface IGameDataCallBack<T> {
    void onLoadDataFail(String msg,int type);
    void onLoadDataSuccess(T data, int type);
}
