/*
 * Sends a request to credit gold for a header task: addGold builds it from the stored "sid" value
 * and the task bean and passes it to AddGoldModel, which reports back to the GoldListener given to
 * the constructor. onDestroy passes teardown on to that model.
 */
package com.garrilix.yundong.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garrilix.yundong.Bean.MainHeaderTaskBean;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.dialog.model.AddGoldModel;
import com.garrilix.yundong.listener.GoldListener;

public class HomeAddGoldPresenter {

    private Context mContext;
    private AddGoldModel mModel;

    public HomeAddGoldPresenter(Context context, GoldListener listener) {
        this.mContext = context;
        mModel = new AddGoldModel(listener);
    }

    public void onDestroy() {

        if (mModel != null) {
            mModel.onDestroy();
        }

    }

    public void addGold(MainHeaderTaskBean data) {
        // Returns without a request when either is null, so the model is not called.
        if (mContext == null || data == null) {
            return;
        }
        String sid = ToolUtil.getSharpValue("sid", mContext);
        String task = data.getTask();
        // Uses the task id and falls back to the ad task id when the task id is null or empty; for
        // example, taskid "" with adTaskid "7" sends "7".
        String taskId = TextUtils.isEmpty(data.getTaskid()) ? data.getAdTaskid() : data.getTaskid();
        mModel.loadData(sid, task, "", taskId);
    }
}
