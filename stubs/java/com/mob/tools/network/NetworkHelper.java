/*
 * Stand-in for the vendor tools library's NetworkHelper (not served by any registry): plain
 * HTTP through java.net.HttpURLConnection to the URLs as given (raw body POST, form or multipart
 * POST, HEAD). Each call is synchronous: the callback has run when the method returns.
 */
package com.mob.tools.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NetworkHelper {

	private static HttpURLConnection open(String url, String method, ArrayList<KVPair<String>> headers,
			NetworkTimeOut timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		NetworkTimeOut t = timeout != null ? timeout : new NetworkTimeOut();
		conn.setConnectTimeout(t.connectionTimeout);
		conn.setReadTimeout(t.readTimout);
		conn.setRequestMethod(method);
		conn.setUseCaches(false);
		if (headers != null) {
			for (KVPair<String> h : headers) {
				conn.setRequestProperty(h.name, h.value == null ? "" : h.value);
			}
		}
		return conn;
	}

	private static void respond(final HttpURLConnection conn, HttpResponseCallback callback) throws Throwable {
		try {
			if (callback != null) {
				callback.onResponse(new HttpConnection() {
					public int getResponseCode() throws IOException {
						return conn.getResponseCode();
					}

					public InputStream getInputStream() throws IOException {
						if (conn.getResponseCode() >= 400) {
							InputStream err = conn.getErrorStream();
							return err != null ? err : new java.io.ByteArrayInputStream(new byte[0]);
						}
						return conn.getInputStream();
					}

					public Map<String, List<String>> getHeaderFields() throws IOException {
						return conn.getHeaderFields();
					}
				});
			} else {
				conn.getResponseCode();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** POSTs the raw body with the pairs as request headers. */
	public void rawPost(String url, ArrayList<KVPair<String>> headers, ByteArrayPart body,
			HttpResponseCallback callback, NetworkTimeOut timeout) throws Throwable {
		HttpURLConnection conn = open(url, "POST", headers, timeout);
		byte[] data = body == null ? new byte[0] : body.toByteArray();
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(data.length);
		if (conn.getRequestProperty("Content-Type") == null) {
			conn.setRequestProperty("Content-Type", "application/octet-stream");
		}
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		respond(conn, callback);
	}

	/**
	 * POSTs the form fields: url-encoded, or multipart/form-data when a file is given (its name is
	 * the part name, its value the file path).
	 */
	public void getHttpPostResponse(String url, ArrayList<KVPair<String>> values, KVPair<String> file,
			ArrayList<KVPair<String>> headers, HttpResponseCallback callback, NetworkTimeOut timeout)
			throws Throwable {
		HttpURLConnection conn = open(url, "POST", headers, timeout);
		conn.setDoOutput(true);
		if (file == null) {
			StringBuilder sb = new StringBuilder();
			if (values != null) {
				for (KVPair<String> v : values) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(v.name, "utf-8")).append('=')
							.append(URLEncoder.encode(v.value == null ? "" : v.value, "utf-8"));
				}
			}
			byte[] data = sb.toString().getBytes("utf-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
		} else {
			String boundary = "----milalia" + Long.toHexString(System.nanoTime());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.setChunkedStreamingMode(64 * 1024);
			OutputStream out = conn.getOutputStream();
			if (values != null) {
				for (KVPair<String> v : values) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + v.name
							+ "\"\r\n\r\n" + (v.value == null ? "" : v.value) + "\r\n").getBytes("utf-8"));
				}
			}
			File f = new File(file.value);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.name
					+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("utf-8"));
			InputStream in = new FileInputStream(f);
			try {
				byte[] buf = new byte[64 * 1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
			out.close();
		}
		respond(conn, callback);
	}

	/** HEAD request; returns the response headers (name as the server sent it, all values). */
	public ArrayList<KVPair<String[]>> httpHead(String url, ArrayList<KVPair<String>> values, KVPair<String> file,
			ArrayList<KVPair<String>> headers, NetworkTimeOut timeout) throws Throwable {
		HttpURLConnection conn = open(url, "HEAD", headers, timeout);
		try {
			conn.getResponseCode();
			ArrayList<KVPair<String[]>> list = new ArrayList<KVPair<String[]>>();
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				if (e.getKey() != null) {
					list.add(new KVPair<String[]>(e.getKey(), e.getValue().toArray(new String[0])));
				}
			}
			return list;
		} finally {
			conn.disconnect();
		}
	}
}
