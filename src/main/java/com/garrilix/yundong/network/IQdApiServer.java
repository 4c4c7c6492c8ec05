/*
 * Declares a Retrofit service: each method maps to one server path and returns a Call wrapped in
 * QdResponse, typed with a payload bean or left raw. Most methods are form-encoded POSTs that send
 * a header named "HEADER" plus a field map as the body. The GET methods either take no arguments,
 * sending no HEADER header, or pass the map as query parameters. Every path starts with "/", which
 * Retrofit resolves from the host root, dropping any path segment in the base URL; IBbzApiServer
 * uses relative paths instead.
 */
package com.garrilix.yundong.network;

import android.support.annotation.NonNull;

import com.garrilix.yundong.Bean.GameAppData;
import com.garrilix.yundong.Bean.GameCenterData;
import com.garrilix.yundong.Bean.GameDataList;
import com.garrilix.yundong.Bean.JLControlBean;
import com.garrilix.yundong.Bean.ReportGoldBean;
import com.garrilix.yundong.Bean.ResponseList;
import com.garrilix.yundong.Bean.SearchHotWordsData;
import com.garrilix.yundong.Bean.XGameData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * requestGamesCenterFeed and requestGamesCenterCateFeed post to the same "/app/list" path with the
 * same types, so only their field maps can set them apart. requestGamesCenterRefreshFeed's path
 * ends in a slash, and requestAdControl and fetchSignTime send neither a header nor fields.
 */
public interface IQdApiServer {

    /**
     * 请求推荐游戏数据
     */
    @FormUrlEncoded
    @POST("/app/recommened")
    Call<QdResponse<GameDataList<GameAppData>>> requestGamesRecommendFeed(@Header("HEADER") String userId,
                                                                          @FieldMap @NonNull Map<String, String> postData);

    /**
     * 请求游戏分区数据
     */
    @FormUrlEncoded
    @POST("/app/list")
    Call<QdResponse<GameDataList<GameAppData>>> requestGamesCenterFeed(@Header("HEADER") String userId,
                                                                       @FieldMap @NonNull Map<String, String> postData);


    /**
     * 请求游戏精彩分类数据
     */
    @FormUrlEncoded
    @POST("/app/list")
    Call<QdResponse<GameDataList<GameAppData>>> requestGamesCenterCateFeed(@Header("HEADER") String userId,
                                                                           @FieldMap @NonNull Map<String, String> postData);

    /**
     * 请求游戏精彩分类刷新数据
     */
    @FormUrlEncoded
    @POST("/app/index/")
    Call<QdResponse<GameCenterData>> requestGamesCenterRefreshFeed(@Header("HEADER") String userId,
                                                                   @FieldMap @NonNull Map<String, String> postData);

    /**
     * 请求监控状态
     */
    @GET("/platform/list")
    Call<QdResponse<ResponseList<JLControlBean>>> requestAdControl();

    /**
     * 游戏搜索结果
     */
    @FormUrlEncoded
    @POST("/app/search")
    Call<QdResponse<GameDataList<GameAppData>>> requestSearchAppResultFeed(@Header("HEADER") String userId,
                                                                           @FieldMap @NonNull Map<String, String> postData);

    /**
     * 游戏热门关键词
     */
    @FormUrlEncoded
    @POST("/app/keyword")
    Call<QdResponse<GameDataList<SearchHotWordsData>>> requestSearchHotWords(@Header("HEADER") String userId,
                                                                             @FieldMap @NonNull Map<String, String> postData);

    /**
     * 游戏详情
     */
    @FormUrlEncoded
    @POST("/app/detail")
    Call<QdResponse<GameAppData>> requestAppInfo(@Header("HEADER") String userId,
                                                 @FieldMap @NonNull Map<String, String> postData);


    //==================================================通用模块===========================================================
    /**
     * 看广告获得双倍金币
     */
    @FormUrlEncoded
    @POST("/doTask/doubleGold")
    Call<QdResponse<ReportGoldBean>> reportDoubleGold(@Header("HEADER") String userId,
                                                      @FieldMap @NonNull Map<String, String> postData);

    /**
     * 获得签到数据
     */
    @GET("/browser/getSign")
    Call<QdResponse<ReportGoldBean>> fetchSignTime();

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("/browser/sign")
    Call<QdResponse<ReportGoldBean>> reportBrowserSign(@Header("HEADER") String userId,
                                                       @FieldMap @NonNull Map<String, String> postData);

    /**
     * 官网类任务点击监控
     */
    @FormUrlEncoded
    @POST("/browser/hit")
    Call<QdResponse<ReportGoldBean>> reportWebSiteHit(@Header("HEADER") String userId,
                                                      @FieldMap @NonNull Map<String, String> postData);

    /**
     * 领取任务
     */
    @FormUrlEncoded
    @POST("/doTask")
    Call<QdResponse<ReportGoldBean>> reportTask(@Header("HEADER") String userId,
                                                @FieldMap @NonNull Map<String, String> postData);


    /**
     * 监控 下载和安装 两种状态
     */
    @FormUrlEncoded
    @POST("/qsSpirit/action")
    Call<QdResponse> reportAppAction(@Header("HEADER") String userId,
                                     @FieldMap @NonNull Map<String, String> postData);


    /**
     * 监控 详情页 - 下载APP点击数量 和安装安装 两种状态
     */
    @FormUrlEncoded
    @POST("/app/action")
    Call<QdResponse> reportDownloadAppAction(@Header("HEADER") String userId,
                                             @FieldMap @NonNull Map<String, String> postData);

    /**
     * 上报H5游戏点击
     */
    @FormUrlEncoded
    @POST("/h5app/hit")
    Call<QdResponse> reportClickH5Game(@Header("HEADER") String userId,
                                       @FieldMap @NonNull Map<String, String> postData);

    /**
     * 点击新游全部游戏
     */
    @GET("/h5app/list")
    Call<QdResponse<GameDataList<XGameData>>> requestAllGamesFeed(@Header("HEADER") String userId,
                                                                  @QueryMap @NonNull Map<String, String> authToken);


    /**
     * 点击我玩过的游戏
     */
    @GET("/h5app/recent")
    Call<QdResponse<GameDataList<XGameData>>> requestPlayedGamesFeed(@Header("HEADER") String userId,
                                                                     @QueryMap @NonNull Map<String, String> authToken);

}
