/*
 * Builds the form parameter maps that the network requests send. Each make...Data method fills a
 * TreeMap with its own fields, leaving out optional ones when they are empty or negative. It then
 * passes the map to makePostData, which adds common app, device and network fields and returns the
 * merged, name-sorted map. makeAddGoldData also carries a "data" field that encodeParams builds as
 * an encrypted, Base64-encoded JSON payload. makeHeader supplies the header string that QdRequest
 * passes with most of its calls.
 */
package com.garrilix.yundong.network;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Size;

import com.garrilix.yundong.Utils.AppApplication;
import com.garrilix.yundong.Utils.LocalNetworkInfo;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.MyScret;
import com.garrilix.yundong.Utils.PhoneUtil;
import com.orhanobut.hawk.Hawk;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class QdRequestUtil {
    private static final String PARAM_NAME_USERID = "auid";
    private static final String PARAM_NAME_DIRECTION = "direction";
    private static final String PARAM_NAME_APP_ID = "id";
    private static final String PARAM_NAME_COUNT = "num";
    private static final String PARAM_NAME_STARTID = "cid_start";
    private static final String PARAM_NAME_META = "meta";
    private static final String PARAM_NAME_PAGE = "pageNum";
    private static final String PARAM_NAME_FROM = "from";
    private static final String PARAM_NAME_LOCATION="location";
    private static final String PARAM_NAME_WORD = "word";
    private static final String PARAM_NAME_CATE = "cate";
    private static final String PARAM_NAME_RANK = "rank";
    private static final String PARAM_DIRECTION_UP = "up";
    private static final String PARAM_DIRECTION_DOWN = "down";

    // Orders name/value pairs by name; null entries compare as equal
    static final Comparator<NameValue> gComparator = new Comparator<NameValue>() {
        @Override
        public int compare(NameValue left, NameValue right) {
            // Names are compared with String.compareTo, so the order is case-sensitive and
            // uppercase ASCII letters sort before lowercase ones.
            if (left != null && right != null) {
                return left.name.compareTo(right.name);
            }
            return 0;
        }
    };

    public static Map<String, String> makeHomePageData(String userId,String ctype)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("type",ctype);
        map.put("uid",userId);

        return makePostData(map);
    }
    public static Map<String, String> makeLotteryPageData(String userId)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid",userId);

        return makePostData(map);
    }
    /**
     * pageNum below 1 and an empty or null word are left out, so (null, 0) sends only the common
     * fields.
     */
    public static Map<String, String> makeSearchFeedListData(String word, int pageNum)
    {
        TreeMap<String, String> map = new TreeMap<>();
        if (pageNum >= 1) {
            map.put(PARAM_NAME_PAGE, String.valueOf(pageNum));
        }
        if (!TextUtils.isEmpty(word)) {
            map.put(PARAM_NAME_WORD, word);
        }
        return makePostData(map);
    }

    public static Map<String, String> makeStepRedGoldData(String userId)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("uid",userId);
        return makePostData(map);
    }
    /**
     * uid and type are sent both in plain form and inside the encrypted "data" field. isSubmit is
     * always "1", while action and taskid are sent only when non-empty.
     */
    public static Map<String, String> makeAddGoldData(String userId,String sign,String doubles,String taskId)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("type",sign);
        map.put("uid",userId);
        map.put("isSubmit","1");
        if (!TextUtils.isEmpty(doubles)) {
            map.put("action", doubles);
        }
        if (!TextUtils.isEmpty(taskId)) {
            map.put("taskid", taskId);
        }
        map.put("data",encodeParams(userId, sign));
        return makePostData(map);
    }

    public static Map<String, String> makeAdTypeData(String userId,String sign){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("type",sign);
        map.put("uid",userId);
        return makePostData(map);
    }
    public static Map<String,String> makeAppConfigData(String userId){
        TreeMap<String,String> map = new TreeMap<>();
        map.put("uid",userId);
        return makePostData(map);
    }

    /**
     * Puts uid, type and time into a JSON object, where time is the current time in whole seconds
     * (e.g. 12345678 ms becomes "12345"). It encrypts the JSON's UTF-8 bytes with
     * MyScret.des3EncodeECB and Base64-encodes the result.
     */
    public static String encodeParams(String userId,String sign) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", userId);
            json.put("type", sign);
            String param = "" + System.currentTimeMillis() / 1000;
            json.put("time", param);
            byte[] key = "YOUR_DES3_KEY_PLACEHOLDER_32CHAR".getBytes();
            byte[] encodeData = MyScret.des3EncodeECB(key, json.toString().getBytes("UTF-8"));
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the returned
            // value contains '\n' characters.
            String data = Base64.encodeToString(encodeData, android.util.Base64.DEFAULT);
            // In debug builds the ciphertext is decrypted again and logged, which shows whether
            // the round trip gives back the JSON.
            if (AppApplication.isDebug() && encodeData != null) {
                byte[] decodeData = MyScret.des3DecodeECB(key, encodeData);
                String valueed = new String(decodeData, "UTF-8");
                LogUtil.d("QdRequestUtil", "dncodeECB =  " + valueed+" uid = "+userId+" type = "+sign);
            }
            LogUtil.d("QdRequestUtil", "encodeECB =  " + data+" uid = "+userId+" type = "+sign);
            return data;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static Map<String, String> makeSearchWordsData()
    {
        TreeMap<String, String> map = new TreeMap<>();
        return makePostData(map);
    }

    /**
     * rank is put even when it is null, so it reaches makePostData with a null value; cate is sent
     * only when it is zero or more.
     */
    public static Map<String, String> makeCateFeedListData(int cate, String rank, int pageNum)
    {
        TreeMap<String, String> map = new TreeMap<>();
        if (pageNum >= 1) {
            map.put(PARAM_NAME_PAGE, String.valueOf(pageNum));
        }
        if (cate >= 0) {
            map.put(PARAM_NAME_CATE, String.valueOf(cate));
        }
        map.put(PARAM_NAME_RANK, rank);
        return makePostData(map);
    }

    /**
     * Example: (true, null, 2) yields direction=up, pageNum=2 and pageSize=18, while (false, "x",
     * 0) yields direction=down, from=x and pageSize=18.
     */
    public static Map<String, String> makeFeedListData(boolean clean, String lastId, int pageNum)
    {
        TreeMap<String, String> map = new TreeMap<>();
        if (clean) {
            map.put(PARAM_NAME_DIRECTION, PARAM_DIRECTION_UP);
        } else {
            map.put(PARAM_NAME_DIRECTION, PARAM_DIRECTION_DOWN);
        }
        if (!TextUtils.isEmpty(lastId)) {
            map.put(PARAM_NAME_FROM, lastId);

        }
        if (pageNum >= 1) {
            map.put(PARAM_NAME_PAGE, String.valueOf(pageNum));
        }
        map.put("pageSize", "18");
        return makePostData(map);
    }

    /**
     * A negative appId leaves out the "id" field, so only the common fields are sent.
     */
    public static Map<String, String> makeAppDetailData(int appId)
    {
        TreeMap<String, String> map = new TreeMap<>();
        if (appId >= 0) {
            map.put(PARAM_NAME_APP_ID, String.valueOf(appId));
        }
        return makePostData(map);
    }

    /**
     * type goes out under the "location" key, so when it is zero or more it overwrites the common
     * location that makePostData reads from Hawk. When it is negative, the Hawk value stays.
     */
    public static Map<String, String> makeRecommendListData(int type,String appId)
    {
        TreeMap<String, String> map = new TreeMap<>();
        if (type >= 0) {
            map.put(PARAM_NAME_LOCATION, String.valueOf(type));
        }
        map.put("appId",appId);
        return makePostData(map);
    }
    public static Map<String, String> makeSendSms(String phone)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone",phone);
        return makePostData(map);

    }
    public static Map<String, String> makeModifyPhone(String phone,String verity)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("phone",phone);
        map.put("code",verity);
        return makePostData(map);

    }
    public static Map<String, String> makeBindWechat(String code)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("code",code);
        return makePostData(map);

    }
    public static Map<String, String> makeClickH5GameData(String appId)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("appId", appId);
        return makePostData(map);
    }

    public static Map<String, String> makeDoubleGoldData(String sign)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("doubleRecordId", sign);
        return makePostData(map);
    }

    /**
     * channelType is sent as "appId" only when non-empty, and actionType is always sent as "type".
     */
    public static Map<String, String> makeAppActionData(String actionType, String channelType)
    {
        TreeMap<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(channelType)) {
            map.put("appId", channelType);
        }
        map.put("type",actionType);
        return makePostData(map);
    }

    public static Map<String, String> makeTaskData(String taskId, String pkg, String name)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("taskId", taskId);
        map.put("packageName", pkg);
        map.put("appName", name);
        return makePostData(map);
    }

    public static Map<String, String> makeWebSiteHitData(String webId)
    {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("webpageId",webId);
        return makePostData(map);
    }
    public static Map<String, String> makeUserInfoViewData() {
        TreeMap<String, String> map = new TreeMap<>();
        return makePostData(map);
    }
    public static Map<String, String> makeWalletViewData() {

        TreeMap<String, String> map = new TreeMap<>();
        return makePostData(map);
    }
    public static Map<String, String> makeSignData() {

        TreeMap<String, String> map = new TreeMap<>();
        return makePostData(map);
    }
    /**
     * pages is sent as given, even when zero or negative, unlike the feed builders, which drop
     * pageNum below 1.
     */
    public static Map<String, String> makeWalletListData(int pages){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("pageNum", String.valueOf(pages));
        map.put("pageSize", "10");
        return makePostData(map);
    }
    public static Map<String, String> makeRecordData(int pages){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("pageNum",String.valueOf(pages));
        map.put("pageSize","10");
        return makePostData(map);

    }
    public static Map<String, String> makeUserIdData(String userId){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("userId",userId);
        return makePostData(map);
    }
    public static Map<String, String> makeWithDrawData(String type,String num,String counts){
        TreeMap<String, String> map = new TreeMap<>();
        map.put("channelId",type);
        map.put("type",num);
        map.put("amountId",counts);

        return makePostData(map);
    }
    public static Map<String,String> makeUpdateData(String versionName,String channel){
        TreeMap<String,String> map=new TreeMap<>();
        // The versionName argument is sent under the "versionCode" key.
        map.put("versionCode",versionName);
        map.put("channelName",channel);
        return makePostData(map);
    }
    /**
     * Common fields are added first with add, then each request field is applied with put. A
     * request key equal to a common one, such as "location" or "version", therefore replaces it
     * instead of adding a second entry. toMap then sorts all keys by name, so the order of the
     * steps here does not reach the caller.
     */
    public static Map<String, String> makePostData(Map<String, String> params)
    {
        final NameValueList list = new NameValueList();
        list.add("app_version", PhoneUtil.getVersionName(AppApplication.getContext()));
        list.add("os_version", PhoneUtil.getSystemVersion());
        list.add("channel",
                PhoneUtil.getAppMetaData(AppApplication.getContext(), "UMENG_CHANNEL"));
        list.add("device_brand", PhoneUtil.getDeviceBrand());
        // Reads the saved location from Hawk and falls back to an empty string when nothing is
        // stored.
        list.add("location", (String) Hawk.get("KEY_LOCATION", ""));
        list.add("imei", "");
        // android.util.Size exists only from API 21, so resol is sent only there; e.g. a 1080 by
        // 2340 screen gives "1080*2340".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Size size = PhoneUtil.getScreenRealSize(AppApplication.getContext());
            list.add("resol", size.getWidth() + "*" + size.getHeight());
        }
        list.add("version", PhoneUtil.getVersionCode(AppApplication.getContext()));
        list.add("pmodel", PhoneUtil.getSystemModel());
        final LocalNetworkInfo local = new LocalNetworkInfo(AppApplication.getContext());
        final String networktype = local.getNetworkType();
        // network_type is left out when LocalNetworkInfo reports no type.
        if (!TextUtils.isEmpty(networktype)) {
            list.add("network_type", networktype);
        }
        // With the TreeMaps that the builders above pass in, the request fields are applied in key
        // order.
        for(Map.Entry<String, String> entry : params.entrySet()) {
            list.put(entry.getKey(), entry.getValue());
        }
        return list.toMap();
    }

    public static String makeHeader(boolean clean, boolean nextPage)
    {
        return "";
    }

}
