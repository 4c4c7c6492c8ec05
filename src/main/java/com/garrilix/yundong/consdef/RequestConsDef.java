/*
 * Int codes 0 to 4 that tell a list request why it was made, so a loader can choose how to merge
 * or replace its data.
 */
package com.garrilix.yundong.consdef;

public class RequestConsDef {
    public final static int REQUEST_TYPE_FIRST = 0;//第一次请求数据
    public final static int REQUEST_TYPE_REFRESH = 1;//下拉刷新
    public final static int REQUEST_TYPE_MORE = 2;//加载更多
    public final static int REQUEST_TYPE_CACHE = 3;//缓存请求
    public final static int REQUEST_TYPE_RETRY = 4;//重试
}
