package com.garrilix.yundong.home.model;

import android.os.Bundle;

import com.garrilix.yundong.Bean.HomeMeFeatures;
import com.garrilix.yundong.Bean.HomeTask;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.base.IBaseModel;
import com.garrilix.yundong.listener.IGamesDataCallBack;
import com.garrilix.yundong.network.BBZRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A tab's page (Index/pageConfig): loads it, keeps its text in Hawk under the cache key for the
 * next start, and hands the presenter its rows.
 */
abstract class PageModel implements IBaseModel, BBZRequest.IRequestCallback<Object> {

    private final IGamesDataCallBack<Object> mPresenter;
    private final String mCacheKey;
    private BBZRequest mRequest = new BBZRequest();
    protected int mRequestType;

    PageModel(IGamesDataCallBack<Object> presenter, String cacheKey) {
        mPresenter = presenter;
        mCacheKey = cacheKey;
    }

    /**
     * type names the page ("home", "mine"); requestType is handed back with the reply.
     */
    public void loadData(String sid, String type, int requestType) {
        // Only one request type is kept. A later loadData overwrites it, so every reply after that
        // carries the latest requestType.
        mRequestType = requestType;
        mRequest.requestHomePage(sid, type, this);
    }

    protected abstract List<Object> parse(String text);

    /** After the rows have reached the presenter. */
    protected void onLoaded(List<Object> items) {
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        // The reply's data is turned back into JSON text, so the same text is both parsed and
        // cached.
        String text = new Gson().toJson(data);
        List<Object> items = parse(text);
        // Only a page that gives rows is cached, so an empty or unreadable reply never replaces
        // the last cached page.
        if (!items.isEmpty()) {
            Hawk.put(mCacheKey, text);
        }
        // Even an empty list goes to the presenter as a success. The presenter has the rows before
        // onLoaded runs.
        mPresenter.onLoadDataSuccess(items, mRequestType);
        onLoaded(items);
    }

    @Override
    public void onFailed(boolean fromServer, int status, String errorMsg) {
        mPresenter.onLoadDataFail(errorMsg, mRequestType);
    }

    /**
     * The page's rows, each {type, data}, as the beans their types name: a row of tasks or
     * features gives one item each. Rows of other types are left out, and text that is no page
     * gives no rows.
     */
    static List<Object> parseRows(String text, Map<String, Class<?>> rowTypes) {
        List<Object> items = new ArrayList<>();
        Gson gson = new Gson();
        try {
            // Text that is not an array, or a row without a string "type", throws into the catch
            // below. Rows parsed before that stay in items.
            for (JsonElement row : new JsonParser().parse(text).getAsJsonArray()) {
                Class<?> type = rowTypes.get(row.getAsJsonObject().get("type").getAsString());
                Object bean = type == null ? null : gson.fromJson(row, type);
                // Task and features rows are flattened: the entries of their list become items,
                // and the row itself does not.
                if (bean instanceof HomeTask) {
                    items.addAll(((HomeTask) bean).getData().getList());
                } else if (bean instanceof HomeMeFeatures) {
                    items.addAll(((HomeMeFeatures) bean).getData().getList());
                } else if (bean != null) {
                    items.add(bean);
                }
            }
        } catch (RuntimeException e) {
            LogUtil.e("PageModel", "not a page: " + e.getMessage());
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
