/*
 * Sends a double-gold report string through QdRequest and relays the result to the ReportListener
 * given at construction. The model is its own request callback: a success with a non-null
 * ReportGoldBean goes to onReportSuccess, any failure goes to onReportFail with the error message,
 * and both cases are logged. onDestroy drops the listener, so results that arrive afterwards are
 * only logged.
 */
package com.garrilix.yundong.game.center.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.ReportGoldBean;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.listener.ReportListener;
import com.garrilix.yundong.network.QdRequest;

public class DoubleGoldModel implements IBaseModel, QdRequest.IRequestCallback<ReportGoldBean> {

    private QdRequest mQdRequest = new QdRequest();
    private ReportListener mReportListener;

    public DoubleGoldModel(ReportListener reportListener) {
        mReportListener = reportListener;
    }

    public void report(String reportInfo) {
        if (mQdRequest == null) {
            mQdRequest = new QdRequest();
        }
        mQdRequest.reportDoubleGold(reportInfo, this);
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
        mReportListener = null;
    }

    @Override
    public void onSuccess(ReportGoldBean reportGoldBean, int status, String msg) {
        // A success with a null bean tells the listener nothing, neither success nor failure, and
        // is only logged.
        if (mReportListener != null && reportGoldBean != null) {
            mReportListener.onReportSuccess(reportGoldBean, msg);
        }
        LogUtil.e("report DoubleGoldModel", "status = " + status + " msg = " + msg);
    }

    @Override
    public void onFailed(boolean hasData, int errCode, String errMsg) {
        if (mReportListener != null) {
            mReportListener.onReportFail(errMsg);
        }
        LogUtil.e("report DoubleGoldModel", "errCode = " + errCode + " errMsg = " + errMsg);
    }
}
