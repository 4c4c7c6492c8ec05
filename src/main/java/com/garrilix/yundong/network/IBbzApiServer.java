package com.garrilix.yundong.network;

import android.support.annotation.NonNull;

import com.garrilix.yundong.Bean.AppConfigBean;
import com.garrilix.yundong.Bean.CircleLotteryBoxData;
import com.garrilix.yundong.Bean.CircleLotteryPageData;
import com.garrilix.yundong.Bean.CircleLotteryResultData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * api 接口
 */

public interface IBbzApiServer {

    /**
     * 请求转CM首页数据
     */
    @FormUrlEncoded
    @POST("Index/pageConfig")
    Call<QdResponse> requestHomePage(@Header("HEADER") String userId, @FieldMap @NonNull Map<String, String> postData);

    /**
     * 团团转 的抽奖数据
     */
    @FormUrlEncoded
    @POST("Draw/index")
    Call<QdResponse<CircleLotteryPageData>> requestLotteryPageData(@Header("HEADER") String userId,
                                                                   @FieldMap @NonNull Map<String, String> postData);

    /**
     * 团团转 的抽奖后的页面显示数据
     */
    @FormUrlEncoded
    @POST("Draw/go")
    Call<QdResponse<CircleLotteryResultData>> requestLotteryResult(@Header("HEADER") String userId,
                                                                   @FieldMap @NonNull Map<String, String> postData);

    /**
     * 团团转 的抽打开宝箱后的页面显示数据
     */
    @FormUrlEncoded
    @POST("Draw/box")
    Call<QdResponse<CircleLotteryBoxData>> requestLotteryBox(@Header("HEADER") String userId,
                                                             @FieldMap @NonNull Map<String, String> postData);

    /**
     * 上报广告获得金币
     */
    @FormUrlEncoded
    @POST("Ad/gold")
    Call<QdResponse> requestAddGold(@Header("HEADER") String userId,
                                    @FieldMap @NonNull Map<String, String> postData);

    /**
     * 激励领取金币
     */
    @FormUrlEncoded
    @POST("Users/stepRed")
    Call<QdResponse> requestStepRedGold(@Header("HEADER") String userId,
                                        @FieldMap @NonNull Map<String, String> postData);

    /**
     * 广告类型
     */
    @FormUrlEncoded
    @POST("Ad/getAdType")
    Call<QdResponse> requestAdType(@Header("HEADER") String userId,
                                   @FieldMap @NonNull Map<String, String> postData);

    /**
     * 应用配置
     */
    @FormUrlEncoded
    @POST("Index/appConfig")
    Call<QdResponse<AppConfigBean>> requestAppConfig(@Header("HEADER") String userId,
                                                     @FieldMap @NonNull Map<String, String> postData);

    /**
     * 主页顶部任务列表
     */
    @FormUrlEncoded
    @POST("Index/taskList")
    Call<QdResponse> requestMainHeaderTask(@Header("HEADER") String userId,
                                           @FieldMap @NonNull Map<String, String> postData);

}
