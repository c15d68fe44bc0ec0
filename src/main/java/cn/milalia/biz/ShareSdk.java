/*
 * Wraps the ShareSDK library entirely through ReflectHelper, so its classes are looked up by name
 * at run time. The constructor initializes the SDK, with the static appKey when set, and imports
 * the short name "ShareSDK" used by toPlatformId and getPlatforms. Platform2 and OneKeyShare
 * register a ReflectablePlatformActionListener whose complete, cancel and error callbacks carry
 * message codes 1, 2 and 3; a forwarder re-posts each message through UIHandler to the wrapper,
 * whose handleMessage unpacks the Object[] payload and calls the user's ShareCallback.
 * ShareParamsWrapper builds the parameter object passed to Platform2.share.
 */
package cn.milalia.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.tools.utils.ReflectHelper;

import java.util.HashMap;

/** MobSDK模块 */
public class ShareSdk {
	// 用户使用自己的ShareSDK之appKey
	public static String appKey;
	// 是否是调试测试
	public static boolean debug;
	
	public ShareSdk(Context context) throws Throwable {
		ReflectHelper.importClass("cn.sharesdk.framework.ShareSDK");
		// A null or empty appKey falls back to the one-argument initSDK.
		if (TextUtils.isEmpty(appKey)) {
			ReflectHelper.invokeStaticMethod("ShareSDK", "initSDK", context);
		} else {
			ReflectHelper.invokeStaticMethod("ShareSDK", "initSDK", context, appKey);
		}
	}
	
	/** 给出平台名称，ShareSDK提供的平台标记 */
	public int toPlatformId(String name) throws Throwable {
		// Unboxes the returned Integer, so a null result throws NullPointerException.
		return (Integer) ReflectHelper.invokeStaticMethod("ShareSDK", "platformNameToId", name);
	}
	
	/** 获取所有分享平台 */
	public Platform2[] getPlatforms() throws Throwable {
		Object[] listeners = (Object[]) ReflectHelper
				.invokeStaticMethod("ShareSDK", "getPlatformList");
		// Stays null when the SDK returns no list; an empty list gives an empty array.
		Platform2[] platforms = null;
		if (listeners != null) {
			platforms = new Platform2[listeners.length];
			for (int i = 0; i < platforms.length; i++) {
				// Each raw platform object gets its own Platform2 with no listener set yet.
				platforms[i] = new Platform2(listeners[i]);
			}
		}
		return platforms;
	}
	
	/** 分享操作回调 */
	public static class ShareCallback {
		
		/** 分享失败 */
		public void onError(Platform2 platform, int action, Throwable t) {
			// Stack traces are printed only when the static debug flag is on; an override that
			// does not call super loses this.
			if (debug) {
				t.printStackTrace();
			}
		}
		
		/** 分享成功 */
		public void onComplete(Platform2 platform, int action, HashMap<String, Object> res) {
		}
		
		/** 分享取消 */
		public void onCancel(Platform2 platform, int action) {
		}
	}
	
	/** 分享操作回调（ShareCallback的另一个名字） */
	public static class ShareListener extends ShareCallback {
	}
	
	// 平台的反射包装类
	public static class Platform2 implements Handler.Callback {
		/**
		 * The ShareSDK platform object every method here calls into by reflection.
		 */
		private Object platform;
		/**
		 * Read by handleMessage; while null, incoming result messages are dropped.
		 */
		private ShareCallback listener;
		
		/**
		 * Private, so instances come only from getPlatforms or OneKeyShare.handleMessage.
		 */
		private Platform2(Object platform) {
			this.platform = platform;
		}
		
		/** 获取平台名称 */
		public String getName() throws Throwable {
			return (String) ReflectHelper.invokeInstanceMethod(platform, "getName");
		}
		
