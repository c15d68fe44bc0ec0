/*
 * Response callback for creating a video on the upload service. It reads the whole body, treats
 * any status outside 200..299 as failure, and stores the service's video id under "vid" in the
 * result map that the caller passed in.
 */
package cn.milalia.biz;

import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.utils.Hashon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取上传服务创建视频的应答，把视频在上传服务上的id放到result的"vid"中：取JSON应答中的"vid"，
 * 没有时取Location头（相对url）的最后一段路径。
 */
class UploadResultHandler implements HttpResponseCallback {
	final HashMap<String, Object> result;
	final String url;

	UploadResultHandler(HashMap<String, Object> result, String url) {
		this.result = result;
		this.url = url;
	}

	@Override
	public void onResponse(HttpConnection conn) throws Throwable {
		int code = conn.getResponseCode();
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = is.read(buf)) > 0) {
			baos.write(buf, 0, n);
		}
		is.close();
		String body = new String(baos.toByteArray(), "utf-8");
		// The body is read before the status check so the error message can carry it, for example
		// "upload service answered 404: " followed by the body text.
		if (code < 200 || code >= 300) {
			throw new Throwable("upload service answered " + code + ": " + body);
		}
		HashMap<String, Object> map = new Hashon().fromJson(body);
		Object vid = map == null ? null : map.get("vid");
		// Fallback when the JSON has no vid: the first header named Location (case-insensitive) is
		// resolved against url, and the last segment of its path is used. For example, a relative
		// value of /files/abc123 gives "abc123".
		if (vid == null) {
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				if ("Location".equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) {
					String path = new URL(new URL(url), e.getValue().get(0)).getPath();
					vid = path.substring(path.lastIndexOf('/') + 1);
					break;
				}
			}
		}
		if (vid == null) {
			throw new Throwable("upload service gave no vid: " + body);
		}
		// String.valueOf turns a numeric vid from the JSON, such as 42, into "42".
		result.put("vid", String.valueOf(vid));
	}
}
