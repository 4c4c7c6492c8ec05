/*
 * Loads a rewarded video ad through the ad SDK and shows it as soon as it arrives, then grants
 * coins when the video finishes. Callers set it up before showing: setParam sets the task id and
 * whether the position is a float task, setSign turns the grant off, setCloseActivity makes a
 * failed load, a close or a playback error finish the host activity, and setGoldDoubleListener
 * receives coin results. A finished video either posts a GoldEvent on EventBus (isCommon) or calls
 * getPrize, which POSTs an encrypted form with OkHttp. Each request method hands its response to
 * the main thread through mHandler, and onDestroy nulls that handler so responses that arrive
 * later are dropped.
 */
package com.garrilix.yundong.lottery.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garrilix.yundong.Bean.GoldEvent;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.MyScret;
import com.garrilix.yundong.Utils.ToastUtils;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.Utils.UmengUtil;
import com.garrilix.yundong.View.TTAdManagerHolder;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.listener.GoldListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RewardVideoPresenter {
    private String TAG = "RewardVideoPresenter";
    private TTAdNative mTTAdNative;
    private TTAdNative mTTRewardAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private String mSid;
    private Activity mActivity;
    /**
     * Coin base for the ad slot; the amount it advertises is three times this value.
     */
    private int mGold;
    private boolean mHasShowDownloadActive = false;
    /**
     * True from onAdShow until the video closes, completes or errors; public so that other code
     * can read it.
     */
    public boolean mHasShowVideoAd = false;
    private String mDid;
    /**
     * Chooses what a finished video does: true posts a GoldEvent, false calls getPrize.
     */
    private boolean isCommon;
    private GoldListener mGoldDoubleListener;
    /**
     * When true, a finished video grants nothing; only the log and the analytics report still run.
     */
    private boolean isSign;
    private String mTaskId = "";
    /**
     * Derived by setParam from the position; it sets the GoldEvent type and task id, and it sends
     * getCommonPrize to getFloatTaskPrize.
     */
    private boolean isFloatTask;
    private int mPosition;
    private boolean isCloseActivity;
    /**
     * Bound to the main looper; OkHttp calls back on its own threads, so UI work and listener
     * calls are posted through this handler.
     */
    private Handler mHandler;

    /**
     * mSid is read once here and used as the user id in the ad slot and in every request form and
     * payload.
     */
    public RewardVideoPresenter(Activity activity, int gold, String deviceId, boolean isCommon) {
        this.mGold = gold;
        this.mDid = deviceId;
        this.mActivity = activity;
        this.isCommon = isCommon;
        mSid = ToolUtil.getSharpValue("sid", mActivity);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call creates a new native ad object and requests a new ad; nothing is cached, so the ad
     * plays only if this load succeeds.
     */
    public void loadRewardVideoAd(int orientation, String codeId) {

        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);
        //创建TTAdNative对象,用于调用广告请求
        mTTRewardAdNative = mTTAdManager.createAdNative(AppApplication.getContext());
        //创建广告请求参数AdSlot

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(mGold * 3) //奖励的数量
                .setUserID(mSid)//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();

        // The slot advertises mGold * 3 coins, so a gold of 20 gives 60, under the stored sid; the
        // listener handles a load failure, a loaded ad and caching.
        mTTRewardAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load finishes the host only when setCloseActivity(true) was called, the
                // same as a close or a playback error below.
                if (isCloseActivity && mActivity != null) {
                    mActivity.finish();
                }
                LogUtil.d(TAG, "error code = " + code + " message = " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.d(TAG, "rewardVideoAd loaded");

                mttRewardVideoAd = ad;

                // Only onVideoComplete grants a reward; skipping and onRewardVerify only log.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        mHasShowVideoAd = true;
                        LogUtil.d(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.d("TTAdNative", "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        mHasShowVideoAd = false;
                        if (isCloseActivity && mActivity != null) {
                            mActivity.finish();
                        }
                        LogUtil.d(TAG, "rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        // With isSign false, the common path posts a GoldEvent of type "video"
                        // with an empty task id, or of type "index_video" with mTaskId for a float
                        // task; the other path asks the server through getPrize.
                        mHasShowVideoAd = false;
                        if (!isSign) {
                            if (isCommon) {
                                String taskId = "";
                                String type = "video";
                                if (isFloatTask) {
                                    taskId = mTaskId;
                                    type = "index_video";
                                }
                                GoldEvent event = new GoldEvent(true, type, GoldEvent.POSITION_HOME, taskId);
                                EventBus.getDefault().post(event);
                            } else {
                                getPrize();
                            }

                        }
                        LogUtil.d(TAG, "rewardVideoAd complete");
                        // The analytics event is reported for every completed video, whether or
                        // not a reward was granted.
                        UmengUtil.getInstance().reportToUmengByType(mActivity, "count_double_gold");
                    }

                    @Override
                    public void onVideoError() {
                        mHasShowVideoAd = false;
                        if (isCloseActivity && mActivity != null) {
                            mActivity.finish();
                        }
                        LogUtil.d(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtil.d(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.d(TAG, "rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // The flag marks that an active download has been seen; onIdle clears it
                        // so the next download counts again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                // If the ad loads after the activity has begun finishing or was destroyed, it is
                // dropped and never shown.
                if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    mttRewardVideoAd.showRewardVideoAd(mActivity);
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.d("TTAdNative", "rewardVideoAd video cached");
            }
        });
    }

    /**
     * 展示广告
     */
    public void showRewardVideo(String codeId) {
        // Orientation is always 1 here, and each call starts a new load.
        loadRewardVideoAd(1, codeId);
    }

    /**
     * POSTs uid, taskid and the encrypted payload to Users/wgold; on success the listener gets the
     * server's coin amount tagged "double".
     */
    public void getPrize() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        LogUtil.d(TAG, "---------- did =" + mDid);
        FormBody formBody = new FormBody.Builder()
                .add("uid", mSid)
                .add("taskid", mTaskId)
                .add("data", "" + getZjStr(mSid, mDid))
                .build();

        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Users/wgold").post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //出错逻辑
                if (mGoldDoubleListener != null) {
                    // This runs on OkHttp's callback thread, not through mHandler.
                    mGoldDoubleListener.onFetchGoldFail("网络错误、请稍后重试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应逻辑
                String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                // Read once: onDestroy may clear the field from the main thread
                Handler handler = mHandler;
                // A null handler means onDestroy has run; the response is discarded and no
                // listener or toast is called.
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "---------- getPrize responseStr =" + responseStr);
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        try {
                            // On status 200 the result string must be JSON holding "gold"; "15"
                            // becomes 15, but a missing key gives "" and parseInt throws, which is
                            // caught and only logged.
                            if (responseInfo.getStatus() == 200) {
                                JSONObject jsonObject = new JSONObject(responseInfo.getResult());
                                String gold = jsonObject.optString("gold");
                                int gold_int = Integer.parseInt(gold);
                                if (mGoldDoubleListener != null) {
                                    mGoldDoubleListener.onFetchGoldSuccess(gold_int, "double");
                                }
                            } else {
                                // When the status is not 200, the server's result text is shown to
                                // the user as a toast.
                                ToastUtils.showShortSafe(responseInfo.getResult());
                            }
                        } catch (Exception e) {
                            LogUtil.d(TAG, "----sign e.getMessage() = =" + e.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * Builds JSON with uid, did, taskid and the current time in seconds, so 12345678 ms gives
     * "12345"; the UTF-8 bytes are 3DES-encrypted in ECB mode and Base64-encoded.
     */
    public String getZjStr(String uid, String did) {
        String key = "YOUR_3DES_KEY";
        JSONObject jsonObject = new JSONObject();
        String encodeString = "";
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("did", did);
            jsonObject.put("taskid", mTaskId);
            jsonObject.put("time", "" + System.currentTimeMillis() / 1000);
            // Base64 flag 0 is DEFAULT, which wraps lines in the output.
            encodeString = Base64.encodeToString(MyScret.des3EncodeECB(key.getBytes(), jsonObject.toString().getBytes("UTF-8")), 0);//ECB模式
            LogUtil.d(TAG, "---------- getZjStr encodeString_ECB =" + encodeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step throws, the empty string is returned and the request still goes out with
        // empty data.
        return encodeString;
    }

    /**
     * Float tasks go to getFloatTaskPrize; otherwise this POSTs type "video" to Ad/gold, and
     * success reaches the listener tagged "local".
     */
    public void getCommonPrize() {
        if (isFloatTask) {
            getFloatTaskPrize();
            return;
        }
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("uid", mSid)
                .add("type", "video")
                .add("data", getStr(mSid))
                .build();

        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Ad/gold").post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //出错逻辑
                if (mHandler == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortSafe("网络连接失败，请重试...");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应逻辑
                String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                // Read once: onDestroy may clear the field from the main thread
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", "---------- getCommonPrize responseStr =" + responseStr);
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        try {
                            // Same parsing rules as getPrize: status 200 with a numeric "gold",
                            // otherwise a toast or a logged exception.
                            if (responseInfo.getStatus() == 200) {
                                JSONObject jsonObject = new JSONObject(responseInfo.getResult());
                                String gold = jsonObject.optString("gold");
                                int gold_int = Integer.parseInt(gold);
                                Log.e("TAG", "---------- getCommonPrize gold_int =" + gold_int);
                                if (mGoldDoubleListener != null) {
                                    mGoldDoubleListener.onFetchGoldSuccess(gold_int, "local");
                                }
                            } else {
                                ToastUtils.showShortSafe(responseInfo.getResult());
                            }
                        } catch (Exception e) {
                            LogUtil.d(TAG, "----sign e.getMessage() = =" + e.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * Payload for the plain video reward: uid, type "video" and time in seconds, with no device id
     * or task id, encrypted and encoded as in getZjStr.
     */
    public String getStr(String uid) {
        String key = "YOUR_3DES_KEY";
        JSONObject jsonObject = new JSONObject();
        String encodeString = "";
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("type", "video");
            jsonObject.put("time", "" + System.currentTimeMillis() / 1000);

            encodeString = Base64.encodeToString(MyScret.des3EncodeECB(key.getBytes(), jsonObject.toString().getBytes("UTF-8")), 0);//ECB模式
            Log.d("TAG", "---------- encodeString_ECB =" + encodeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * Same flow as getCommonPrize, but type "index_video", with mTaskId in both the form and the
     * encrypted payload.
     */
    public void getFloatTaskPrize() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("uid", mSid)
                .add("type", "index_video")
                .add("taskid", mTaskId)
                .add("data", getFloatTaskStr(mSid))
                .build();

        Request request = new Request.Builder().url(HostConfig.getBbzHost() + "Ad/gold").post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //出错逻辑
                if (mHandler == null) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortSafe("网络连接失败，请重试...");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //响应逻辑
                String responseStr = new String(response.body().string().getBytes("UTF-8"), "UTF-8");
                // Read once: onDestroy may clear the field from the main thread
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "---------- getFloatTaskPrize responseStr =" + responseStr);
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(responseStr);
                        try {
                            // A non-numeric or missing "gold" throws in parseInt, is logged, and
                            // the listener is not called.
                            if (responseInfo.getStatus() == 200) {
                                JSONObject jsonObject = new JSONObject(responseInfo.getResult());
                                String gold = jsonObject.optString("gold");
                                int gold_int = Integer.parseInt(gold);
                                Log.e("TAG", "---------- getFloatTaskPrize gold_int =" + gold_int);
                                if (mGoldDoubleListener != null) {
                                    mGoldDoubleListener.onFetchGoldSuccess(gold_int, "local");
                                }
                            } else {
                                ToastUtils.showShortSafe(responseInfo.getResult());
                            }
                        } catch (Exception e) {
                            LogUtil.d(TAG, "----sign e.getMessage() = =" + e.getMessage());
                        }

                    }
                });
            }
        });
    }

    /**
     * Like getStr, but type "index_video" plus taskid; returns "" if encryption fails.
     */
    public String getFloatTaskStr(String uid) {
        String key = "YOUR_3DES_KEY";
        JSONObject jsonObject = new JSONObject();
        String encodeString = "";
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("type", "index_video");
            jsonObject.put("taskid", mTaskId);
            jsonObject.put("time", "" + System.currentTimeMillis() / 1000);

            encodeString = Base64.encodeToString(MyScret.des3EncodeECB(key.getBytes(), jsonObject.toString().getBytes("UTF-8")), 0);//ECB模式
            Log.d("TAG", "---------- encodeString_ECB =" + encodeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }

    /**
     * May stay null; every success and failure path checks for null before calling it.
     */
    public void setGoldDoubleListener(GoldListener goldDoubleListener) {
        this.mGoldDoubleListener = goldDoubleListener;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    /**
     * Call before showing: mTaskId goes into every request and event, and isFloatTask is true only
     * for the four home-header task positions.
     */
    public void setParam(int position, String taskId) {
        this.mPosition = position;
        this.mTaskId = taskId;
        if (mPosition == GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_TOP || mPosition == GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_BOTTOM
                || mPosition == GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_TOP || mPosition == GoldEvent.POSITION_HOME_HEADER_TASK_LEFT_BOTTOM) {
            isFloatTask = true;
        } else {
            // Any other position clears the flag, so calling again with a normal position turns
            // off float-task behaviour.
            isFloatTask = false;
        }
        LogUtil.e(TAG, "Position = " + mPosition + " taskId = " + mTaskId + " isFloatTask = " + isFloatTask);
    }

    /**
     * Affects only the onError, onAdClose and onVideoError paths.
     */
    public void setCloseActivity(boolean closeActivity) {
        isCloseActivity = closeActivity;
    }

    /**
     * Drops references only; requests already in flight still finish, but with mHandler null their
     * response handlers return early.
     */
    public void onDestroy() {
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mTTRewardAdNative != null) {
            mTTRewardAdNative = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }
    }
}
