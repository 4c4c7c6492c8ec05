/*
 * Requests the ad video type and gold amount for a user through BBZRequest and passes them to a
 * NetworkRequestListener. Callers start with loadData, and BBZRequest later calls onSuccess or
 * onFailed on this object. onSuccess turns the payload into JSON, reads the two fields with
 * defaults and reports them to the listener. onDestroy hands teardown to the request object.
 */
package com.garrilix.yundong.dialog.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.listener.NetworkRequestListener;
import com.garrilix.yundong.network.BBZRequest;

import org.json.JSONObject;

public class AdTypeModel implements IBaseModel, BBZRequest.IRequestCallback {

    private NetworkRequestListener mListener;

    private BBZRequest mQdRequest = new BBZRequest();

    public AdTypeModel(NetworkRequestListener listener) {
        this.mListener = listener;
    }

    public void loadData(String uid, String token) {
        if (mQdRequest != null) {
            mQdRequest.requestAdType(uid, token, this);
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
        // A null payload stops here, and the listener gets neither a success nor a failure
        // callback.
        if (data == null) {
            return;
        }
        try {
            // Serializing the payload back to a JSON string lets org.json read its fields,
            // whatever object type the request layer delivered.
            String json = new Gson().toJson(data);
            LogUtil.e("AdTypeModel", "json = " + json);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            // These defaults apply when a key is absent or JSON null, so a response of
            // {"gold":"5"} gives type 2 and gold "5".
            int type = 2;
            String gold = "0";
            if (!jsonObject.isNull("videotype")) {
                type = jsonObject.getInt("videotype");
            }
            if (!jsonObject.isNull("gold")) {
                gold = jsonObject.getString("gold");
            }
            LogUtil.e("AdTypeModel", "type = " + type + " gold = " + gold);
            if (mListener != null) {
                mListener.onSuccess(type, gold);
            }
        } catch (Exception ex) {
            // Any parse or type error, such as a videotype that cannot be read as an int, becomes
            // a generic failure message for the listener.
            if (mListener != null) {
                mListener.onFail("出现错误，稍后重试");
            }
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailed(boolean isServerError, int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.onFail(errorMsg);
        }
    }
}