		/** 设置分享事件回调。可以在回调中知道分享平台：发送成功、发送失败、取消 */
		public void setActionListener(ShareCallback listener) throws Throwable {
			this.listener = listener;
			ReflectHelper.importClass("cn.sharesdk.framework.ReflectablePlatformActionListener");
			Object handler = ReflectHelper.newInstance("ReflectablePlatformActionListener");
			// One forwarder serves all three callbacks; the message code (1 complete, 2 cancel, 3
			// error) tells them apart in handleMessage.
			PlatformForwarder wrapper = new PlatformForwarder(this);
			// complete callback
			ReflectHelper.invokeInstanceMethod(handler, "setOnCompleteCallback", 
					Integer.valueOf(1), wrapper);
			// cancel callback
			ReflectHelper.invokeInstanceMethod(handler, "setOnCancelCallback", 
					Integer.valueOf(2), wrapper);
			// error callback
			ReflectHelper.invokeInstanceMethod(handler, "setOnErrorCallback", 
					Integer.valueOf(3), wrapper);
			
			// The listener object is attached to the platform only after all three callbacks are
			// set on it.
			ReflectHelper.invokeInstanceMethod(platform, "setPlatformActionListener", handler);
		}
		
		/** 执行分享操作 */
		public void share(ShareParamsWrapper params) throws Throwable {
			// Passes the raw ShareParams object held by the wrapper.
			ReflectHelper.invokeInstanceMethod(platform, "share", params.getParams());
		}
		
		/** 执行登录授权操作 */
		public void showUser(String accountToFill) throws Throwable {
			ReflectHelper.invokeInstanceMethod(platform, "showUser", accountToFill);
		}
		
		/** 判断当前平台客户端是否有效 */
		public boolean isValid() throws Throwable {
			Object ret = ReflectHelper.invokeInstanceMethod(platform, "isValid");
			return (Boolean) ret;
		}
		
		/** 移除用户的自动登录状态 */
		public void removeAccount() throws Throwable {
			ReflectHelper.invokeInstanceMethod(platform, "removeAccount");
		}
		
		/** 获取当前平台的数据库 */
		public PlatformDb getDb() throws Throwable {
			Object db = ReflectHelper.invokeInstanceMethod(platform, "getDb");
			// Returns null rather than an empty wrapper when the platform has no database.
			if (db != null) {
				return new PlatformDb(db);
			}
			return null;
		}
		
		/**
		 * Runs for messages re-posted by PlatformForwarder. The payload is an Object[] whose index
		 * 1 is the action code and index 2 the result map (complete) or Throwable (error); index 0
		 * is not read because this wrapper already is the platform. Unknown codes do nothing, and
		 * false lets the Handler's own handling continue.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			if (listener != null) {
				switch (msg.what) {
					case 1: {
						// complete
						Object[] objs = (Object[]) msg.obj;
						int action = (Integer) objs[1];
						HashMap<String, Object> res = (HashMap<String, Object>) objs[2];
						listener.onComplete(this, action, res);
					} break;
					case 2: {
						// cancel
						Object[] objs = (Object[]) msg.obj;
						int action = (Integer) objs[1];
						listener.onCancel(this, action);
					} break;
					case 3: {
						// error
						Object[] objs = (Object[]) msg.obj;
						int action = (Integer) objs[1];
						Throwable t = (Throwable) objs[2];
						listener.onError(this, action, t);
					} break;
				}
			}
			
			return false;
		}
	}
	
	// platform的数据库反射包装类
	public static class PlatformDb {
		/**
		 * Database object returned by the platform's getDb, queried by reflection.
		 */
		private Object db;
		
		public PlatformDb(Object db) {
			this.db = db;
		}
		
		/** 获取用户的id */
		public String getUserId() throws Throwable {
			return (String) ReflectHelper.invokeInstanceMethod(db, "getUserId");
		}
		
		/** 获取用户名字 */ 
		public String getUserName() throws Throwable {
			return (String) ReflectHelper.invokeInstanceMethod(db, "getUserName");
		}
		
	}
	
	/** 一键分享 */
	public static class OneKeyShare implements Handler.Callback {
		private Object onekeyShare;
		/**
		 * Read by handleMessage; while null, incoming result messages are dropped.
		 */
		private ShareCallback callback;
		
		public OneKeyShare() throws Throwable {
			ReflectHelper.importClass("cn.sharesdk.onekeyshare.OnekeyShare");
			onekeyShare = ReflectHelper.newInstance("OnekeyShare");
			// Applied once per instance right after creation, so callers need not set it before
			// show.
			ReflectHelper.invokeInstanceMethod(onekeyShare, "disableSSOWhenAuthorize");
		}
		
