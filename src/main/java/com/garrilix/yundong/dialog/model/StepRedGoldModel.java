/*
 * Requests the step red-packet gold for an id through BBZRequest and reports the result to a
 * GoldListener. The success payload is read as a single number, and the id reported with it comes
 * from the callback's did argument.
 */
package com.garrilix.yundong.dialog.model;

import android.os.Bundle;

import com.google.gson.Gson;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.listener.GoldListener;
import com.garrilix.yundong.network.BBZRequest;

/**
 * 步数红包
 */

public class StepRedGoldModel implements IBaseModel, BBZRequest.IRequestCallback {


    private GoldListener mListener;

    private BBZRequest mQdRequest = new BBZRequest();

    public StepRedGoldModel(GoldListener listener) {
        this.mListener = listener;
    }

    public void loadData(String idid) {
        if (mQdRequest != null) {
            mQdRequest.requestStepRedGold(idid, this);
        }
    }

    @Override
    public void onDestroy() {
        if (mQdRequest != null) {
            mQdRequest.onDestroy();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSuccess(Object data, int code, String did) {
        if (data == null) {
            return;
        }
        try {
            String json = new Gson().toJson(data);
            LogUtil.e("StepRedGoldModel", "json = " + json);
            float gold;
            // The serialized payload must be a bare number. For example, 12.7 parses and the int
            // cast below truncates it to 12, while anything else throws and is reported as a
            // failure.
            gold = Float.parseFloat(json);

            if (mListener != null) {
                mListener.onFetchGoldSuccess((int) gold, did);
            }
        } catch (Exception ex) {
            if (mListener != null) {
                mListener.onFetchGoldFail("出现错误，稍后重试");
            }
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailed(boolean isServerError, int errorCode, String errorMsg) {
        if (mListener != null) {
            // Only code 300 reaches the listener, as a step-condition message. Other failure codes
            // are not reported to it at all.
            if (errorCode == 300) {
                mListener.onFetchGoldFail("未达到步数条件");
            }
        }
    }
}
