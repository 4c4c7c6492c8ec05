/*
 * Reports completion of one task, whose id is fixed at construction, through QdRequest, with
 * extension values that are either empty or given by the caller. A ReportGoldBean reply goes to
 * the ReportListener's success callback, and an error message goes to its fail callback; both
 * outcomes are also logged. onDestroy releases the request helper and drops the listener, so any
 * reply handled after that is only logged.
 */
package com.garrilix.yundong.h5game.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.ReportGoldBean;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.listener.ReportListener;
import com.garrilix.yundong.network.QdRequest;

public class DoTaskModel implements IBaseModel, QdRequest.IRequestCallback<ReportGoldBean> {
    private QdRequest mQdRequest;
    private String mTaskId;

    private ReportListener mReportListener;

    public DoTaskModel(ReportListener listener, String taskId) {
        mTaskId = taskId;
        mQdRequest = new QdRequest();
        mReportListener = listener;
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
        mReportListener = null;
    }

    /**
     * 金币上报
     */
    public void report() {
        if (mQdRequest == null) {
            mQdRequest = new QdRequest();
        }
        // The no-argument form sends both extension values as empty strings.
        mQdRequest.reportTask(mTaskId, "", "", this);
    }

    /**
     * 金币上报，带两个扩展参数
     */
    public void report(String extendParam1, String extendParam2) {
        if (mQdRequest == null) {
            mQdRequest = new QdRequest();
        }
        mQdRequest.reportTask(mTaskId, extendParam1, extendParam2, this);
    }

    @Override
    public void onSuccess(ReportGoldBean reportGoldBean, int status, String msg) {
        // A successful reply with a null body is logged but not passed to the listener, while a
        // failure reaches the listener whenever one is set.
        if (mReportListener != null && reportGoldBean != null) {
            mReportListener.onReportSuccess(reportGoldBean, msg);
        }
        LogUtil.e("report DoTaskModel", "status = " + status + " msg = " + msg);
    }

    @Override
    public void onFailed(boolean b, int errCode, String errMsg) {
        if (mReportListener != null) {
            mReportListener.onReportFail(errMsg);
        }
        LogUtil.e("report DoTaskModel", "errCode = " + errCode + " errMsg = " + errMsg);
    }
}
