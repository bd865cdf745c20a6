package com.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lib.bean.common.Result;
import com.lib.bean.data.UserInfo;
import com.norrirex.ECKit;
import com.norrirex.URLSetting;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Text helpers: names, times, the server's messages and the checks of the forms. */
public class StringUtils {

	public static final DateFormat sdfyyyMMddChar = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
	public static final DateFormat sdfyyyMMddCharmmhh = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
	public static final DateFormat sdfmmhh = new SimpleDateFormat("HH:mm", Locale.CHINA);
	public static final DateFormat sdfyyyMMddChar_ = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** The nickname, else the user name, else "". */
	public static String getUserName(UserInfo user) {
		if (user == null) {
			return "";
		}
		if (!TextUtils.isEmpty(user.getNickName())) {
			return user.getNickName();
		}
		return user.getUsername() == null ? "" : user.getUsername();
	}

	/** How long ago: just now, minutes, hours, days, else the date. */
	public static String getTimeForChar(Long time) {
		if (time == null) {
			return "";
		}
		long ago = System.currentTimeMillis() - time;
		if (ago < MINUTE) {
			return "刚刚";
		} else if (ago < HOUR) {
			return ago / MINUTE + "分钟前";
		} else if (ago < DAY) {
			return ago / HOUR + "小时前";
		} else if (ago < 7 * DAY) {
			return ago / DAY + "天前";
		}
		return getTimeForChar(sdfyyyMMddChar, time / 1000);
	}

	/** The time, in seconds, in the given format. */
	public static String getTimeForChar(DateFormat format, Long time) {
		if (time == null) {
			return "";
		}
		synchronized (format) {
			return format.format(new Date(time * 1000L));
		}
	}

	/** A failure answer in the server's form, so that it parses as a Result with result -1. */
	public static String getFormatMessage(String code, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", Result.RESULT_FAIL);
		m.put("errorCode", code);
		m.put("message", msg);
		return com.norrirex.Constant.gson.toJson(m);
	}

	public static String getFormatMessage(int code, Exception e) {
		return getFormatMessage(String.valueOf(code), e == null ? "" : String.valueOf(e.getMessage()));
	}

	public static String getFormatMessage(int code, String msg) {
		return getFormatMessage(String.valueOf(code), msg);
	}

	public static String getErrorMessage(Result<?> result) {
		return getErrorMessage(result, "");
	}

	/** The server's message of a failed answer, else the given default. */
	public static String getErrorMessage(Result<?> result, String def) {
		if (result != null && !TextUtils.isEmpty(result.getMessage())) {
			return result.getMessage();
		}
		return def;
	}

	/** Joins the items with commas, no brackets. */
	public static String getArrayString(List<?> list) {
		return list == null ? "" : TextUtils.join(",", list);
	}

	/** A server-relative image path made absolute; empty and absolute ones stay as they are. */
	public static String getHeadUrl(String url) {
		if (TextUtils.isEmpty(url) || url.contains("://")) {
			return url;
		}
		return URLSetting.URL_BASE + (url.startsWith("/") ? url.substring(1) : url);
	}

	public static boolean isEmpty(Object obj) {
		return obj == null || TextUtils.isEmpty(obj.toString().trim());
	}

	public static String verifyTitle(String title) {
		if (isEmpty(title)) {
			return "请输入标题";
		}
		return title.trim().length() > 50 ? "标题不能超过50个字" : null;
	}

	public static String verifyContent(String content) {
		return isEmpty(content) ? "请输入内容" : null;
	}

	/** An error text, or null for a phone number of 6 to 15 digits. */
	public static String verifyPhoneNum(String phone) {
		if (isEmpty(phone)) {
			return "请输入手机号";
		}
		return phone.trim().matches("\\d{6,15}") ? null : "请输入正确的手机号";
	}

	public static String verifyPhoneAndPass(String phone, String password) {
		String error = verifyPhoneNum(phone);
		if (error != null) {
			return error;
		}
		if (isEmpty(password)) {
			return "请输入密码";
		}
		return password.length() < 6 ? "密码至少6位" : null;
	}

	public static String verifyPhoneAndPassAndCap(String phone, String password, String captcha) {
		String error = verifyPhoneAndPass(phone, password);
		if (error != null) {
			return error;
		}
		return isEmpty(captcha) ? "请输入验证码" : null;
	}

	private static String getMetaValue(Context ctx, String name) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getWechatMetaValue(Context ctx) {
		return getMetaValue(ctx, "WECHAT_APPID");
	}

	public static String getQQAPPKEYMetaValue(Context ctx) {
		return getMetaValue(ctx, "QQ_APPID");
	}

	public static String formateMB(double mb) {
		return String.format(Locale.US, "%.2fMB", mb);
	}

	public static String getString(int resId) {
		return ECKit.getString(resId);
	}

	/** The class room's page on the server, for this user. */
	public static String getRoomUrl(String roomId, UserInfo user, Long cId) {
		return URLSetting.URL_REQUEST + URLSetting.URL_DUOBEI_URL + "?roomId=" + roomId + "&cId=" + cId
				+ "&userId=" + (user == null ? -1 : user.getUserId()) + "&nickName=" + getUserName(user);
	}

	/** The title with each place of the keyword coloured. */
	public static CharSequence getArticleSearchSpan(String title, String keywords) {
		if (title == null) {
			return "";
		}
		SpannableString span = new SpannableString(title);
		if (!TextUtils.isEmpty(keywords)) {
			for (int i = title.indexOf(keywords); i >= 0; i = title.indexOf(keywords, i + keywords.length())) {
				span.setSpan(new ForegroundColorSpan(Color.rgb(0x2E, 0x7D, 0x32)), i, i + keywords.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
