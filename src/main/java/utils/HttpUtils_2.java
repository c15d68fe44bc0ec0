/*
 * Blocking network helpers for worker threads. isNetWorkConn reports whether an active connection
 * exists. getHttpResult percent-encodes the address, performs a GET with fixed timeouts and reads
 * the whole body into memory. Every failure, including a status other than 200, comes back as null
 * rather than as an exception.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具类（在子线程里调用，会阻塞，不能碰界面）
 */
public class HttpUtils_2 {
	/**
	 * Used for both connecting and reading, 15 seconds each.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetWorkConn(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * GET请求，返回服务器返回的字节；失败或者状态码不是200时返回null
	 */
	public static byte[] getHttpResult(String url) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			// The address is encoded first because java.net.URL does not percent-encode spaces or
			// non-ASCII characters itself.
			conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoInput(true);
			// Any status other than 200, such as 204 or 404, returns null. The finally block still
			// closes and disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 地址里的中文等非ASCII字符和空白按UTF-8转成%xx，已经转好的%xx不再转
	 */
	private static String encodeUrl(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < url.length()) {
			int cp = url.codePointAt(i);
			int count = Character.charCount(cp);
			// Only printable ASCII from 0x21 to 0x7E passes through, so an existing %xx stays as
			// it is. Space and control characters go to the else branch, so a space becomes %20.
			if (cp > 0x20 && cp < 0x7f) {
				sb.append((char) cp);
			} else {
				// Each code point is encoded whole, and charCount keeps a surrogate pair together.
				// For example, 中 becomes %E4%B8%AD.
				byte[] bytes = url.substring(i, i + count).getBytes("UTF-8");
				for (byte b : bytes) {
					// Masking with 0xff turns a negative byte into 0 to 255, so %02X always prints
					// two hex digits. For example, byte -28 prints as E4.
					sb.append('%').append(String.format("%02X", b & 0xff));
				}
			}
			i += count;
		}
		return sb.toString();
	}
}
