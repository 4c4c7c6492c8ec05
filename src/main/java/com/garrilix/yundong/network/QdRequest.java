/*
 * Sends the app's API calls through the shared Retrofit service and routes each reply to a
 * callback supplied by the caller. Each public request method builds its parameter map with
 * QdRequestUtil, gets a Call from RetrofitApiManager's IQdApiServer, and hands it to
 * executeCommonRequest. Most of these methods also pass a header from makeHeader.
 * executeCommonRequest records the call-to-callback pair in callBackHolder before enqueueing, and
 * the Retrofit callbacks take the pair back out, so a caller's callback runs at most once per
 * call. onDestroy cancels every call still recorded and empties the map, so replies that arrive
 * afterwards find no callback and are dropped.
 */
package com.garrilix.yundong.network;

import android.support.annotation.NonNull;

import com.garrilix.yundong.R;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QdRequest
{
    public static final String TAG = "QdRequest";
    /**
     * Pending calls mapped to their callbacks. Every read and write locks on the map itself, so
     * the request, reply and onDestroy paths never change it at the same time.
     */
    private Map<Call<QdResponse>, IRequestCallback> callBackHolder = new HashMap<>();

    /**
     * With clean the server is asked for direction "up", and otherwise for "down". lastId is
     * passed as null, so no "from" cursor is sent.
     */
    public void requestAllGamesFeed(boolean clean, boolean nextPage, int pageNum, @NonNull IRequestCallback callback)
    {
        Map<String, String> map = QdRequestUtil.makeFeedListData(clean, null, pageNum);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .requestAllGamesFeed(QdRequestUtil.makeHeader(clean, nextPage), map);
        executeCommonRequest(call, callback);
    }

    public void requestPlayedGamesFeed(boolean clean, boolean nextPage, int pageNum, @NonNull IRequestCallback callback)
    {
        Map<String, String> map = QdRequestUtil.makeFeedListData(clean, null, pageNum);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .requestPlayedGamesFeed(QdRequestUtil.makeHeader(clean, nextPage), map);
        executeCommonRequest(call, callback);
    }

    /**
     * Unlike the other feed requests, clean here picks a different endpoint: the refresh variant
     * with a clean header, or the normal feed with a non-clean header.
     */
    public void requestGamesCenterFeed(boolean clean, boolean nextPage, int pageNum, @NonNull IRequestCallback callback)
    {
        Map<String, String> map = QdRequestUtil.makeFeedListData(clean, null, pageNum);
        Call<QdResponse> call;
        IQdApiServer qdApiServer = RetrofitApiManager.getInstance().getQdApiServer();
        if (clean) {
            call = (Call) qdApiServer.requestGamesCenterRefreshFeed(QdRequestUtil.makeHeader(true, nextPage), map);
        } else {
            call = (Call) qdApiServer.requestGamesCenterFeed(QdRequestUtil.makeHeader(false, nextPage), map);
        }
        executeCommonRequest(call, callback);
    }

    public void reportClickH5Game(String appId, @NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeClickH5GameData(appId);
        Call<QdResponse> call = RetrofitApiManager.getInstance().getQdApiServer()
                .reportClickH5Game(QdRequestUtil.makeHeader(false, false), params);
        LogUtil.d(TAG, "postData:" + params.toString());
        executeCommonRequest(call, callback);
    }

    public void reportDoubleGold(String recordId, @NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeDoubleGoldData(recordId);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .reportDoubleGold(QdRequestUtil.makeHeader(false, false), params);
        LogUtil.d(TAG, "postData:" + params.toString());
        executeCommonRequest(call, callback);
    }

    public void fetchSignTime(@NonNull IRequestCallback callback)
    {
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer().fetchSignTime();
        executeCommonRequest(call, callback);
    }

    public void reportBrowserSign(@NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeSignData();
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .reportBrowserSign(QdRequestUtil.makeHeader(false, false), params);
        executeCommonRequest(call, callback);
    }

    /**
     * type and appId are sent as decimal strings, and appId lands under the "appId" key of
     * makeAppActionData.
     */
    public void reportDownloadAppAction(int type, int appId,
            @NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeAppActionData(String.valueOf(type),
                String.valueOf(appId));
        Call<QdResponse> call = RetrofitApiManager.getInstance().getQdApiServer()
                .reportDownloadAppAction(QdRequestUtil.makeHeader(false, false), params);
        executeCommonRequest(call, callback);
    }

    /**
     * Passing "" as the second value makes makeAppActionData leave out appId, so only type and the
     * common fields are sent.
     */
    public void reportAppAction(int type, @NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeAppActionData(String.valueOf(type), "");
        Call<QdResponse> call = RetrofitApiManager.getInstance().getQdApiServer()
                .reportAppAction(QdRequestUtil.makeHeader(false, false), params);
        executeCommonRequest(call, callback);
    }

    public void reportTask(String taskId, String pkg, String name,
            @NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeTaskData(taskId, pkg, name);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .reportTask(QdRequestUtil.makeHeader(false, false), params);
        executeCommonRequest(call, callback);
    }

    public void reportWebSiteHit(String webpageId, @NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeWebSiteHitData(webpageId);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .reportWebSiteHit(QdRequestUtil.makeHeader(false, false), params);
        LogUtil.d(TAG, "postData:" + params.toString());
        executeCommonRequest(call, callback);
    }

    public void requestAppInfo(int appId, @NonNull IRequestCallback callback)
    {
        Map<String, String> params = QdRequestUtil.makeAppDetailData(appId);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .requestAppInfo(QdRequestUtil.makeHeader(false, false), params);
        executeCommonRequest(call, callback);
    }

    /**
     * location becomes the "location" parameter only when it is zero or more; next only affects
     * the header.
     */
    public void requestGamesRecommendFeed(String appId, boolean next, int location,
            @NonNull IRequestCallback callback)
    {
        Map<String, String> map = QdRequestUtil.makeRecommendListData(location, appId);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .requestGamesRecommendFeed(QdRequestUtil.makeHeader(false, next), map);
        executeCommonRequest(call, callback);
    }

    /**
     * The header is always built with clean=false, and the body comes only from cate, rank and
     * pageNum, so the clean argument does not change the request.
     */
    public void requestGamesCenterCateFeed(boolean clean, boolean nextPage, int pageNum, int cate, String rank, @NonNull IRequestCallback callback)
    {
        Map<String, String> map = QdRequestUtil.makeCateFeedListData(cate, rank, pageNum);
        Call<QdResponse> call;
        IQdApiServer qdApiServer = RetrofitApiManager.getInstance().getQdApiServer();
        call = (Call) qdApiServer.requestGamesCenterCateFeed(QdRequestUtil.makeHeader(false, nextPage), map);
        executeCommonRequest(call, callback);
    }

    public void requestSearchHotWords(@NonNull IRequestCallback callback)
    {
        Map<String, String> map = QdRequestUtil.makeSearchWordsData();
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .requestSearchHotWords(QdRequestUtil.makeHeader(false, false), map);
        executeCommonRequest(call, callback);
    }

    public void requestSearchAppResultFeed(boolean nextPage, String key, int pageNum, @NonNull IRequestCallback callback)
    {
        Map<String, String> map = QdRequestUtil.makeSearchFeedListData(key, pageNum);
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .requestSearchAppResultFeed(QdRequestUtil.makeHeader(false, nextPage), map);
        executeCommonRequest(call, callback);
    }

    public void requestAdControl(@NonNull IRequestCallback callback)
    {
        Call<QdResponse> call = (Call) RetrofitApiManager.getInstance().getQdApiServer()
                .requestAdControl();
        executeCommonRequest(call, callback);
    }

    /**
     * The lock is held while cancelling and clearing. Any onFailure that a cancel triggers waits
     * on the lock, then finds the map empty and returns without calling the caller.
     */
    public void onDestroy()
    {
        synchronized (callBackHolder) {
            for (Call<QdResponse> call : callBackHolder.keySet()) {
                call.cancel();
            }
            callBackHolder.clear();
        }
    }

    /**
     * Returns and forgets the callback for call, or returns null if onDestroy has already cleared
     * it.
     */
    private IRequestCallback removeCallBack(Call<QdResponse> call)
    {
        synchronized (callBackHolder) {
            return callBackHolder.remove(call);
        }
    }

    /**
     * The pair is stored before enqueue so that a fast reply cannot look up the map before its
     * callback is there.
     */
    private void executeCommonRequest(Call<QdResponse> call, IRequestCallback callback)
    {
        synchronized (callBackHolder) {
            callBackHolder.put(call, callback);
        }
        call.enqueue(new Callback<QdResponse>()
        {
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response)
            {
                // A null result means onDestroy ran first, and the reply is ignored.
                IRequestCallback callback = removeCallBack(call);
                if (null == callback) {
                    return;
                }
                // Three outcomes. HTTP success with a body whose isSuccess is true goes to
                // onSuccess with the data. HTTP success with isSuccess false goes to
                // onFailed(true, server status, server msg). An HTTP error or an empty body goes
                // to onFailed(false, HTTP code, HTTP message), e.g. a 500 reply gives
                // onFailed(false, 500, ...).
                if (response.isSuccessful() && null != response.body()) {
                    QdResponse qdResp = response.body();
                    if (qdResp.isSuccess()) {
                        callback.onSuccess(qdResp.getData(), qdResp.getStatus(), qdResp.getMsg());
                    } else {
                        callback.onFailed(true, qdResp.getStatus(), qdResp.getMsg());
                    }
                } else {
                    callback.onFailed(false, response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<QdResponse> call, Throwable t)
            {
                IRequestCallback callback = removeCallBack(call);
                // The failure is logged before the null check, so failures after onDestroy still
                // show in the log.
                LogUtil.i(TAG, "onFailure: " + t.getLocalizedMessage());
                if (null == callback) {
                    return;
                }
                // -1 marks a transport failure with no HTTP status, and the caller gets the
                // localized network error text instead of the exception message.
                callback.onFailed(false, -1,
                        AppApplication.getContext().getString(R.string.network_error)
                );
            }
        });
    }

    /**
     * T is meant as the type of QdResponse.getData(). The callbacks are stored and invoked as raw
     * types, though, so T is not checked against what the server returns.
     */
    public interface IRequestCallback<T>
    {
        void onSuccess(T data, int status, String message);

        void onFailed(boolean isServerError, int status, String message);
    }
}
