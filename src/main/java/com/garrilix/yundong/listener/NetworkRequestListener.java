/*
 * Network result callback: success carries an int code and message string, failure only a message.
 */
package com.garrilix.yundong.listener;

/**
 * 用于网络请求，成功回调监听接口
 */
public interface NetworkRequestListener {

    void onSuccess(int code, String errorMsg);

    void onFail(String errorMsg);
}
