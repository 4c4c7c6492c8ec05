/*
 * Turns JSON text from server responses into the app's bean objects, with one static method per
 * response shape. Each method returns null for null, empty or too-short input. Otherwise it copies
 * only the keys that are present and non-null into a new bean, so a missing key leaves that bean
 * field at its default. Single-object parsers, apart from the mentor one, catch every Exception
 * and still return the bean filled up to the failing key. List parsers and the mentor parser catch
 * JSONException and return null instead of partial data. The methods share no state and can be
 * called in any order.
 */
package com.garrilix.yundong.Utils;

import android.text.TextUtils;
import android.util.Log;

import com.garrilix.yundong.Bean.BannerInfo;
import com.garrilix.yundong.Bean.BoxsInfo;
import com.garrilix.yundong.Bean.CountInfo;
import com.garrilix.yundong.Bean.CzjlInfo;
import com.garrilix.yundong.Bean.DrawsInfo;
import com.garrilix.yundong.Bean.FriendInfo;
import com.garrilix.yundong.Bean.LoginInfo;
import com.garrilix.yundong.Bean.MentorInfo;
import com.garrilix.yundong.Bean.ReqThirdPart;
import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.Bean.ShareInfo;
import com.garrilix.yundong.Bean.UpgradeInfo;
import com.garrilix.yundong.Bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseComm {

	/**
	 * Only null or empty input is rejected here; a non-JSON string still yields an empty
	 * ResponseInfo. getString turns a nested object or array into its JSON text, so "result" and
	 * "boxs" can be handed on to the list or object parsers below.
	 */
	public static ResponseInfo parseResponseInfo(String input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}
		ResponseInfo info = new ResponseInfo();
		try {
			JSONObject obj = new JSONObject(input);
			// isNull is true both for an absent key and for a JSON null, so either case leaves the
			// bean field unset.
			if (!obj.isNull("code")) {
				// getInt accepts a number or a numeric string such as "200"; any other value
				// throws and skips the remaining keys.
				int status = obj.getInt("code");
				info.setStatus(status);
			}
			if (!obj.isNull("msg")) {
				String message = obj.getString("msg");
				info.setMessage(message);
			}
			if (!obj.isNull("result")) {
				String result = obj.getString("result");
				info.setResult(result);
			}
			if (!obj.isNull("boxs")) {
				String boxs = obj.getString("boxs");
				info.setBoxs(boxs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * The length check rejects "[]" (2 chars) and "[{}]" (4 chars), so the shortest array accepted
	 * is 5 characters long.
	 */
	public static List<CzjlInfo> parseCzjlInfoList(String input) {
		if (TextUtils.isEmpty(input) || input.length() < 5) {
			return null;
		}
		try {
			List<CzjlInfo> list = new ArrayList<CzjlInfo>();

			JSONArray array = new JSONArray(input);

			// Every array index adds one bean, so the list size always equals the array length
			// even when an element yields no fields.
			for (int i = 0; i < array.length(); i++) {
				CzjlInfo info = new CzjlInfo();
				// opt returns null instead of throwing for a missing index; a null here still adds
				// an empty bean below.
				JSONObject obj = (JSONObject) array.opt(i);
				if (obj != null) {
					if (!obj.isNull("money")) {
						info.setMoney(obj.getString("money"));
					}
					if (!obj.isNull("status")) {
						info.setStatus(obj.getString("status"));
					}
					if (!obj.isNull("gold")) {
						info.setGold(obj.getString("gold"));
					}
					if (!obj.isNull("create_time")) {
						// The server key "create_time" is stored as the pay time.
						info.setPayTime(obj.getString("create_time"));
					}

				}
				list.add(info);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Objects shorter than 4 characters, such as "{}", return null. Keys are read in order, so a
	 * non-numeric "gold" throws and leaves uname and is_new unset on the returned bean.
	 */
	public static LoginInfo parseSid(String input) {
		if (TextUtils.isEmpty(input) || input.length() < 4) {
			return null;
		}
		LoginInfo info = new LoginInfo();
		try {
			JSONObject obj = new JSONObject(input);
			if (!obj.isNull("uid")) {
				// The server's "uid" becomes the session id of LoginInfo.
				String sid = obj.getString("uid");
				info.setSid(sid);
			}
			if (!obj.isNull("gold")) {
				int reward= obj.getInt("gold");
				info.setGold(reward);
			}
			if (!obj.isNull("uname")) {
				info.setUserName(obj.getString("uname"));
			}
			if (!obj.isNull("is_new")) {
				info.setIs_new(obj.getInt("is_new"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	// 解析第三方绑定信息
	public static ReqThirdPart ParseReqThirdPartInfo(String input) {
		// The optString and optInt calls here do not throw on an odd value type; optInt gives 0
		// when "sex" is not numeric.
		if (TextUtils.isEmpty(input) || input.length() < 4) {
			return null;
		}
		ReqThirdPart info = new ReqThirdPart();
		try {
			JSONObject obj = new JSONObject(input);
			if (!obj.isNull("openid")) {
				String openId = obj.optString("openid");
				info.setOpenId(openId);
			}
			if (!obj.isNull("nickname")) {
				String nick = obj.optString("nickname");
				info.setNickName(nick);
			}
			// "headimgurl" and "figureurl_qq_2" both set the avatar; when both are present, the
			// later QQ-style key wins.
			if (!obj.isNull("headimgurl")) {
				String avator = obj.optString("headimgurl");
				info.setAvatar(avator);
			}
			if (!obj.isNull("figureurl_qq_2")) {
				String avator = obj.optString("figureurl_qq_2");
				info.setAvatar(avator);
			}
			if (!obj.isNull("unionid")) {
				String unionid = obj.optString("unionid");
				info.setUnionid(unionid);
			}
			if (!obj.isNull("sex")) {
				int gender = obj.optInt("sex");
				info.setGender(gender);
			}
			// City is set only when "province" exists. "city" is appended with no separator, and a
			// missing or null city adds nothing to the province.
			if (!obj.isNull("province")) {
				String city = obj.optString("province");
				if (!obj.isNull("city")) city += obj.optString("city");
				info.setCity(city);
			}
			if (!obj.isNull("is_new")) {
				// optString stores a numeric is_new of 1 as the text "1".
				String isNew = obj.optString("is_new");
				info.setIsNew(isNew);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public static List<CountInfo> parseCountInfoList(String input) {
		if (TextUtils.isEmpty(input) || input.length() < 5) {
			return null;
		}
		try {
			List<CountInfo> list = new ArrayList<CountInfo>();

			JSONArray array = new JSONArray(input);

			// One CountInfo is added per array element. The "type" key is stored as the call name.
			for (int i = 0; i < array.length(); i++) {
				CountInfo info = new CountInfo();
				JSONObject obj = (JSONObject) array.opt(i);
				if (obj != null) {
					if (!obj.isNull("type")) {
						String callName = obj.getString("type");
						info.setCallName(callName);
					}
					if (!obj.isNull("money")) {
						String money = obj.getString("money");
						info.setMoney(money);
					}
					if (!obj.isNull("create_time")) {
						String createTime = obj.getString("create_time");
						info.setCreateTime(createTime);
					}

				}
				list.add(info);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static MentorInfo parseMentorInfoList(String input) {
		// The bean is created before the input check, but short input still returns null.
		MentorInfo mentorInfo = new MentorInfo();
		if (TextUtils.isEmpty(input) || input.length() < 5) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(input);
			
			if(!obj.isNull("num")){
				mentorInfo.setTotleFriendNum(obj.getInt("num"));
			}
			
			if(!obj.isNull("moneys")){
				mentorInfo.setTotleMoney(obj.getString("moneys"));
			}

			List<FriendInfo> list = new ArrayList<FriendInfo>();

			// "friends" is read with getString, so an absent key throws. The catch then returns
			// null and discards the num and moneys already read. The array's JSON text is parsed
			// again as a JSONArray.
			JSONArray array = new JSONArray(obj.getString("friends"));

			for (int i = 0; i < array.length(); i++) {
				FriendInfo info = new FriendInfo();
				JSONObject temp = (JSONObject) array.opt(i);
				if (temp != null) {
					if (!temp.isNull("uname")) {
						String callName = temp.getString("uname");
						info.setCallName(callName);
					}
					if (!temp.isNull("money")) {
						String money = temp.getString("money");
						info.setMoney(money);
					}
					// "bind_date" is stored as the friend's create time.
					if (!temp.isNull("bind_date")) {
						String createTime = temp.getString("bind_date");
						info.setCreateTime(createTime);
					}
					if (!temp.isNull("headUrl")) {
						String headUrl = temp.getString("headUrl");
						info.setHeadUrl(headUrl);
					}
				}
				list.add(info);
			}
			mentorInfo.setFriendList(list);
			return mentorInfo;
		} catch (JSONException e) {
			Log.d("TAG", "---------- parseMentorInfoList =" + e.getMessage());
			e.printStackTrace();
		}
		return null;

	}

	// 解析升级更新信息
	public static UpgradeInfo parseUpgradeInfo(String input) {
		// The server's "message" becomes the intro text and "link" the download URL.
		if (TextUtils.isEmpty(input) || input.length() < 4) {
			return null;
		}
		UpgradeInfo info = new UpgradeInfo();
		try {
			JSONObject obj = new JSONObject(input);
			if (!obj.isNull("message")) {
				String message = obj.getString("message");
				info.setIntro(message);
			}
			if (!obj.isNull("link")) {
				String link = obj.getString("link");
				info.setUpgrade_url(link);
			}
			if (!obj.isNull("is_force")) {
				int force = obj.getInt("is_force");
				info.setIsForce(force);
			}
			if (!obj.isNull("package")) {
				String packageName = obj.getString("package");
				info.setPackageName(packageName);
			}
			if (!obj.isNull("version")) {
				// The version is read as an int. A non-numeric value throws, so versionname is
				// skipped while the earlier fields stay set.
				int version = obj.getInt("version");
				info.setVersionCode(version);
			}
			if (!obj.isNull("versionname")) {
				String versionName = obj.getString("versionname");
				info.setVersionName(versionName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	// 解析用户信息
	public static UserInfo parseUserInfo(String input) {
		// Most keys use optString or optInt, which turn a number into text (gold 120 becomes
		// "120") or give 0 for a non-numeric int. Only getString on "money" and getInt inside
		// daily_gold can throw and end the parse early.
		if (TextUtils.isEmpty(input) || input.length() < 4) {
			return null;
		}
		UserInfo info = new UserInfo();
		try {
			JSONObject obj = new JSONObject(input);
			if (!obj.isNull("uid")) {
				String uid = obj.optString("uid");
				info.setUserId(uid);
			}
			if (!obj.isNull("uname")) {
				String uname = obj.optString("uname");
				info.setNickName(uname);
			}
			if (!obj.isNull("gold")) {
				String gold = obj.optString("gold");
				info.setGold(gold);
			}
			if (!obj.isNull("money")) {
				String money = obj.getString("money");
				info.setMoney(money);
			}
			if (!obj.isNull("phone")) {
				String phone = obj.optString("phone");
				info.setMyPhone(phone);
			}
			if (!obj.isNull("draws_num")) {
				String drawsNum = obj.optString("draws_num");
				info.setDraws_num(drawsNum);
			}
			if (!obj.isNull("pic")) {
				String icon = obj.optString("pic");
				info.setUserIconUrl(icon);
			}
			if (!obj.isNull("is_signed")) {
				String is_sign = obj.optString("is_signed");
				info.setIsSign(is_sign);
			}
			if (!obj.isNull("continued_sign")) {
				int continue_sign = obj.optInt("continued_sign");
				info.setContinueSign(continue_sign);
			}
			if (!obj.isNull("signed")) {
				int signed = obj.optInt("signed");
				info.setTotalSignCount(signed);
			}
			if (!obj.isNull("today_gold")) {
				String today_gold = obj.optString("today_gold");
				info.setTodayGold(today_gold);
			}
			if (!obj.isNull("signed_money")) {
				String signedMoney = obj.optString("signed_money");
				info.setSignGold(signedMoney);
			}
			if (!obj.isNull("today_step")) {
				// "today_step" is the day's count and "step" the running total.
				String todetStep = obj.optString("today_step");
				info.setTodayStep(todetStep);
			}
			if (!obj.isNull("step")) {
				String totleSetp = obj.optString("step");
				info.setStep(totleSetp);
			}
			if (!obj.isNull("is_tx")) {
				String txState = obj.optString("is_tx");
				info.setIsTx(txState);
			}
			if (!obj.isNull("video_cd")) {
				int videoAds = obj.optInt("video_cd");
				info.setVideo_cd(videoAds);
			}
			if (!obj.isNull("ad_cd")) {
				int ads = obj.optInt("ad_cd");
				info.setAd_cd(ads);
			}
			if (!obj.isNull("video_num")) {
				int videoAds = obj.optInt("video_num");
				info.setVideo_num(videoAds);
			}
			if (!obj.isNull("ad_num")) {
				int ads = obj.optInt("ad_num");
				info.setAd_num(ads);
			}
			if (!obj.isNull("status")) {
				int status = obj.optInt("status");
				info.setStatus(status);
			}

			if (!obj.isNull("continued_use")) {
				int continuedUse = obj.optInt("continued_use");
				info.setContinuedUse(continuedUse);
			}

			// The 7-day sign money is read as an int, so a fractional value such as 1.5 is
			// truncated to 1.
			if (!obj.isNull("daily_gold_7_money")) {
				int signMoney = obj.optInt("daily_gold_7_money");
				info.setSignMoney(signMoney);
			}

			if (!obj.isNull("gender")) {
				String sex = obj.optString("gender");
				
				// Chinese gender words are mapped to codes: "男" becomes "1" and "女" becomes "2".
				// Any other value, such as an already numeric "1", is stored unchanged.
				if (sex.equals("男")) {
					sex = "1";
				} else if (sex.equals("女")) {
					sex = "2";
				}
				info.setSex(sex);
			}

			if (!obj.isNull("daily_gold")) {
				// optJSONArray returns null when the value is not an array, and daily_gold is then
				// left unset.
				JSONArray array = obj.optJSONArray("daily_gold");
				if (array != null) {
					List<Integer> list = new ArrayList<Integer>();
					for (int i = 0; i < array.length(); i++) {
						// A non-numeric element throws here. The outer catch then leaves dailyGold
						// and friends_count unset.
						int temp = array.getInt(i);
						list.add(temp);
					}
					info.setDailyGold(list);
				}
			}
			
			if (!obj.isNull("friends_count")) {
				info.setFriendsCount(obj.optInt("friends_count"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * A non-numeric "type" in any element throws JSONException and makes the whole method return
	 * null, not a partial list.
	 */
	public static List<DrawsInfo> parseDrawsInfoList(String input) {
		if (TextUtils.isEmpty(input) || input.length() < 5) {
			return null;
		}
		try {
			List<DrawsInfo> list = new ArrayList<DrawsInfo>();

			JSONArray array = new JSONArray(input);

			for (int i = 0; i < array.length(); i++) {
				DrawsInfo info = new DrawsInfo();
				JSONObject obj = (JSONObject) array.opt(i);
				if (obj != null) {
					if (!obj.isNull("dname")) {
						String dname = obj.getString("dname");
						info.setDname(dname);
					}
					if (!obj.isNull("link")) {
						String link = obj.getString("link");
						info.setLink(link);
					}
					if (!obj.isNull("gold")) {
						String gold = obj.getString("gold");
						info.setGold(gold);
					}
					if (!obj.isNull("type")) {
						int type = obj.getInt("type");
						info.setType(type);
					}

				}
				list.add(info);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<BoxsInfo> parseBoxsInfoList(String input) {
		if (TextUtils.isEmpty(input) || input.length() < 5) {
			return null;
		}
		try {
			List<BoxsInfo> list = new ArrayList<BoxsInfo>();

			JSONArray array = new JSONArray(input);

			for (int i = 0; i < array.length(); i++) {
				BoxsInfo info = new BoxsInfo();
				JSONObject obj = (JSONObject) array.opt(i);
				if (obj != null) {
					// Each BoxsInfo field is kept as text; getString renders a numeric num or
					// is_open as its decimal string, for example 3 becomes "3".
					if (!obj.isNull("num")) {
						String num = obj.getString("num");
						info.setNum(num);
					}
					if (!obj.isNull("msg")) {
						String msg = obj.getString("msg");
						info.setMsg(msg);
					}
					if (!obj.isNull("gold")) {
						String gold = obj.getString("gold");
						info.setGold(gold);
					}
					if (!obj.isNull("is_open")) {
						String open = obj.getString("is_open");
						info.setIs_open(open);
					}

				}
				list.add(info);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<BannerInfo> parseAdsInfoList(String input) {
		if (TextUtils.isEmpty(input) || input.length() < 5) {
			return null;
		}
		try {
			List<BannerInfo> list = new ArrayList<BannerInfo>();

			JSONArray array = new JSONArray(input);

			for (int i = 0; i < array.length(); i++) {
				BannerInfo info = new BannerInfo();
				JSONObject obj = (JSONObject) array.opt(i);

				if (obj != null) {
					// Both "ad_name" and "bname" fill the same name field. "bname" is read later,
					// so it wins when an element carries both.
					if (!obj.isNull("ad_name")) {
						String mName = obj.getString("ad_name");
						info.setADname(mName);
					}
					if (!obj.isNull("link")) {
						String link = obj.getString("link");
						info.setLink(link);
					}
					if (!obj.isNull("pic")) {
						String icon = obj.getString("pic");
						info.setPicUrl(icon);
					}
					if (!obj.isNull("id")) {
						int id = obj.getInt("id");
						info.setId(id);
					}

					// A non-numeric id or weight aborts the whole list and returns null.
					if (!obj.isNull("weight")) {
						int weight = obj.getInt("weight");
						info.setWeight(weight);
					}
					if (!obj.isNull("bname")) {
						String bName = obj.getString("bname");
						info.setADname(bName);
					}
				}
				list.add(info);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 解析分享信息
	public static ShareInfo parseShareInfo(String input) {
		// Unlike the list parsers, a failure part-way returns the ShareInfo with only the keys
		// read before the error.
		if (TextUtils.isEmpty(input) || input.length() < 4) {
			return null;
		}
		ShareInfo info = new ShareInfo();
		try {
			JSONObject obj = new JSONObject(input);
			if (!obj.isNull("content")) {
				String content = obj.getString("content");
				info.setShareContent(content);
			}
			if (!obj.isNull("title")) {
				String title = obj.getString("title");
				info.setShareTitle(title);
			}
			if (!obj.isNull("link")) {
				String link = obj.getString("link");
				info.setShareUrl(link);
			}
			
			// These keys are camel-cased ("TotleSy", "friendNum") and must match the server
			// exactly, because JSONObject lookups are case-sensitive.
			if (!obj.isNull("TotleSy")) {
				String totleSy = obj.getString("TotleSy");
				info.setTotleSy(totleSy);
			}
			if (!obj.isNull("friendNum")) {
				String friendNum = obj.getString("friendNum");
				info.setFriendNum(friendNum);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

}
