/*
 * Reports app actions to the server through QdRequest, passing one of the three type codes below
 * with an app id, and logs whatever comes back. The model is its own request callback, so results
 * arrive in onSuccess or onFailed, which only write a log line and hand nothing on to other code.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.network.QdRequest;

public class AppActionModel implements IBaseModel, QdRequest.IRequestCallback {

    /**
     * Action codes accepted as the type argument of report; report forwards them unchanged along
     * with the app id.
     */
    public static final int APP_DOWNLOAD = 0;
    public static final int APP_INSTALL = 1;
    public static final int APP_START = 2;

    private QdRequest mQdRequest = new QdRequest();

    public void report(int type, int appId) {
        if (mQdRequest == null) {
            mQdRequest = new QdRequest();
        }
        mQdRequest.reportDownloadAppAction(type, appId, this);
    }

    @Override
    public void onCreate(Bundle bundle) {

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

    @Override
    public void onSuccess(Object o, int status, String msg) {
        LogUtil.i("report AppActionModel", "status = " + status + " msg = " + msg);
    }

    @Override
    public void onFailed(boolean hasData, int errCode, String errMsg) {
        LogUtil.i("report AppActionModel", "errCode = " + errCode + " errMsg = " + errMsg);
    }
}
