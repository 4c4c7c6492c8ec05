/*
 * Builds Retrofit services for two back ends. Each gets its own OkHttpClient with the same chain
 * of interceptors and one shared disk cache. A request passes the application interceptors in the
 * order they were added, then OkHttp's cache, then the network interceptor
 * CacheResponseInterceptor, and the response comes back through them in reverse. Callers steer
 * caching through the header named by NEMO_HEADER: one value makes a successful reply storable for
 * a very long time, the other answers the request from that store alone. A per-service interceptor
 * reads the body as text and rebuilds it, logging it on the way.
 */
package com.garrilix.yundong.network;

import android.text.TextUtils;

import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.ZipUtils;
import com.garrilix.yundong.consdef.HostConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiManager {

    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully built object to other threads.
     */
    private volatile static RetrofitApiManager retrofitNetManager;
    private IQdApiServer mIQdApiServer;
    private Cache mCache;
    private static final String TAG = "RetrofitApiManager";
    /**
     * Both flag values are compared against request.header(NEMO_HEADER), which yields a single
     * value, so a request triggers at most one of the two caching modes.
     */
    public static final String FORCE_USE_CACHE_FLAG = "NemoForceuseCache";
    public static final String CACHE_RESPONSE_FLAG = "NemoCacheResponse";
    public static final String NEMO_HEADER = "HEADER";

    private RetrofitApiManager() {
    }

    public static RetrofitApiManager getInstance() {
        // The unlocked check skips the monitor once the instance exists; the second check inside
        // stops two threads that both saw null from building two instances.
        if (retrofitNetManager == null) {
            synchronized (RetrofitApiManager.class) {
                if (retrofitNetManager == null) {
                    retrofitNetManager = new RetrofitApiManager();
                }
            }
        }
        return retrofitNetManager;
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit service; only the Cache from getCache is
     * reused between them.
     */
    public IQdApiServer getQdApiServer() {
        return createQdApiServer();
    }

    public IBbzApiServer getBbzApiServer() {
        return createBbzApiServer();
    }

    // Both servers share one cache: two Cache objects on one directory would both write its journal
    private synchronized Cache getCache() {
        if (mCache == null) {
            // 10 * 1024 * 1024 bytes is a 10 MiB cap, past which OkHttp evicts older entries.
            mCache = new Cache(new File(AppApplication.getApp().getCacheDir(), "okhttpCache"), 10 * 1024 * 1024);
        }
        return mCache;
    }

    /**
     * A null response counts as failure, so each interceptor can test this one helper before
     * touching the body.
     */
    private static boolean isResponseSuccess(Response response) {
        return response != null && response.isSuccessful();
    }

    private IQdApiServer createQdApiServer() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, so it is the outermost application interceptor and sees whatever the rest
        // of the chain returns or throws.
        builder.addInterceptor(new UnexpectedExceptionInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // A response body can be read only once; reading it with string() here means every
                // path below must return a response carrying a fresh body.
                if (isResponseSuccess(response) && response.body() != null) {
                    ResponseBody responseBody = response.body();
                    String rawBody = responseBody.string();
                    try {
                        JSONObject jsObj = new JSONObject(rawBody);
                        // The data field is only logged; a missing field gives the empty string
                        // rather than an exception.
                        String encryptData = jsObj.optString("data", "");
                        LogUtil.d(TAG, "encryptData" + encryptData);
                        if (TextUtils.isEmpty(encryptData)) {

                        }
                        // The body passed on is the parsed object written back out, not the raw
                        // text; this interceptor sits outside GZipInterceptor, so the text it
                        // parses has already been inflated.
                        String strBody = jsObj.toString();
                        ResponseBody myNewResponseBody = ResponseBody.create(response.body().contentType(), strBody);
                        LogUtil.d(TAG, "strBody" + strBody);
                        return response.newBuilder().body(myNewResponseBody).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A body that is not a JSON object is handed on as it came
                    return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), rawBody)).build();
                }
                return response;
            }
        });
        //缓存统一处理
        builder
                .addNetworkInterceptor(new CacheResponseInterceptor())
                .addInterceptor(new GZipInterceptor())
                .addInterceptor(new UseCacheInterceptor())
                .sslSocketFactory(SSLSocketRetrofitClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketRetrofitClient.getHostnameVerifier())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);

        Cache cache = getCache();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://qd-api.example/")
                .client(builder.cache(cache).build())
                .build();
        return retrofit.create(IQdApiServer.class);
    }


    /**
     * Same chain as createQdApiServer except that the body interceptor keeps the text as it is;
     * the base URL is read from HostConfig each time this runs.
     */
    private IBbzApiServer createBbzApiServer() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new UnexpectedExceptionInterceptor());
        // Passes the raw response body through unchanged, logging it
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                if (isResponseSuccess(response) && response.body() != null) {
                    // A read that fails fails the call
                    ResponseBody responseBody = response.body();
                    String strBody = responseBody.string();
                    try {
                        // The body read above can't be handed on again, so a new one is built from
                        // the same text and content type.
                        ResponseBody myNewResponseBody = ResponseBody.create(response.body().contentType(), strBody);
                        LogUtil.d(TAG, "Bbz strBody" + strBody);
                        return response.newBuilder().body(myNewResponseBody).build();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "phase raw data: failed =" + e.getMessage());
                    }
                }
                return response;
            }
        });
        //缓存统一处理
        builder
                .addNetworkInterceptor(new CacheResponseInterceptor())
                .addInterceptor(new GZipInterceptor())
                .addInterceptor(new UseCacheInterceptor())
                .sslSocketFactory(SSLSocketRetrofitClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketRetrofitClient.getHostnameVerifier())
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);

        Cache cache = getCache();
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(HostConfig.getBbzHost())
                .client(builder.cache(cache).build())
                .build();
        return retrofit.create(IBbzApiServer.class);
    }

    /**
     * When the request carries FORCE_USE_CACHE_FLAG, it is turned into a GET with
     * CacheControl.FORCE_CACHE so OkHttp answers from the stored entry without using the network;
     * with no stored entry OkHttp returns a 504, which fails isResponseSuccess and goes back
     * unchanged.
     */
    private static class UseCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            boolean forceCache = FORCE_USE_CACHE_FLAG.equals(chain.request().header(NEMO_HEADER));
            Request oldRequest = chain.request();
            Request newRequest = forceCache
                    ? oldRequest.newBuilder().method("GET", null).cacheControl(CacheControl.FORCE_CACHE).build()
                    : oldRequest;
            Response forceResponse = chain.proceed(newRequest);
            // Restore the original request when the response was made with a different method
            if (isResponseSuccess(forceResponse) && !oldRequest.method().equals(forceResponse.request().method())) {
                // Example: a forced POST comes back from the cache as a GET, and the caller
                // receives it with its POST request attached again.
                return forceResponse.newBuilder().request(oldRequest).build();
            }
            return forceResponse;
        }
    }

    /**
     * As a network interceptor it sees only requests that leave the device, and its response is
     * what OkHttp's cache then decides whether to store; NEMO_HEADER is stripped before sending,
     * so the server never sees the flag.
     */
    private static class CacheResponseInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oldRequest = chain.request();
            boolean cacheResponse = CACHE_RESPONSE_FLAG.equals
                    (oldRequest.header(NEMO_HEADER));
            Request newRequest = oldRequest.newBuilder().removeHeader(NEMO_HEADER).build();
            Response oldResponse = chain.proceed(newRequest);

            if (isResponseSuccess(oldResponse) && cacheResponse) {
                // OkHttp's cache stores only responses whose request is a GET, so the request
                // attached to the response is rewritten to a GET on the same URL.
                Request cacheRequest = newRequest.newBuilder().method("GET", null)
                        .build();
                return oldResponse.newBuilder().removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + Integer.MAX_VALUE)
                        .request(cacheRequest).build();
            }
            return oldResponse;
        }
    }

    /**
     * Asks for gzip and inflates it here: OkHttp unpacks gzip on its own only when it added
     * Accept-Encoding itself, so setting the header by hand leaves decompression to this code.
     */
    private static class GZipInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Add Accept-Encoding: gzip header
            // 客户端可以通过Accept-Encoding在HTTP请求报文里发送对编码算法的优先级(q=1.0)
            // 和排斥(q=0.0)
            // Accept-Encoding: gzip
            //Accept-Encoding: gzip, deflate, identity;q=0
            //Accept-Encoding: gzip;q=1.0, identity;q=0.5,*;q=0
            // 多种算法之间使用逗号分隔
            Request request = chain.request().newBuilder()
                    .header("Accept-Encoding", "gzip")
                    .build();

            Response response = chain.proceed(request);
            // Failed or bodiless responses go back untouched.
            if (!isResponseSuccess(response) || response.body() == null) {
                return response;
            }
            // 服务器端如何判断是否进行gzip压缩？
            //Content-Encoding，服务器返回的内容采用的内容编码方式(服务器能否进行gzip压缩是依赖请求报文里是否有Accept-Encoding:gzip，如果没有在这个字段，服务器不会进行gzip压缩)
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                // bytes() reads the whole body into memory and consumes it, so both branches below
                // must return a new body.
                byte[] bodyBytes = response.body().bytes();
                // A null result sends the code to the fallback below, which reuses the bytes
                // already read.
                String bodyStr = ZipUtils.decompressZipToString(bodyBytes, "UTF-8");
                if (bodyStr != null) {
                    //粗暴的把新ResponseBody的contentType设置成为和原body一样，
                    //不论原来的是什么就什么
                    ResponseBody newResponseBody = ResponseBody.create(response.body().contentType(), bodyStr);
                    // Content-Encoding is removed because the new body is plain text; leaving it
                    // would mark inflated data as still gzipped.
                    return response.newBuilder().body(newResponseBody).removeHeader("Content-Encoding").build();
                }
                // Not gzip after all: the bytes already read go on as the body
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), bodyBytes)).build();
            }
            return response;
        }
    }

}
