/*
 * Requests a gold award through BBZRequest and reports the awarded amount and id, or a failure, to
 * a GoldListener. loadData starts the request with this object as the callback. onSuccess reads
 * gold and did from the payload after a Gson-to-JSON round trip. onFailed maps certain server
 * error codes to marker strings before passing on the error message.
 */
package com.garrilix.yundong.dialog.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.listener.GoldListener;
import com.garrilix.yundong.network.BBZRequest;

import org.json.JSONObject;

public class AddGoldModel implements IBaseModel, BBZRequest.IRequestCallback {

    private GoldListener mListener;

    private BBZRequest mQdRequest = new BBZRequest();

    public AddGoldModel(GoldListener listener) {
        this.mListener = listener;
    }

    /**
     * All four values go to BBZRequest unchanged, and the result arrives later through onSuccess
     * or onFailed.
     */
    public void loadData(String uid, String token, String hmac, String tkey) {
        if (mQdRequest != null) {
            mQdRequest.requestAddGold(uid, token, hmac, tkey, this);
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
            LogUtil.e("AddGoldModel", "json = " + json);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            // Missing or null fields fall back to 0 and an empty did, so {"gold":30} is reported
            // as 30 with did "".
            int gold = 0;
            String idid ="";
            if (!jsonObject.isNull("gold")) {
                gold = jsonObject.getInt("gold");
            }
            if (!jsonObject.isNull("did")) {
                idid = jsonObject.getString("did");
            }
            LogUtil.e("AddGoldModel", "gold = " + gold + " did = " + idid);
            if (mListener != null) {
                mListener.onFetchGoldSuccess(gold, idid);
            }
        } catch (Exception ex) {
            // Malformed payloads, such as a non-numeric gold, land here and are reported as a
            // generic failure message.
            if (mListener != null) {
                mListener.onFetchGoldFail("出现错误，稍后重试");
            }
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailed(boolean isServerError, int errorCode, String errorMsg) {
        if (mListener != null) {
            // Codes 302 and 301 first send the markers "done" and "close". The listener is then
            // called a second time with errorMsg, so a 301 produces two onFetchGoldFail calls, and
            // any other code produces one.
            if (errorCode == 302) {
                mListener.onFetchGoldFail("done");
            }
            if (errorCode == 301) {
                mListener.onFetchGoldFail("close");
                LogUtil.e("AddGoldModel", "限时任务时间没到  " + "errCode = " + errorCode + " errMsg = " + errorMsg);
            }
            mListener.onFetchGoldFail(errorMsg);
        }
        LogUtil.e("AddGoldModel", "serverError = " + isServerError + " errCode = " + errorCode + " errMsg = " + errorMsg);
    }
}
