/*
 * Static Android helpers for screen density and size, package and version lookups, and device
 * identifiers. It also covers Base64 and MD5 strings, timestamp formatting, list shuffling, debug
 * logging and coloured text spans. The methods are independent, apart from a few links. getIMEI
 * falls back to getUUID. randomList checks its input with isEmptyList. The one-argument log uses
 * the shared TAG. Most lookups catch their exceptions and return an empty string, null, 0 or false
 * instead.
 */
package com.tencent.tmsecure.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class ToolUtil {

	private final static String TAG = "adManage";
	public final static String UTF_8 = "UTF-8";

	/**
	 * dp to pix
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
		// density 2.75 gives 27.5 + 0.5, which is 28.
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean fileIsExists(String strFile) {

		Log.e(TAG, " ---- Environment.getExternalStorageState() strFile ="
				+ strFile);
		// A path that is missing, or that makes File construction throw (such as null), yields
		// false.
		try {
			File f = new File(strFile);
			if (f.exists()) {
				return true;
			}

		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 将秒级时间戳格式化为 yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateToString(long time) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seconds are multiplied by 1000 because Date takes milliseconds. The result is formatted
		// in the device's default time zone.
		return sdf.format(new Date(time * 1000));
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * 获取手机IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// An empty or null device ID is replaced by a fresh random UUID, so such devices get a
			// different value per call. Any exception, such as a missing phone-state permission,
			// yields "".
			String imei = telephonyManager.getDeviceId();
			if (TextUtils.isEmpty(imei)) {
				imei = getUUID();
			}
			return imei;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	public static String base64Enc(String str) {
		try {
			// Base64.DEFAULT wraps lines and appends a newline to the output.
			return Base64.encodeToString(str.getBytes(UTF_8), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String base64Dec(String str) {
		try {
			// Malformed Base64 throws IllegalArgumentException, which is caught and turned into
			// "".
			return new String(Base64.decode(str.getBytes(UTF_8), Base64.DEFAULT), UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getMD5(String str) {
		byte[] digest = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Hashes the bytes in the platform default charset, not the UTF_8 constant.
			md.update(str.getBytes());
			digest = md.digest();
		} catch (NoSuchAlgorithmException e) {
			Log.e("adManage", "getMD5 (NoSuchAlgorithmException)", e);
		}
		// Signum 1 reads the digest as a positive number. toString(16) drops leading zeros, so the
		// loop pads to 32 hex digits: a digest starting with byte 0x0a prints 31 digits and gets
		// one "0" prepended.
		BigInteger bigInt = new BigInteger(1, digest);
		StringBuilder md5 = new StringBuilder(bigInt.toString(16));
		while (md5.length() < 32)
			md5.insert(0, "0");
		return md5.toString();
	}

	public static String getPackageName(Context context) {
		String packageName = null;
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// Stays null if the package lookup throws.
			packageName = pkg.packageName;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return packageName;
	}

	/**
	 * 获取手机名称
	 */
	public static String getPhoneModel() {
		try {
			// Brand and model are joined with no separator.
			return Build.BRAND + Build.MODEL;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	public static int getRandom() {
		// Math.random() is in [0, 1), so the result ranges from 0 to 9999.
		return (int) (Math.random() * 10000);
	}
	
	/**
	 * 判断传入List是否为空
	 */
	public static <V> boolean isEmptyList(ArrayList<V> list) {

		return null == list || list.size() == 0;

	}
	/**
	 * 返回打乱顺序的列表（会清空传入的列表）
	 */
	public static <V> ArrayList<V> randomList(ArrayList<V> ids) {

		// A null or empty input is returned as the same reference, not a new list.
		if (isEmptyList(ids)) {
			return ids;
		}

		ArrayList<V> list = new ArrayList<V>(ids.size());

		Random rand;
		do {
			rand = new Random();
			// Each pass moves one randomly chosen remaining element to the result: [a, b, c] takes
			// three passes and leaves ids empty.
			list.add(ids.remove(Math.abs(rand.nextInt(ids.size()))));
		} while (ids.size() > 0);

		return list;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		return context.getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		return context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 获取当前版本号
	 */
	public static int getVersionCode(Context ctx) {
		// Returns 0 when the package is not found.
		int versionCode = 0;
		try {
			versionCode = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 获得版本名称
	 */
	public static String getVersionName(Context context) {
		// Returns "" when the package is not found.
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;

	}

	public static boolean isPkgInstalled(Context ctx, String pkgName) {
		PackageInfo pi = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			// pi stays null on any exception, so the result is true only when the lookup
			// succeeded.
			pi = pm.getPackageInfo(pkgName, 0);
		} catch (Exception e) {
			Log.e("adManage", "IsPkgInstalled (Throwable)", e);
		}
		return pi != null;
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void setBtnViewColor(Context context, Button btnView,
			String str, int start, int end, int txtColor, float rateNumber) {
		SpannableString ss = new SpannableString(str);
		ForegroundColorSpan fcs = new ForegroundColorSpan(txtColor);
		// Colour and relative size both cover [start, end); a rateNumber of 1.5 draws that range
		// at 150% size. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
		ss.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(rateNumber), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnView.setText(ss);

	}

	public static void setTextViewColor(Context context, TextView txtView,
			String str, int start, int end, int txtColor, float rateNumber) {
		// Same styling as setBtnViewColor, applied to a TextView.
		SpannableString ss = new SpannableString(str);
		ForegroundColorSpan fcs = new ForegroundColorSpan(txtColor);
		ss.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(rateNumber), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtView.setText(ss);

	}
}
