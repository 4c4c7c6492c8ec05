package com.garrilix.yundong.listener;

import com.garrilix.yundong.Bean.ReportGoldBean;

/**
 * 上分上报监听
 */
public interface ReportListener {
    /**
     * 上传成功
     *
     * @param reportGoldBean
     * @param msg
     */
    void onReportSuccess(ReportGoldBean reportGoldBean, String msg);

    /**
     * 上传失败
     *
     * @param msg
     */
    void onReportFail(String msg);
}
