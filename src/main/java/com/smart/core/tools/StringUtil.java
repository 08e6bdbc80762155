/*
 * Static helpers for text handling, form validation and small Android lookups. Each validator
 * checks its rules in order and stops at the first failure: it shows a short toast through
 * ToastHelper explaining the rule and returns false. The other helpers build query URLs,
 * hex-encode MD5 digests, mask phone numbers, split comma lists, read manifest metadata and keep a
 * log string in default shared preferences.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * The literal text "null" also counts as empty, so a value that was turned into a string from
	 * null reads as missing.
	 */
	public static boolean isEmpty(String text) {
		return text == null || "".equals(text) || "null".equals(text);
	}

	public static String makeURL(String p_url, Map<String, Object> params) {

		// Each entry is appended as &name=value, adding '?' first when the base has none. The
		// final replace then drops the '&' right after '?'. Example: base "a/b" with {x=1, y=2}
		// gives "a/b?&x=1&y=2" and then "a/b?x=1&y=2". Pair order follows the map's key iteration,
		// and a null value is written as "null".
		StringBuilder url = new StringBuilder(p_url);
		if (url.indexOf("?") < 0)
			url.append('?');

		for (String name : params.keySet()) {
			url.append('&');
			url.append(name);
			url.append('=');
			url.append(String.valueOf(params.get(name)));
		}

		// 不做URLEncoder.encode处理

		return url.toString().replace("?&", "?");

	}

	/**
	 * Reads the "_data" column of the first row for the uri, or returns null when the cursor has
	 * no rows. The finally block closes the cursor even if the column lookup throws.
	 */
	public static String getPath(Context context, Uri uri) {
		String[] projection = { "_data" };
		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, null);
		String path;
		try {
			path = cursor.moveToFirst() ? cursor.getString(cursor
					.getColumnIndexOrThrow("_data")) : null;
		} finally {
			cursor.close();
		}
		return path;
	}

	/**
	 * Limits text to 16 characters. When an edit pushes the length past 16, it deletes from one
	 * before the selection start to the selection end, which removes the character just typed at
	 * the cursor. It then resets the text while keeping the selection state.
	 */
	public static void checkEditLength(EditText editText, Editable s) {
		int selectionStart = editText.getSelectionStart();
		int selectionEnd = editText.getSelectionEnd();
		if (s.length() > 16) {
			s.delete(selectionStart - 1, selectionEnd);
			editText.setTextKeepState(s);
		}
	}


	/**
	 * A nickname must be non-empty and at least 2 characters long.
	 */
	public static boolean isNicknameOk(String nickname) {
		if (TextUtils.isEmpty(nickname)) {
			ToastHelper.showToastShort("昵称不能为空");
			return false;
		}
		if (nickname.length() < 2) {
			ToastHelper.showToastShort("昵称不符合规则");
			return false;
		}
		return true;
	}


	/**
	 * Each digest byte is masked to 0..255 and written as two lowercase hex digits, with a leading
	 * 0 below 0x10. Byte 0x0A gives "0a", so the result is always 32 characters. MD5 and UTF-8 are
	 * required on every Java platform, so the wrapped exceptions do not occur in practice.
	 */
	public static String md5(String pwd) {
		String algorithm = "MD5";
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("NoSuchAlgorithmException", e);
		}

		String result = null;
		try {
			byte[] bs = digest.digest(pwd.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(bs.length * 2);
			for (byte b : bs) {
				if (((int) b & 0xFF) < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString((int) b & 0xFF));
			}
			result = hex.toString();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UnsupportedEncodingException", e);
		}

		return result;
	}
	public static String md5(String pwd, String salt) {
		String algorithm = "MD5";
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("NoSuchAlgorithmException", e);
		}

		String result = null;
		try {
			byte[] bs = digest.digest(pwd.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(bs.length * 2);
			for (byte b : bs) {
				if (((int) b & 0xFF) < 0x10) {
					hex.append("0");
				}
				hex.append(Integer.toHexString((int) b & 0xFF));
			}
			result = hex.toString();
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UnsupportedEncodingException", e);
		}

		return result;
	}

	/**
	 * 用户名字验证
	 */
	public static boolean isUsernameOk(String username) {
		if (TextUtils.isEmpty(username)) {
			ToastHelper.showToastShort("用户名不能为空");
			return false;
		}
		// Accepts lengths from 2 to 33. The non-short-circuit | still gives the logical OR of both
		// comparisons.
		if (username.length() < 2 | username.length() > 33) {
			ToastHelper.showToastShort("用户名长度3-32位");
			return false;
		}

		// 正则表达式，只允许汉字，字母，数字
		Pattern patternName = Pattern.compile("^[A-Za-z0-9\\u4e00-\u9fa5]+$");
		// The pattern matches the whole string: one or more ASCII letters, digits or CJK
		// ideographs in the range U+4E00 to U+9FA5.
		if (patternName.matcher(username).matches()) {

		} else {
			ToastHelper.showToastShort("用户名不能含有特殊字符");
			return false;
		}
		return true;
	}

	/**
	 * 密码验证。这里也是两次验证
	 */
	public static boolean isPaswordOk(String password) {
		// The only password rules are non-empty and at least 6 characters.
		if (TextUtils.isEmpty(password)) {
			ToastHelper.showToastShort("密码不能为空");
			return false;
		}
		if (password.length() < 6) {
			ToastHelper.showToastShort("密码长度至少6位");
			return false;
		}
		return true;
	}

	/**
	 * 邮箱验证
	 */
	public static boolean isEmailOk(String email) {

		if (TextUtils.isEmpty(email)) {
			ToastHelper.showToastShort("邮箱不能为空");
			return false;
		}
		// The only email rule beyond non-empty is that an '@' appears somewhere.
		if (!email.contains("@")) {
			ToastHelper.showToastShort("邮箱不符合规则");
			return false;
		}
		return true;
	}

	/**
	 * 手机验证
	 */
	public static boolean isPhoneOk(String phone) {

		if (TextUtils.isEmpty(phone)) {
			ToastHelper.showToastShort("电话号码不能为空");
			return false;
		}
		// The number must be exactly 11 characters, all ASCII digits 0-9. Both failures show the
		// same message.
		if (phone.length() != 11) {
			ToastHelper.showToastShort("电话号码必须为11位数字");
			return false;
		}
		if (!phone.matches("[0-9]+")) {
			ToastHelper.showToastShort("电话号码必须为11位数字");
			return false;
		}
		return true;
	}

	/**
	 * 隐藏手机号中间四位
	 */
	public static String hidePhoneNumber(String phoneNumber) {
		// Masks only an 11-digit number that also matches the phoneNumber pattern, and returns
		// other input unchanged. Example: "13812345678" becomes "138" + "****" + "5678" =
		// "138****5678".
		String result = phoneNumber;
		if (phoneNumber.length() == 11
				&& TextUtils.isDigitsOnly(phoneNumber)) {
			if (StringUtil.phoneNumber.matcher(phoneNumber).matches()) {
				result = phoneNumber.substring(0, 3) + "****"
						+ phoneNumber.substring(7, 11);
			}
		}
		return result;
	}

	/**
	 * Get the value of the metadata with key
	 *
	 * @param context
	 * @param metaKey
	 *            The key of the metadata
	 * @return The value of the metadata
	 */
	public static String getMetaValue(Context context, String metaKey) {
		String metaValue = null;
		// Returns null for null arguments, a missing meta-data bundle, a missing key or a
		// non-string value. If the package lookup fails, it logs the error under TAG and also
		// returns null.
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (applicationInfo != null) {
				bundle = applicationInfo.metaData;
			}
			if (null != bundle) {
				metaValue = bundle.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "error " + e.getMessage());
		}
		return metaValue;
	}

	/**
	 * 按英文逗号把用户输入的String拆分为List
	 */
	public static List<String> getTagsList(String originalText) {

		// Null or empty input returns null, not an empty list.
		if (TextUtils.isEmpty(originalText)) {
			return null;
		}

		List<String> tags = new ArrayList<String>();
		int indexOfComma = originalText.indexOf(',');
		String tag;
		// Splits at each comma without trimming and keeps empty pieces. "a,,b," gives ["a", "",
		// "b", ""].
		while (indexOfComma != -1) {
			tag = originalText.substring(0, indexOfComma);
			tags.add(tag);
			originalText = originalText.substring(indexOfComma + 1);
			indexOfComma = originalText.indexOf(',');
		}

		tags.add(originalText);
		return tags;
	}
	
	public static String logStringCache = "";

	public static final String TAG = "PushDemoActivity";

	/**
	 * Compiled once and used only by hidePhoneNumber for its prefix check.
	 */
	private static final Pattern phoneNumber = Pattern
			.compile("^((13[0-9])|(15[^4,\\D])|(17[678])|(18[0,0-9]))\\d{8}$");

	/**
	 * Shares the "log_text" key with setLogText and returns "" when nothing has been stored.
	 */
	public static String getLogText(Context context) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		return sp.getString("log_text", "");
	}

	public static void setLogText(Context context, String text) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("log_text", text);
		// commit writes synchronously, so the value is saved before the method returns.
		editor.commit();
	}

	/**
	 * Accepts url only when it is non-null and starts with "http", which also covers "https".
	 * Otherwise it returns defaultUrl, which may itself be null.
	 */
	public static String checkUrl(String defaultUrl, String url) {

		// 判断返回数据中是否有url，如果没有url使用默认的，如果url没有http则也使用默认的
		if (url != null && url.startsWith("http")) {
			return url;
		}
		return defaultUrl;
	}

}
