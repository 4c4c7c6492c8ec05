/*
 * Generic single-method callback pushing a data value of type T plus an int type tag.
 */
package com.garrilix.yundong.listener;

public interface OnUpdateDataListener<T> {
    void onUpdateData(T data,int type);
}
