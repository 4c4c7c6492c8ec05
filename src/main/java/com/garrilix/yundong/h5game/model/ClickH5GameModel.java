/*
 * Reports a click on a game to the server by its game id through QdRequest. The reply, success or
 * failure, is only logged and is not passed on.
 */
package com.garrilix.yundong.h5game.model;

import android.os.Bundle;

import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.network.QdRequest;

public class ClickH5GameModel implements IBaseModel, QdRequest.IRequestCallback {
    private QdRequest mQdRequest;

    public ClickH5GameModel() {
        mQdRequest = new QdRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (mQdRequest != null) {
            mQdRequest.onDestroy();
        }
    }

    public void report(String gameId) {
        // A helper is built here whenever the field is null, so report always has a QdRequest to
        // call.
        if (mQdRequest == null) {
            mQdRequest = new QdRequest();
        }
        mQdRequest.reportClickH5Game(gameId, this);
    }

    @Override
    public void onSuccess(Object o, int status, String msg) {
        // With the raw callback type, the reply body arrives as an Object and is ignored; only the
        // status and message are logged.
        LogUtil.i("ClickH5GameModel", "status = " + status + " msg = " + msg);
    }

    @Override
    public void onFailed(boolean b, int errCode, String errMsg) {
        LogUtil.i("ClickH5GameModel", "errCode = " + errCode + " errMsg = " + errMsg);

    }
}
