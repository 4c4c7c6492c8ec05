package com.garrilix.yundong.home.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.HomeImageTask;
import com.garrilix.yundong.Bean.HomeLotteryTask;
import com.garrilix.yundong.Bean.HomeMainUserInfo;
import com.garrilix.yundong.Bean.HomeTask;
import com.garrilix.yundong.Bean.HomeTaskCategoryTitle;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.home.presenter.HomeMainPresenter;
import com.garrilix.yundong.network.BBZRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the home feed (Index/pageConfig), keeps its text under Hawk KEY_CACHE_HOME_MAIN for the
 * next start, and hands the presenter its rows and then the limited-time task's seconds left.
 */
public class HomeMainModel implements IBaseModel, BBZRequest.IRequestCallback<Object> {

    private HomeMainPresenter mPresenter;
    private BBZRequest mRequest = new BBZRequest();
    private int mRequestType;

    public HomeMainModel(HomeMainPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * type names the page ("home"); requestType is handed back with the reply.
     */
    public void loadData(String sid, String type, int requestType) {
        mRequestType = requestType;
        mRequest.requestHomePage(sid, type, this);
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        String text = new Gson().toJson(data);
        List<Object> items = parseList(text);
        if (!items.isEmpty()) {
            Hawk.put("KEY_CACHE_HOME_MAIN", text);
        }
        mPresenter.onLoadDataSuccess(items, mRequestType);
        for (Object item : items) {
            if (item instanceof HomeMainUserInfo) {
                mPresenter.onResidueTime(((HomeMainUserInfo) item).getData().getResiduetime(), mRequestType);
                break;
            }
        }
    }

    @Override
    public void onFailed(boolean fromServer, int status, String errorMsg) {
        mPresenter.onLoadDataFail(errorMsg, mRequestType);
    }

    /**
     * The feed's rows, each {type, data}, as the beans the home list binds: a "task" row gives one
     * item a task. Rows of other types are left out, and text that is no feed gives no rows.
     */
    public static List<Object> parseList(String text) {
        List<Object> items = new ArrayList<>();
        Gson gson = new Gson();
        try {
            for (JsonElement row : new JsonParser().parse(text).getAsJsonArray()) {
                switch (row.getAsJsonObject().get("type").getAsString()) {
                    case "userInfo":
                        items.add(gson.fromJson(row, HomeMainUserInfo.class));
                        break;
                    case "lottery":
                        items.add(new HomeLotteryTask());
                        break;
                    case "category":
                        items.add(gson.fromJson(row, HomeTaskCategoryTitle.class));
                        break;
                    case "imageTask":
                        items.add(gson.fromJson(row, HomeImageTask.class));
                        break;
                    case "task":
                        items.addAll(gson.fromJson(row, HomeTask.class).getData().getList());
                        break;
                    default:
                        break;
                }
            }
        } catch (RuntimeException e) {
            LogUtil.e("HomeMainModel", "not a feed: " + e.getMessage());
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        mRequest.onDestroy();
    }
}