		/** 显示一键分享 */
		public void show(Context context) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "show", context);
		}
		
		/**
		 * Wires a ReflectablePlatformActionListener to OneKeyShareForwarder with the same codes 1
		 * to 3 as Platform2.setActionListener, then hands it to the OnekeyShare object.
		 */
		public void setShareCallback(ShareCallback callback) throws Throwable {
			this.callback = callback;
			ReflectHelper.importClass("cn.sharesdk.framework.ReflectablePlatformActionListener");
			Object handler = ReflectHelper.newInstance("ReflectablePlatformActionListener");
			OneKeyShareForwarder wrapper = new OneKeyShareForwarder(this);
			// complete callback
			ReflectHelper.invokeInstanceMethod(handler, "setOnCompleteCallback", 
					Integer.valueOf(1), wrapper);
			// cancel callback
			ReflectHelper.invokeInstanceMethod(handler, "setOnCancelCallback", 
					Integer.valueOf(2), wrapper);
			// error callback
			ReflectHelper.invokeInstanceMethod(handler, "setOnErrorCallback", 
					Integer.valueOf(3), wrapper);
			
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setCallback", handler);
		}
		
		public void setText(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setText", text);
		}
		
		public void setTitle(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setTitle", text);
		}
		
		public void setTitleUrl(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setTitleUrl", text);
		}
		
		public void setUrl(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setUrl", text);
		}
		
		public void setSiteUrl(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setSiteUrl", text);
		}
		
		public void setImagePath(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setImagePath", text);
		}
		
		public void setImageUrl(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(onekeyShare, "setImageUrl", text);
		}
		
		/**
		 * Unlike Platform2's version, index 0 of the payload is the platform that acted; it is
		 * wrapped in a fresh Platform2 each time, so that wrapper has no action listener of its
		 * own.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			if (callback != null) {
				switch (msg.what) {
					case 1: {
						// complete
						Object[] objs = (Object[]) msg.obj;
						Platform2 platform = new Platform2(objs[0]);
						int action = (Integer) objs[1];
						HashMap<String, Object> res = (HashMap<String, Object>) objs[2];
						callback.onComplete(platform, action, res);
					} break;
					case 2: {
						// cancel
						Object[] objs = (Object[]) msg.obj;
						Platform2 platform = new Platform2(objs[0]);
						int action = (Integer) objs[1];
						callback.onCancel(platform, action);
					} break;
					case 3: {
						// error
						Object[] objs = (Object[]) msg.obj;
						Platform2 platform = new Platform2(objs[0]);
						int action = (Integer) objs[1];
						Throwable t = (Throwable) objs[2];
						callback.onError(platform, action, t);
					} break;
				}
			}
			
			return false;
		}
	}
	
	// ShareParams的反射包装类
	public static class ShareParamsWrapper {
		/**
		 * The ShareSDK Platform.ShareParams instance handed to Platform2.share through getParams.
		 */
		private Object params;
		
		public ShareParamsWrapper() throws Throwable {
			// The nested class's binary name uses $, so it is registered under the alias
			// "Platform.ShareParams" that newInstance uses below.
			ReflectHelper.importClass("Platform.ShareParams", 
					"cn.sharesdk.framework.Platform$ShareParams");
			params = ReflectHelper.newInstance("Platform.ShareParams");
		}
		
		public Object getParams() {
			return params;
		}
		
		public void setShareType(int type) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setShareType", type);
		}
		
		public void setText(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setText", text);
		}
		
		public void setTitle(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setTitle", text);
		}
		
		public void setTitleUrl(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setTitleUrl", text);
		}
		
		public void setUrl(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setUrl", text);
		}
		
		public void setSiteUrl(String text) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setSiteUrl", text);
		}
		
		public void setImagePath(String imgPath) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setImagePath", imgPath);
		}
		
		public void setImageUrl(String url) throws Throwable {
			ReflectHelper.invokeInstanceMethod(params, "setImageUrl", url);
		}
		
		@Override
		public String toString() {
			// Returns null instead of throwing when no params object exists.
			return params == null ? null : params.toString();
		}
	}
	
}
