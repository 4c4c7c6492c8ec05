package com.garrilix.yundong.home.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.MainHeaderTaskBean;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.home.presenter.HomeMainPresenter;
import com.garrilix.yundong.network.BBZRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads the home header's floating tasks (Index/taskList) for the presenter.
 */
public class HomeMainHeaderTaskModel implements IBaseModel, BBZRequest.IRequestCallback<Object> {

    private HomeMainPresenter mPresenter;
    private BBZRequest mRequest = new BBZRequest();

    public HomeMainHeaderTaskModel(HomeMainPresenter presenter) {
        mPresenter = presenter;
    }

    public void loadData(String sid) {
        mRequest.requestMainHeaderTask(sid, this);
    }

    @Override
    public void onSuccess(Object result, int status, String msg) {
        Gson gson = new Gson();
        // The callback's result is an untyped object, so it goes back through JSON to get a typed
        // list of MainHeaderTaskBean.
        List<MainHeaderTaskBean> tasks = gson.fromJson(gson.toJson(result),
                new TypeToken<List<MainHeaderTaskBean>>() { }.getType());
        mPresenter.onHeaderTaskSuccess(tasks, msg);
    }

    @Override
    public void onFailed(boolean fromServer, int status, String errorMsg) {
        // Failures are only logged, and the presenter is not told about them.
        LogUtil.e("HomeMainHeaderTaskModel", "status = " + status + " msg = " + errorMsg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Any request in flight ends with the model.
        mRequest.onDestroy();
    }
}
