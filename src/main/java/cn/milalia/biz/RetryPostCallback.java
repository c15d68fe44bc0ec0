/*
 * The retry guard is a ThreadLocal flag. A nested request on the same thread, while fetching the
 * token or re-posting, sees the flag and returns after reading its reply instead of retrying
 * again. The flag is removed in finally so the thread's next request can retry. The retried reply
 * replaces result only after the second post returns.
 */
package cn.milalia.biz;

import com.mob.tools.network.ByteArrayPart;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 读取接口请求的应答到result。服务器以402拒绝token时（readResponse已清除保存的token），
 * 取一个新token后把同一请求再发一次（每次请求只重发一次，取新token的请求本身不再重发）。
 */
class RetryPostCallback implements HttpResponseCallback {
	private static final ThreadLocal<Boolean> retrying = new ThreadLocal<Boolean>();

	final byte[] data;
	final NetworkHelper net;
	final String url;
	final ByteArrayPart body;
	final HashMap<String, Object> result;

	RetryPostCallback(byte[] data, NetworkHelper net, String url, ByteArrayPart body,
			HashMap<String, Object> result) {
		this.data = data;
		this.net = net;
		this.url = url;
		this.body = body;
		this.result = result;
	}

	@Override
	public void onResponse(HttpConnection conn) throws Throwable {
		MilaLiaApi.readResponse(conn, result);
		if (conn.getResponseCode() != 402 || Boolean.TRUE.equals(retrying.get())) {
			return;
		}
		retrying.set(Boolean.TRUE);
		try {
			String token = MilaLiaApi.getAuthToken();
			// Headers are rebuilt from the same data with the new token. The body part is sent
			// again unchanged.
			ArrayList<KVPair<String>> headers = MilaLiaApi.buildUploadParams(data, token);
			final HashMap<String, Object> again = new HashMap<String, Object>();
			net.rawPost(url, headers, body, new HttpResponseCallback() {
				public void onResponse(HttpConnection conn) throws Throwable {
					MilaLiaApi.readResponse(conn, again);
				}
			}, null);
			// If the token fetch or the retry throws, result keeps the 402 reply read above and
			// the exception propagates.
			result.clear();
			result.putAll(again);
		} finally {
			retrying.remove();
		}
	}
}
