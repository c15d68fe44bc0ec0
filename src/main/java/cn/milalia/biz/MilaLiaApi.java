/*
 * Static gateway between the app and a remote video service. Public entry points each start a task
 * object, and the task code calls back into the helpers here: getDeviceId and getAuthToken supply
 * identity, and postRequest turns a request map into encrypted JSON and posts it. sendRequest,
 * decodeResponse and parseResponse then turn the encrypted reply into a map or throw. sendResult
 * packs the outcome into a Message for the caller's Callback. The auth token is shared state
 * cached in UserInfoManager, fetched on demand and cleared when the server answers 402.
 */
package cn.milalia.biz;

import android.media.MediaMetadataRetriever;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.milalia.core.biz.MilaLiaBase;
import cn.milalia.core.biz.UploadOffsetNotFoundException;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.recorder.ErrorLogger;

import com.mob.commons.authorize.DeviceAuthorizer;
import com.mob.tools.network.ByteArrayPart;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class MilaLiaApi extends MilaLiaBase {
	private static final String apiBaseUrl = "http://api.rec.vendor.example";
	private static final String avatarUploadUrl = "http://avatar.vendor.example/upload";
	private static final String imageUploadUrl = "http://image.rec.vendor.example/upload";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	@Override
	protected void initConfig() {
		// Mirrors the inherited app key and secret into SmsSdkInitializer's static fields, so that
		// code sees the same credentials once configuration runs.
		SmsSdkInitializer.appKey = appKey;
		SmsSdkInitializer.appSecret = appSecret;
	}

	static String getDeviceId() {
		// Returns the id produced by DeviceAuthorizer for the MilaLiaProduct identity; callers use
		// it both as the duid field and as key material for encrypting a request and decrypting
		// its reply.
		return DeviceAuthorizer.authorize(context, new MilaLiaProduct());
	}

	private static String getAppInfoUrl() {
		return apiBaseUrl + "/app/info";
	}

	private static String getTokenUrl() {
		return apiBaseUrl + "/token";
	}

	static String getAuthToken() throws IOException {
		// Everything below is wrapped so that any failure, including a missing result map or a
		// non-string token, leaves as the original throwable through rethrow despite the
		// IOException signature.
		try {
			UserInfoManager uim = UserInfoManager.getInstance(context);
			String token = uim.getToken();
			// A stored non-empty token is reused; the network is contacted only when none is
			// cached, for example after readResponse clears it on a 402 reply.
			if (TextUtils.isEmpty(token)) {
				HashMap<String, Object> req = new HashMap<String, Object>();
				req.put("appkey", appKey);
				String deviceToken = getDeviceId();
				req.put("duid", deviceToken);
				// The token request is encrypted with the literal key string passed as deviceToken
				// instead of the device id, and carries no auth token since none exists yet; the
				// reply must hold result.token.
				HashMap<String, Object> ret = postRequest(getTokenUrl(), req, "TOKEN_REQUEST_KEY", null, false);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> ret2 = (HashMap<String, Object>) ret.get("result");
				token = (String) ret2.get("token");
				// An empty token means the request yielded none, so the whole reply is serialised
				// into the exception message for the caller.
				if (TextUtils.isEmpty(token)) {
					Hashon hashon = new Hashon();
					throw new Throwable(hashon.fromHashMap(ret));
				}
				// Caching the token here lets later requests skip this round trip until
				// readResponse clears it.
				uim.setToken(token);
			}
			return token;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	static String getLoginUrl() {
		return apiBaseUrl + "/user/login/v2";
	}

	static String getSignupUrl() {
		return apiBaseUrl + "/signup";
	}

	static String getAvatarUploadUrl() {
		return avatarUploadUrl;
	}

	private static String getSubmitVideoUrl() {
		return apiBaseUrl + "/video/submit";
	}

	private static String getPolyvUrl() {
		return apiBaseUrl + "/polyv/getPolyv";
	}

	private static String getPolyvInfoUpdateUrl() {
		return apiBaseUrl + "/video/polyvinfo/update";
	}

	private static String getCheckPhoneUrl() {
		return apiBaseUrl + "/user/checkphone";
	}

	static String getDownloadAppUrl() {
		return apiBaseUrl + "/event/downloadapp";
	}

	static String getInstallUrl() {
		return apiBaseUrl + "/event/install";
	}

	static String getPlayUrl() {
		return apiBaseUrl + "/event/play";
	}

	static String getSnsShareUrl() {
		return apiBaseUrl + "/event/snsshare";
	}

	static String getSlideViewUrl() {
		return apiBaseUrl + "/event/slide/view";
	}

	static String getSlideClickUrl() {
		return apiBaseUrl + "/event/slide/click";
	}

	static String getBannerUrl() {
		return apiBaseUrl + "/app/banner";
	}

	static String getVideoDetailUrl() {
		return apiBaseUrl + "/video/detail";
	}

	static String getUserLikeUrl() {
		return apiBaseUrl + "/video/like/user";
	}

	static String getVideoLikeUrl() {
		return apiBaseUrl + "/video/like";
	}

	static String getCommentUrl() {
		return apiBaseUrl + "/video/comment";
	}

	static String getVideoCommentsUrl() {
		return apiBaseUrl + "/video/comments";
	}

	static String getAppVideosUrl() {
		return apiBaseUrl + "/app/videos";
	}

	static String getUserVideosUrl() {
		return apiBaseUrl + "/user/videos";
	}

	static String getRecommendUrl() {
		return apiBaseUrl + "/videos/recommend";
	}

	static String getWarningUrl() {
		return apiBaseUrl + "/video/warning";
	}

	static String getUserBaseInfoUrl() {
		return apiBaseUrl + "/user/baseinfo";
	}

	static String getNicknameUrl() {
		return apiBaseUrl + "/user/nickname";
	}

	static String getAvatarUrl() {
		return apiBaseUrl + "/user/avatar";
	}

	static String getChangePasswordUrl() {
		return apiBaseUrl + "/user/changepassword";
	}

	static String getBindPhoneUrl() {
		return apiBaseUrl + "/user/bindphone";
	}

	private static String getErrorDescription(int status) {
		try {
			// Looks up a string resource named after the status, e.g. status 402 gives
			// srec_error_desc_402; null is returned when no such resource exists or the lookup
			// throws.
			String resName = "srec_error_desc_" + status;
			int id = R.getStringRes(context, resName);
			if (id > 0) {
				return context.getString(id);
			}
		} catch (Throwable e) {
			ErrorLogger.getInstance().w(e);
		}
		return null;
	}

	/***************************** upload video file methods **************************/
	static ArrayList<KVPair<String>> buildUploadParams(byte[] data, String token) throws Throwable {
		// Builds the form fields sent beside the encrypted body; the token argument receives the
		// auth token from sendRequest and is sent as an empty string when missing.
		ArrayList<KVPair<String>> params = new ArrayList<KVPair<String>>();
		params.add(new KVPair<String>("appkey", appKey));
		params.add(new KVPair<String>("token", TextUtils.isEmpty(token) ? "" : token));
		// The hash is the CRC32 of the bytes actually posted, which are the encrypted (and
		// possibly gzipped) payload, not the plain JSON.
		params.add(new KVPair<String>("hash", Data.CRC32(data)));
		params.add(new KVPair<String>("recver", "1.4.1"));
		params.add(new KVPair<String>("recplat", platform));
		UserInfoManager uim = UserInfoManager.getInstance(context);
		String authToken = uim.getUserAuthToken();
		// The user's own auth token is optional, and the field is left out entirely, not sent
		// empty, when the user has none.
		if (!TextUtils.isEmpty(authToken)) {
			params.add(new KVPair<String>("authtoken", authToken));
		}
		return params;
	}

	private static HashMap<String, Object> sendRequest(String url, String token, String authToken, byte[] data) {
		try {
			// The already-encoded payload becomes the raw request body, while the form parameters
			// travel alongside it.
			ByteArrayPart baPart = new ByteArrayPart();
			baPart.append(data);

			ArrayList<KVPair<String>> params = buildUploadParams(data, authToken);

			final HashMap<String, Object> result = new HashMap<String, Object>();
			NetworkHelper net = new NetworkHelper();
			// RetryPostCallback receives the same result map, and after rawPost returns that map
			// is the only place the reply is read from.
			net.rawPost(url, params, baPart, new RetryPostCallback(data, net, url, baPart, result), null);
			// An empty map means nothing was recorded for the exchange, which is reported as an
			// empty response.
			if (result == null || result.size() <= 0) {
				throw new Throwable("Response is empty");
			}

			// Without body bytes, the map's other entries, such as a status and description,
			// become the exception message.
			byte[] resp = (byte[]) result.get("bResp");
			if (resp == null || resp.length <= 0) {
				Hashon hashon = new Hashon();
				throw new Throwable(hashon.fromHashMap(result));
			}

			// The reply is decrypted with the same device-token key used for the request, then
			// must pass parseResponse's 200 status check.
			String json = decodeResponse(resp, token);
			ErrorLogger.getInstance().d("resp: " + json);
			HashMap<String, Object> retMap = parseResponse(json);
			return retMap;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	static String uploadVideoFile(String url, long offset, String writeToken, String title, String desc, String ext) {
		try {
			// Final-Length carries the offset argument and writeToken authorises the write; both
			// go as headers, not form fields.
			ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
			headers.add(new KVPair<String>("Final-Length", String.valueOf(offset)));
			headers.add(new KVPair<String>("writeToken", writeToken));

			ArrayList<KVPair<String>> form = new ArrayList<KVPair<String>>();
			// Title, desc and ext are each added only when non-empty, so absent values are not
			// sent at all.
			if (!TextUtils.isEmpty(title)) {
				form.add(new KVPair<String>("title", title));
			}
			if (!TextUtils.isEmpty(desc)) {
				form.add(new KVPair<String>("desc", desc));
			}
			if (!TextUtils.isEmpty(ext)) {
				form.add(new KVPair<String>("ext", ext));
			}

			NetworkHelper net = new NetworkHelper();
			HashMap<String, Object> resultMap = new HashMap<String, Object>();
			net.getHttpPostResponse(url, form, null, headers, new UploadResultHandler(resultMap, url), null);
			// The video id is whatever UploadResultHandler stored under vid; if it stored nothing,
			// the method returns null instead of throwing.
			return (String) resultMap.get("vid");
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/***************************** encode and decode data **************************/
	private static byte[] encodeRequest(HashMap<String, Object> data, String deviceToken, boolean gzip)
			throws IOException {
		try {
			Hashon hashon = new Hashon();
			// The map becomes JSON first, then is encrypted, then optionally compressed;
			// decodeResponse reverses only the encryption step.
			String json = hashon.fromHashMap(data);
			ErrorLogger.getInstance().d("data before encode: " + json);
			byte[] encodedData;
			// rawMD5 of the device token yields 16 bytes, exactly the key length AES-128 needs, so
			// any token string maps to a usable key.
			encodedData = Data.AES128Encode(Data.rawMD5(deviceToken), json);
			// Every call in these files passes false; when requested, compression wraps the
			// ciphertext, not the JSON.
			if (gzip) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				GZIPOutputStream gos = new GZIPOutputStream(baos);
				gos.write(encodedData);
				gos.flush();
				// Closing the gzip stream writes its trailer, so baos is read only after close to
				// get a complete archive.
				gos.close();
				encodedData = baos.toByteArray();
			}
			return encodedData;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	private static String decodeResponse(byte[] data, String deviceToken) throws Throwable {
		byte[] decodedData;
		// Uses the same MD5-derived key as encodeRequest, so the caller must pass the same token
		// that encrypted the request.
		decodedData = Data.AES128Decode(Data.rawMD5(deviceToken), data);
		String json = new String(decodedData, "utf-8");
		// An empty decoded string is rejected here, so parseResponse always receives some text.
		if (TextUtils.isEmpty(json)) {
			throw new Throwable("Response is empty");
		}
		return json;
	}

	static HashMap<String, Object> parseResponse(String json) throws Throwable {
		Hashon hashon = new Hashon();
		// A null or empty parse result is treated as an empty response rather than as a status
		// error.
		HashMap<String, Object> resp = hashon.fromJson(json);
		if (resp == null || resp.size() <= 0) {
			throw new Throwable("Response is empty");
		}
		Object statusObj = resp.get("status");
		// A missing or non-integer status makes the raw JSON the exception message.
		if (statusObj == null || !(statusObj instanceof Integer)) {
			throw new Throwable(json);
		}
		int status = (Integer) statusObj;
		// Any status other than 200 fails. The map gets a localized description, which may be
		// null, and is re-serialised as the message; checkPhoneRegistered searches this text for
		// its 422 test.
		if (status != 200) {
			resp.put("description", getErrorDescription(status));
			throw new Throwable(hashon.fromHashMap(resp));
		}
		return resp;
	}

	/**
	 * Shared send path for the task classes. It adds plat=1 to the caller's map, so that map is
	 * changed, then encrypts it with the device token and posts it with the auth token as a form
	 * field. It returns the parsed reply only when its status is 200; failures surface as thrown
	 * throwables, checked or not.
	 */
	static HashMap<String, Object> postRequest(String url, HashMap<String, Object> data, String deviceToken,
			String authToken, boolean gzip) throws IOException {
		// for debug url
		ErrorLogger.getInstance().d("               url: " + url);
		// plat
		data.put("plat", 1);
		byte[] encodedData = encodeRequest(data, deviceToken, gzip);
		return sendRequest(url, deviceToken, authToken, encodedData);
	}

	static void sendResult(int action, Object result, Callback callback) {
		// Action 0 means failure, and result must then be a Throwable; any other action passes
		// result through as-is, as the tasks do with 1.
		if (action == 0) {
			Throwable t = (Throwable) result;
			// Logging the error to Logcat happens only when debug is set; the message is sent
			// either way.
			if (debug) {
				Log.e("MILALIA", t.getMessage(), t);
			}
			// A null callback is only logged; the message is still built and handed to UIHandler
			// with that null callback.
			if (callback == null) {
				ErrorLogger.getInstance().d("=====================");
				ErrorLogger.getInstance().d("throwResult catches error but callback param is null");
				ErrorLogger.getInstance().d(t);
				ErrorLogger.getInstance().d("=====================");
			}
		}

		// arg1 carries the action and obj the result, so a Callback tells success from failure by
		// arg1.
		Message msg = new Message();
		msg.arg1 = action;
		msg.obj = result;
		UIHandler.sendMessage(msg, callback);
	}

	static void readResponse(HttpConnection conn, HashMap<String, Object> res) throws IOException {
		int responseCode = conn.getResponseCode();
		// A non-200 response stores no bResp; only an SDK-REASON header value, if present, is kept
		// as errorMessage.
		if (responseCode != 200) {
			// 402 clears the cached auth token, so the next getAuthToken call requests a fresh
			// one.
			if (responseCode == 402) {
				UserInfoManager uim = UserInfoManager.getInstance(context);
				uim.setToken("");
			}
			// Header names are compared exactly, and only the first value of the first matching
			// header is stored.
			for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
				if ("SDK-REASON".equals(entry.getKey())) {
					res.put("errorMessage", entry.getValue().get(0));
					break;
				}
			}
		} else {
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The body is copied in 64 KiB chunks until read returns end of stream; a 200 reply
			// with no body yields an empty array.
			byte[] b = new byte[1024 * 64];
			int sum = is.read(b);
			while (sum > 0) {
				baos.write(b, 0, sum);
				sum = is.read(b);
			}
			baos.flush();
			is.close();
			baos.close();
			res.put("bResp", baos.toByteArray());
		}
		// When no body bytes exist, whether from an error status or an empty 200 body, the status
		// code and its resource description are stored so sendRequest can report them.
		byte[] bResp = (byte[]) res.get("bResp");
		if (bResp == null || bResp.length <= 0) {
			res.put("status", responseCode);
			res.put("description", getErrorDescription(responseCode));
		}
	}

	/**
	 * Each public entry point like this one only builds a task labelled with a path string and
	 * starts it; the shown tasks report their outcome through sendResult to the given Callback,
	 * not through a return value.
	 */
	public static void loadAppInfo(String appKey, Callback callback) {
		new AppInfoTask("getAppInfo", callback, appKey).start();
	}

	/*
	 * 加载推荐视频列表
	 */
	public static void loadRecommendVideos(int page, int pageSize, Callback callback) {
		new PageQueryTask("getRecommendVideos", callback, page, pageSize).start();
	}

	/*
	 * 加载幻灯片
	 */
	public static void loadSlides(int type, Callback callback) {
		new PositionReportTask("getSlides", type, callback).start();
	}

	/*
	 * 查询App下发布的视频
	 */
	public static void loadAppVideos(String appKey, int sort, int page, int pageSize, Callback callback) {
		new VideoListTask("getAppVideoes", callback, appKey, pageSize, sort, page).start();
	}

	/*
	 * 查询用户发布的视频
	 */
	public static void loadUserVideoList(String userId, int sort, int page, Callback callback) {
		new UserVideoListTask("getUserVideoList", callback, userId, sort, page).start();
	}

	/*
	 * 获取视频详细信息
	 */
	public static void loadVideoDetails(String vid, Callback callback) {
		new VideoViewReportTask("getVideoDetails", callback, vid).start();
	}

	/*
	 * 查询视频评论列表
	 */
	public static void loadVideoComments(String vid, int offset, int maxId, Callback callback) {
		new VideoPageTask("getVideoComments", callback, vid, offset, maxId).start();
	}

	/*
	 * 查询视频点赞用户列表
	 */
	public static void loadVideoLikes(String vid, int offset, Callback callback) {
		new VideoInfoTask("getVideoLikes", callback, vid, offset).start();
	}

	/*
	 * 修改头像
	 */
	public static void uploadAvatar(String path, Callback callback) {
		new UploadFileTask("uploadAvatar", callback, path).start();
	}

	/*
	 * 获取用户信息
	 */
	public static void getProfile(String userId, Callback callback) {
		new UserInfoTask("getProfile", callback, userId).start();
	}

	/*
	 * 分享操作完成后的回调
	 */
	public static void afterShared(String vid, String snsuid, int plat, String content, Callback callback) {
		new SnsShareTask("afterShared", callback, vid, snsuid, plat, content).start();
	}

	/*
	 * 登录
	 */
	public static void signin(String phone, String password, Callback callback) {
		new LoginTask("signin", callback, phone, password).start();
	}

	/*
	 * 修改密码
	 */
	public static void changePassword(String oldpass, String newpass, Callback callback) {
		new PasswordChangeTask("changePassword", oldpass, newpass, callback).start();
	}

	/*
	 * 绑定手机号码
	 */
	public static void bindPhone(String phone, String smsId, Callback callback) {
		new PhoneBindTask("bindPhone", phone, smsId, callback).start();
	}

	/*
	 * 更新昵称
	 */
	public static void updateNickname(String nick, Callback callback) {
		new NicknameUpdateTask("updateNickname", callback, nick).start();
	}

	/*
	 * 更新头像
	 */
	public static void updateAvatar(String url, Callback callback) {
		new AvatarUpdateTask("updateAvatar", url, callback).start();
	}

	public static void updateVideo(String path, String title, String attr, Callback callback) {
		new UpdateVideoTask("updateVid", callback, path, title).start();
	}

	/*
	 * 视频点赞
	 */
	public static void likeVideo(String vid, Callback callback) {
		new VideoLikeCancelTask("likeVideo", callback, vid).start();
	}

	/*
	 * 视频评论
	 */
	public static void commentVideo(String vid, String word, Callback callback) {
		new CommentPostTask("commentVideo", callback, vid, word).start();
	}

	public static void sendComment(String vid, Callback callback) {
		new VideoFavoriteCancelTask("commentVideo", callback, vid).start();
	}

	/*
	 * 注册手机号码
	 */
	public static void signup(String phone, String password, Callback callback) {
		new RegisterTask("signup", phone, password, callback).start();
	}

	/*
	 * 提交视频信息，时长和横竖屏取自本地视频文件
	 */
	static HashMap<String, Object> submitVideoInfo(String path, String title,
			HashMap<String, String> attdata, String mainvid) throws IOException {
		try {
			HashMap<String, Object> req = new HashMap<String, Object>();
			req.put("appkey", appKey);
			// The device id is fetched once and reused as both the duid field and the encryption
			// key.
			String deviceToken = getDeviceId();
			req.put("duid", deviceToken);
			req.put("plat", 1);
			req.put("title", title);
			// Duration and orientation come from the local file at path, so a file the retriever
			// cannot open fails here, before any request is sent.
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(path);
			String cd = mmr.extractMetadata(mmr.METADATA_KEY_DURATION);
			long duration = 0;
			try {
				// A missing or unparsable duration leaves length at 0 instead of failing the
				// submission.
				duration = R.parseLong(cd);
			} catch (Throwable t) {
			}
			// The metadata duration is in milliseconds and is converted to whole seconds by
			// integer division, e.g. 125400 becomes 125.
			req.put("length", (duration / 1000));
			UserInfoManager uim = UserInfoManager.getInstance(context);
			req.put("userid", uim.getUserId());
			String cw = mmr.extractMetadata(mmr.METADATA_KEY_VIDEO_WIDTH);
			int width = R.parseInt(cw);
			String ch = mmr.extractMetadata(mmr.METADATA_KEY_VIDEO_HEIGHT);
			int height = R.parseInt(ch);
			// Wider than tall gives type 1; square or portrait gives 2, e.g. 1920x1080 gives 1 and
			// 1080x1080 gives 2.
			int screenType = width > height ? 1 : 2;
			req.put("screenType", screenType);
			req.put("mainvid", mainvid);
			// Each attdata entry becomes a {key, value} object; a null map sends an empty list.
			ArrayList<HashMap<String, String>> attachment = new ArrayList<HashMap<String, String>>();
			if (attdata != null) {
				Set<Entry<String, String>> attDatas = attdata.entrySet();
				for (Entry<String, String> attData : attDatas) {
					HashMap<String, String> ad = new HashMap<String, String>();
					ad.put("key", attData.getKey());
					ad.put("value", attData.getValue());
					attachment.add(ad);
				}
			}
			req.put("attdata", attachment);

			// The auth token is obtained just before posting, and the reply's result submap is
			// returned, or null if absent.
			String authToken = getAuthToken();
			HashMap<String, Object> ret = postRequest(getSubmitVideoUrl(), req, deviceToken, authToken, false);
			@SuppressWarnings("unchecked")
			HashMap<String, Object> ret1 = (HashMap<String, Object>) ret.get("result");
			return ret1;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/*
	 * 上传视频
	 */
	public static void submitVideo(String path, String title, HashMap<String, String> attr, Callback callback) {
		new SubmitVideoTask("submitVideo", callback, path, title, attr).start();
	}

	public static void uploadVideo(String path, String title, HashMap<String, Object> attr, Callback callback) {
		new UploadVideoTask("uploadVideo", callback, path, title, attr).start();
	}

	/*
	 * 获取polyv信息
	 */
	static HashMap<String, Object> getPolyvInfo() throws IOException {
		HashMap<String, Object> req = new HashMap<String, Object>();
		req.put("appkey", appKey);
		String deviceToken = getDeviceId();
		req.put("duid", deviceToken);
		// There is no try/catch here: failures from getAuthToken and postRequest propagate
		// unchanged, including those thrown unchecked through rethrow.
		String authToken = getAuthToken();
		HashMap<String, Object> ret = postRequest(getPolyvUrl(), req, deviceToken, authToken, false);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> ret1 = (HashMap<String, Object>) ret.get("result");
		return ret1;
	}

	/*
	 * 更新视频的polyv信息
	 */
	static void updatePolyvInfo(String videoid, String vid) throws IOException {
		HashMap<String, Object> req = new HashMap<String, Object>();
		req.put("appkey", appKey);
		String deviceToken = getDeviceId();
		req.put("duid", deviceToken);
		// Sends the caller's videoid together with vid as mainvid; nothing is returned, so
		// completing normally means only that the reply had status 200.
		req.put("videoid", videoid);
		req.put("mainvid", vid);
		String authToken = getAuthToken();
		postRequest(getPolyvInfoUpdateUrl(), req, deviceToken, authToken, false);
	}

	public static void onDownload(String appkey, String appVersion, Callback callback) {
		new DownloadEventTask("onDownload", callback, appkey, appVersion).start();
	}

	public static void onAppInstalled(String appkey, String appVersion, Callback callback) {
		new AppInstalledTask("onAppInstalled", callback, appkey, appVersion).start();
	}

	public static void onVideoPlaying(String vid, Callback callback) {
		new VideoPlayReportTask("onVideoPlaying", callback, vid).start();
	}

	public static void onSlideShown(String path, Callback callback) {
		new SlideRequestTask("onSlideShown", path, callback).start();
	}

	public static void onSlideClicked(String path, Callback callback) {
		new SlideUpdateTask("onSlideClicked", path, callback).start();
	}

	static long getUploadOffset(String uploadUrl) throws Throwable {
		NetworkHelper net = new NetworkHelper();
		// Only the returned header list is used; a header-only request is enough to learn the
		// offset.
		ArrayList<KVPair<String[]>> res = net.httpHead(uploadUrl, null, null, null, null);

		long uploadOffset = 0;
		boolean fieldExist = false;
		for (KVPair<String[]> field : res) {
			// The header name match is exact and case-sensitive, and only the first value is
			// parsed, e.g. Offset 5242880 returns 5242880.
			if ("Offset".equals(field.name)) {
				uploadOffset = R.parseLong(field.value[0]);
				fieldExist = true;
				break;
			}
		}
		// A reply without Offset raises its own exception, so callers can tell it apart from a
		// real offset of 0.
		if (!fieldExist) {
			throw new UploadOffsetNotFoundException();
		}
		return uploadOffset;
	}

	public static HashMap<String, Object> fetchAppInfo(String appKey) throws IOException {
		HashMap<String, Object> req = new HashMap<String, Object>();
		// A null key falls back to the configured app key, so callers may query another app or
		// their own.
		req.put("appkey", appKey != null ? appKey : MilaLiaApi.appKey);
		String deviceToken = getDeviceId();
		req.put("duid", deviceToken);
		req.put("userid", UserInfoManager.getInstance(context).getUserId());

		String authToken = getAuthToken();
		HashMap<String, Object> ret = postRequest(getAppInfoUrl(), req, deviceToken, authToken, false);
		@SuppressWarnings("unchecked")
		HashMap<String, Object> ret1 = (HashMap<String, Object>)ret.get("result");
		return ret1;
	}

	public static String formatTimeAgo(long time) {
		// t[0] is used as the count and t[1] as the index into idNames, so t[1] must lie between 0
		// and 5.
		int[] t = R.covertTimeInYears(time);
		String[] idNames = new String[] {
			"srec_less_than_1_minute",
			"srec_before_x_minutes",
			"srec_before_x_hour",
			"srec_before_x_days",
			"srec_before_x_monthes",
			"srec_before_x_years"
		};
		// Index 0 uses a plain string with no count; every other index uses a plural resource
		// formatted with t[0], e.g. {3, 1} picks srec_before_x_minutes with quantity 3.
		if (t[1] == 0) {
			int id = R.getStringRes(context, idNames[t[1]]);
			return context.getString(id);
		} else {
			int id = R.getPluralsRes(context, idNames[t[1]]);
			return String.format(context.getResources().getQuantityString(id, t[0]), t[0]);
		}
	}

	/*
	 * 视频时长的文字，如 "3:05"、"1:02:09"
	 */
	public static String formatDuration(int seconds) {
		// Negative input is clamped to 0, which formats as 0:00.
		int s = Math.max(0, seconds);
		// From one hour up, hours are unpadded and minutes and seconds take two digits, e.g. 3725
		// gives 1:02:05; below an hour, 185 gives 3:05.
		if (s >= 3600) {
			return String.format("%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
		}
		return String.format("%d:%02d", s / 60, s % 60);
	}

	public static boolean checkPhoneRegistered(String phone) {
		boolean ret = false;
		HashMap<String, Object> req = new HashMap<String, Object>();
		req.put("appkey", appKey);
		String deviceToken = getDeviceId();
		req.put("duid", deviceToken);
		req.put("phone", phone);
		String authToken;
		// The request runs synchronously on the caller's thread, and any failure is caught here
		// instead of propagating.
		try {
			authToken = getAuthToken();
			postRequest(getCheckPhoneUrl(), req, deviceToken, authToken, false);
		} catch (Throwable t) {
			String msg = t.getMessage();
			// A registered phone is detected only through the failure message: parseResponse
			// throws the reply JSON, and a 422 status in it means true; success or any other error
			// returns false.
			if (msg != null && msg.contains("\"status\":422")) {
				ret = true;
			}
		}
		return ret;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type lets callers write throw rethrow(t) so the compiler sees
		// the path end.
		throw (T) thrown;
	}

}
