/*
 * Process-wide store for the signed-in user's tokens, identity and settings, backed by one private
 * SharedPreferences file. Every write is committed synchronously. The user profile is parsed from
 * JSON once and then served from the in-memory userInfo map until saveUserInfo replaces it or
 * clearUserInfo drops it. Most public methods synchronize on the single instance so the cache and
 * the preferences change together.
 */
package cn.milalia.core.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

/**
 * 本地保存的用户信息：接口token、登录token、用户id、昵称、密码、用户资料和视频质量，
 * 保存在SharedPreferences中（用户资料以JSON保存）。
 */
public class UserInfoManager {
	private static final String PREFS = "milalia_user";
	private static UserInfoManager instance;

	private final SharedPreferences sp;
	private HashMap<String, Object> userInfo;

	private UserInfoManager(Context context) {
		sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context decides which preferences are used; contexts passed on later
	 * calls are ignored.
	 */
	public static synchronized UserInfoManager getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new UserInfoManager(app != null ? app : context);
		}
		return instance;
	}

	private String get(String key) {
		return sp.getString(key, null);
	}

	private void put(String key, String value) {
		// commit writes to disk before returning, so a value is stored by the time its setter
		// returns. Passing null removes the key, as SharedPreferences does.
		sp.edit().putString(key, value).commit();
	}

	/** 接口token（POST /token 得到），空表示需要重新获取 */
	public synchronized String getToken() {
		return get("token");
	}

	public synchronized void setToken(String token) {
		put("token", token);
	}

	/** 用户登录后得到的token */
	public synchronized String getUserAuthToken() {
		return get("authtoken");
	}

	public synchronized void setAuthToken(String authToken) {
		put("authtoken", authToken);
	}

	/** 已登录用户的id，没有登录时为null */
	public synchronized String getUserId() {
		return get("userid");
	}

	public synchronized void setUserId(String userId) {
		put("userid", userId);
	}

	public synchronized String getNickname() {
		return get("nickname");
	}

	public synchronized void setNickname(String nickname) {
		put("nickname", nickname);
	}

	/** 用户输入的密码，没有时为"" */
	public synchronized String getPassword() {
		String password = get("password");
		return password == null ? "" : password;
	}

	public synchronized void setPassword(String password) {
		put("password", password);
	}

	/** 用户名（昵称），没有时为"" */
	public synchronized String getUsername() {
		String name = getNickname();
		return name == null ? "" : name;
	}

	/** 绑定的手机号码，没有时为null */
	public synchronized String getPhone() {
		Object phone = getUserInfo().get("phone");
		// An empty stored phone counts as absent: "" gives null, and getAccount then falls back to
		// the nickname.
		return phone == null || String.valueOf(phone).length() == 0 ? null : String.valueOf(phone);
	}

	/** 登录用的帐号：有手机号码时为手机号码，否则为昵称 */
	public synchronized String getAccount() {
		String phone = getPhone();
		return phone != null ? phone : getUsername();
	}

	/** 缓存的用户资料，从不为null；调用者修改后用saveUserInfo保存 */
	public synchronized HashMap<String, Object> getUserInfo() {
		// Parsed only on first use, or on the next use after clearUserInfo. A missing entry, or
		// JSON that Hashon returns null for, gives an empty map that is cached but not saved.
		if (userInfo == null) {
			String json = get("userinfo");
			HashMap<String, Object> map = json == null ? null : new Hashon().<Object>fromJson(json);
			userInfo = map != null ? map : new HashMap<String, Object>();
		}
		// Returns the cached map itself. Changes a caller makes are seen by every reader at once,
		// but they reach disk only through saveUserInfo.
		return userInfo;
	}

	public HashMap<String, Object> getUserInfoMap() {
		return getUserInfo();
	}

	public HashMap<String, Object> getUser() {
		return getUserInfo();
	}

	/** 替换并保存用户资料 */
	public synchronized void saveUserInfo(HashMap<String, Object> info) {
		userInfo = info != null ? info : new HashMap<String, Object>();
		put("userinfo", new Hashon().fromHashMap(userInfo));
	}

	public void setUserInfo(HashMap<String, Object> info) {
		saveUserInfo(info);
	}

	public void saveUser(HashMap<String, Object> info) {
		saveUserInfo(info);
	}

	/** 退出登录：清除用户id、昵称、密码、登录token和用户资料（接口token保留） */
	public synchronized void clearUserInfo() {
		// The interface token and the video quality survive logout. userInfo is reset to null so
		// the next read sees the emptied store.
		sp.edit().remove("userid").remove("nickname").remove("password").remove("authtoken")
				.remove("userinfo").commit();
		userInfo = null;
	}

	public void clearUser() {
		clearUserInfo();
	}

	/** 上传视频的质量（码率） */
	public synchronized int getVideoQuality() {
		// Returns getDefaultVideoQuality when no quality has ever been stored.
		return sp.getInt("videoquality", getDefaultVideoQuality());
	}

	public synchronized void setVideoQuality(int quality) {
		sp.edit().putInt("videoquality", quality).commit();
	}

	public int getDefaultVideoQuality() {
		return 614400;
	}
}
