/*
 * Sends the app's requests to a server API through Retrofit and reports each outcome to a
 * caller-supplied IRequestCallback. Each public method builds form fields and a header string with
 * QdRequestUtil, gets a Call from the service held by RetrofitApiManager, and hands it to one of
 * two private executors. Before enqueueing, each executor records the call and its callback in a
 * shared map guarded by a lock. The Retrofit callback removes that entry before reporting, so a
 * caller is told at most once and not at all once onDestroy has emptied the map. Results split
 * into transport or HTTP failures (fromServer false), server rejections (fromServer true) and
 * successes.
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

public class BBZRequest {

    /**
     * Tag for the debug logging of posted field maps; the failure logs in the executors use the
     * literal "QdRequest" instead.
     */
    public static final String TAG = "BBZRequest";

    //用户保存（缓存）回调接口
    private Map<Call<QdResponse>, IRequestCallback> callBackHolder = new HashMap<>();


    /**
     * 请求转CM首页数据
     */
    public void requestHomePage(String qdId, String userId, @NonNull IRequestCallback callback) {
        // Form fields are built from both qdId and userId, and the header comes from
        // makeHeader(false, false), like most requests here.
        Map<String, String> map = QdRequestUtil.makeHomePageData(qdId, userId);
        Call<QdResponse> call = RetrofitApiManager.getInstance().getBbzApiServer().requestHomePage(QdRequestUtil.makeHeader(false, false), map);
        // Only the home page goes through executeCommonRequest, so its callback receives getData();
        // every other request here receives getResult().
        executeCommonRequest(call, callback);
    }

    /**
     * 请求团团转抽奖数据
     */
    public void requestLotteryPage(String userId, @NonNull IRequestCallback callback) {
        // The three lottery requests pass true as the first makeHeader argument, unlike the other
        // requests in this class.
        Map<String, String> map = QdRequestUtil.makeLotteryPageData(userId);
        // The raw Call type lets this typed lottery call pass to executeBbzRequest, which takes
        // Call<QdResponse>.
        Call call = RetrofitApiManager.getInstance().getBbzApiServer().requestLotteryPageData(QdRequestUtil.makeHeader(true, false), map);
        executeBbzRequest(call, callback);
    }

    /**
     * 请求团团转抽奖结果数据
     */
    public void requestLotteryResult(String userId, @NonNull IRequestCallback callback) {
        // Same field builder and header as requestLotteryPage, so the result endpoint receives an
        // identical body.
        Map<String, String> map = QdRequestUtil.makeLotteryPageData(userId);
        Call call = RetrofitApiManager.getInstance().getBbzApiServer().requestLotteryResult(QdRequestUtil.makeHeader(true, false), map);
        executeBbzRequest(call, callback);
    }

    /**
     * 请求团团转宝箱结果数据
     */
    public void requestLotteryBox(String userId, @NonNull IRequestCallback callback) {
        // Again the identical userId-only body; only the endpoint differs from the other lottery
        // requests.
        Map<String, String> map = QdRequestUtil.makeLotteryPageData(userId);
        Call call = RetrofitApiManager.getInstance().getBbzApiServer().requestLotteryBox(QdRequestUtil.makeHeader(true, false), map);
        executeBbzRequest(call, callback);
    }

    //===================================================adType===================================================
    /**
     * 上报广告获得金币
     *
     * @param hostId         宿主id
     * @param userId         用户id
     * @param adType         广告类型
     * @param adSessionToken 加密token
     * @param callback       回调
     */
    public void requestAddGold(String hostId, String userId, String adType, String adSessionToken,
                               @NonNull IRequestCallback callback) {
        Call<QdResponse> call;
        // Arguments go to the builder in this order: hostId, userId, adType, adSessionToken.
        Map<String, String> postData = QdRequestUtil.makeAddGoldData(hostId, userId, adType, adSessionToken);
        call = RetrofitApiManager
                .getInstance()
                .getBbzApiServer()
                .requestAddGold(QdRequestUtil.makeHeader(false, false), postData);

        // Logs the whole field map, adSessionToken included, before the call is queued.
        LogUtil.d(TAG, "postData:" + postData.toString());
        executeBbzRequest(call, callback);
    }

    //===================================================激励领取金币===================================================
    public void requestStepRedGold(String userId, @NonNull IRequestCallback callback) {
        // Only userId goes into the body; the result is delivered through executeBbzRequest as
        // getResult().
        Map<String, String> postData = QdRequestUtil.makeStepRedGoldData(userId);
        Call<QdResponse> call = RetrofitApiManager.getInstance().getBbzApiServer().requestStepRedGold(QdRequestUtil.makeHeader(false, false), postData);
        executeBbzRequest(call, callback);
    }

    //===================================================广告类型===================================================

    /**
     * 请求广告位类型
     *
     * @param hostId   宿主id
     * @param adTypeId 广告id
     * @param callback 回调
     */
    public void requestAdType(String hostId, String adTypeId, @NonNull IRequestCallback callback) {
        Call<QdResponse> call;
        // The body is built from hostId and adTypeId alone; no user id is sent.
        Map<String, String> postData = QdRequestUtil.makeAdTypeData(hostId, adTypeId);
        call = RetrofitApiManager
                .getInstance()
                .getBbzApiServer()
                .requestAdType(QdRequestUtil.makeHeader(false, false), postData);

        LogUtil.d(TAG, "postData:" + postData.toString());
        executeBbzRequest(call, callback);
    }

    //===================================================sjAppConfig===================================================

    /**
     * 请求应用配置
     */
    public void requestAppConfig(String hostId, @NonNull IRequestCallback callback) {

        // A raw Call, because this endpoint is typed Call<QdResponse<AppConfigBean>> and
        // executeBbzRequest takes Call<QdResponse>.
        Call call;
        Map<String, String> postData = QdRequestUtil.makeAppConfigData(hostId);
        call = RetrofitApiManager
                .getInstance()
                .getBbzApiServer()
                .requestAppConfig(QdRequestUtil.makeHeader(false, false), postData);

        LogUtil.d(TAG, "postData:" + postData.toString());
        executeBbzRequest(call, callback);
    }

    /**
     * 请求主页顶部任务数据
     */
    public void requestMainHeaderTask(String userId, @NonNull IRequestCallback callback) {
        Call<QdResponse> call;
        // Uses the same builder as requestAppConfig, passing userId as its argument.
        Map<String, String> postData = QdRequestUtil.makeAppConfigData(userId);
        call = RetrofitApiManager
                .getInstance()
                .getBbzApiServer()
                .requestMainHeaderTask(QdRequestUtil.makeHeader(false, false), postData);

        LogUtil.d(TAG, "postData:" + postData.toString());
        executeBbzRequest(call, callback);
    }


    //===================================================回调基础===================================================
    public interface IRequestCallback<T> {
        /**
         * On success, response is getData() or getResult(), depending on which executor ran, and
         * errorMsg still carries the server's getMsg().
         */
        void onSuccess(T response, int status, String errorMsg);

        /**
         * 请求失败回调
         *
         * @param fromServer 服务端返回
         * @param status     状态码
         * @param errorMsg   错误提示
         */
        void onFailed(boolean fromServer, int status, String errorMsg);
    }

    /**
     * 销毁方法，取消所有未完成的请求
     */
    public void onDestroy() {
        // Holding the same lock used by put and removeCallBack keeps the key set from changing
        // while it is iterated.
        synchronized (callBackHolder) {
            for (Call<QdResponse> call : callBackHolder.keySet()) {
                // Once the map is cleared, any callback Retrofit still delivers for this call
                // finds no entry and reports nothing.
                call.cancel();
            }
            callBackHolder.clear();
        }
    }

    /**
     * 移除并返回请求对应的回调接口
     */
    private IRequestCallback removeCallBack(Call<QdResponse> call) {
        synchronized (callBackHolder) {
            // Returns null when the call was never registered or onDestroy already cleared it;
            // this is what lets each result be reported at most once.
            return callBackHolder.remove(call);
        }
    }

    /**
     * 通用请求方法
     */
    private void executeCommonRequest(Call<QdResponse> call, final IRequestCallback callback) {
        // The entry must exist before enqueue; if the response arrived first, the removal would
        // find nothing and the result would be dropped.
        synchronized (callBackHolder) {
            callBackHolder.put(call, callback);
        }
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                // Taking the entry out here both looks up the caller and keeps a later onDestroy
                // from cancelling a finished call.
                IRequestCallback callback = removeCallBack(call);
                // Null means onDestroy ran after the call was queued, so the result is ignored.
                if (callback == null) {
                    return;
                }
                // A non-2xx status or an empty body is reported with the HTTP code and message,
                // for example 500 and its reason phrase, and fromServer false.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFailed(false, response.code(), response.message());
                    return;
                }

                QdResponse qdResponse = response.body();
                // The HTTP exchange worked; the envelope's own success flag now decides between
                // success and a server-side rejection.
                if (qdResponse.isSuccess()) {
                    callback.onSuccess(qdResponse.getData(), qdResponse.getStatus(), qdResponse.getMsg());
                } else {
                    // fromServer true tells the caller the status and message come from the
                    // server's envelope, not from HTTP.
                    callback.onFailed(true, qdResponse.getStatus(), qdResponse.getMsg());

                }

            }

            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                IRequestCallback callback = removeCallBack(call);
                // Logged even when no caller is left to notify.
                LogUtil.i("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (callback == null) {
                    return;
                }

                // -1 cannot be an HTTP status, so callers can tell a transport failure from an
                // HTTP error; the message is the localized network_error string.
                callback.onFailed(false, -1, AppApplication.getContext().getString(R.string.network_error));
            }
        });
    }

    /**
     * Same bookkeeping and failure mapping as executeCommonRequest; only the success payload
     * differs.
     */
    private void executeBbzRequest(Call<QdResponse> call, final IRequestCallback callback) {
        synchronized (callBackHolder) {
            callBackHolder.put(call, callback);
        }
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                // Same removal-before-reporting rule as executeCommonRequest.
                IRequestCallback callback = removeCallBack(call);
                if (callback == null) {
                    return;
                }
                // HTTP-level failures are mapped exactly as in executeCommonRequest.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFailed(false, response.code(), response.message());
                    return;
                }

                QdResponse qdResponse = response.body();
                if (qdResponse.isSuccess()) {
                    // Unlike executeCommonRequest, this path hands getResult() to onSuccess, not
                    // getData().
                    callback.onSuccess(qdResponse.getResult(), qdResponse.getStatus(), qdResponse.getMsg());
                } else {
                    // Server rejections carry fromServer true here as well.
                    callback.onFailed(true, qdResponse.getStatus(), qdResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                IRequestCallback callback = removeCallBack(call);
                LogUtil.i("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (callback == null) {
                    return;
                }

                // Transport failures again report status -1 with the network_error string.
                callback.onFailed(false, -1, AppApplication.getContext().getString(R.string.network_error));
            }
        });
    }
}
