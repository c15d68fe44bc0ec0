/*
 * Connects to the MobSMS SDK through reflection. The constructor runs initSDK with the static
 * appKey and appSecret, so those must be assigned first; RegisterPageWrapper.show repeats this
 * initialization each time it opens the page. EventCallback receives SDK events as Handler
 * messages coded 1 to 4 and turns them into overridable methods, and SendMessageProxy answers the
 * SDK's onSendMessage call through shouldSendMessage.
 */
package cn.milalia.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mob.tools.utils.ReflectHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** MobSMS的SDK的初始化器 */
public class SmsSdkInitializer {
	public static String appKey;
	public static String appSecret;
	
	public SmsSdkInitializer(Context context) throws Throwable {
		ReflectHelper.importClass("cn.smssdk.SMSSDK");
		ReflectHelper.invokeStaticMethod("SMSSDK", "initSDK", context, appKey, appSecret);
	}
	
	/** 短信发送代理 */
	public static class SendMessageProxy implements InvocationHandler {
		private Object proxy;
		
		public SendMessageProxy() throws ClassNotFoundException {
			String cname = "cn.smssdk.DefaultOnSendMessageHandler";
			Class<?> clazz = Class.forName(cname);
			// The proxy implements the interfaces of DefaultOnSendMessageHandler, not the class
			// itself, and routes every call to invoke.
			proxy = Proxy.newProxyInstance(clazz.getClassLoader(), 
					clazz.getInterfaces(), this);
		}
		
		public Object getProxy() {
			return proxy;
		}
		
		/**
		 * 是否要发送短信到指定的号码
		 * @param country 国家区号，比如中国的为86
		 * @param phone 电话号码
		 */
		public boolean shouldSendMessage(String country, String phone) {
			// Default answer for every number is false; override to change it.
			return false;
		}
		
		/**
		 * Only onSendMessage is intercepted. Every other method is invoked on this handler
		 * object instead of the proxy.
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) 
				throws IllegalAccessException, InvocationTargetException {
			String methodName = method.getName();
			if ("onSendMessage".equals(methodName)) {
				// Reads args as the country code followed by the phone number, both strings.
				String country = (String) args[0];
				String phone = (String) args[1];
				return shouldSendMessage(country, phone);
			}
			return method.invoke(this, args);
		}
	}
	
	/** 事件回调接口，请需要获取回调的用户重写其中的方法。 */
	public static class EventCallback implements Handler.Callback {
		private Object handler;
		
		/**
		 * Registers this object with one ReflectableEnventHandler for all four events, using codes
		 * 1 register, 2 before, 3 after and 4 unregister, which handleMessage switches on.
		 */
		public EventCallback() throws Throwable {
			ReflectHelper.importClass("cn.smssdk.ReflectableEnventHandler");
			handler = ReflectHelper.newInstance("ReflectableEnventHandler");
			
			// register the listener to sms sdk
			ReflectHelper.invokeInstanceMethod(handler, "setOnRegisterCallback", 
					Integer.valueOf(1), this);
			ReflectHelper.invokeInstanceMethod(handler, "setBeforeEventCallback", 
					Integer.valueOf(2), this);
			ReflectHelper.invokeInstanceMethod(handler, "setAfterEventCallback", 
					Integer.valueOf(3), this);
			ReflectHelper.invokeInstanceMethod(handler, "setOnUnregisterCallback", 
					Integer.valueOf(4), this);
		}
		
		/** 当sms sdk开始注册 */
		public void onRegister() {
		}
		
		/** 在sms sdk开始请求某个事件前 */
		public void onBeforeEvent(int event, Object data) {
		}
		
		/** 在sms sdk结束请求某个事件后 */
		public void onAfterEvent(int event, int result, Object data) {
			// Result 0 is treated as failure with a Throwable in data; the cast fails if data
			// holds anything else.
			if (result == 0) {
				Throwable t = (Throwable) data;
				t.printStackTrace();
			}
		}
		
		/** 当sms sdk结束注册 */
		public void onUnregister() {
		}
		
		public final Object getEventHandler() {
			return handler;
		}
		
		@Override
		public final boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					onRegister();
				} break;
				case 2: {
					Object[] objs = (Object[]) msg.obj;
					int event = (Integer) objs[0];
					Object result = objs[1];
					onBeforeEvent(event, result);
				} break;
				case 3: {
					Object[] objs = (Object[]) msg.obj;
					int event = (Integer) objs[0];
					int result = (Integer) objs[1];
					Object data = objs[2];
					onAfterEvent(event, result, data);
				} break;
				case 4: {
					onUnregister();
				} break;
			}
			return false;
		}
	}
	
	/** 注册页面的包装类 */
	public static class RegisterPageWrapper {
		private Object page;
		
		public RegisterPageWrapper() throws Throwable {
			ReflectHelper.importClass("cn.smssdk.gui.RegisterPage");
			page = ReflectHelper.newInstance("RegisterPage");
		}
		
		/** 显示注册页面 */
		public void show(Context context) throws Throwable {
			// A fresh initializer runs initSDK again on every show, using the current static key
			// and secret.
			new SmsSdkInitializer(context);
			ReflectHelper.invokeInstanceMethod(page, "show", context);
		}
		
		/** 设置注册回调方法 */
		public void setRegisterCallback(EventCallback callback) throws Throwable {
			// Passes the SDK handler object rather than the EventCallback itself.
			ReflectHelper.invokeInstanceMethod(page, "setRegisterCallback", 
					callback.getEventHandler());
		}
		
		/** 设置短信发送回调方法 */
		public void setSendMessageHandler(SendMessageProxy proxy) throws Throwable {
			// Passes the generated proxy rather than the SendMessageProxy.
			ReflectHelper.invokeInstanceMethod(page, "setOnSendMessageHandler", 
					proxy.getProxy());
		}
	}
	
}
