/*
 * Uploads the image at path as a multipart form and reports the server's reply through callback.
 * execute builds the form fields from MilaLiaApi and UserInfoManager, reads the whole file into
 * memory so MilaLiaApi.buildUploadParams can make the request headers, and then posts the form.
 * The parsed reply is collected into ret inside the response callback, and ret is read only after
 * getHttpPostResponse returns. Success sends code 1 with the reply's "result" entry. Any other
 * Throwable sends code 0 with that Throwable, while an IOException is rethrown out of execute.
 */
package cn.milalia.biz;

import android.os.Handler;

import cn.milalia.core.biz.UserInfoManager;

import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上传头像图片：multipart表单（appkey、duid、userid和文件"file"）发到头像上传地址，应答为
 * JSON {"status":200,"result":{"avatar":图片地址}}，结果为其中的result。
 */
final class UploadFileTask extends BaseTask {

	final Handler.Callback callback;
	final String path;

	UploadFileTask(String tag, Handler.Callback callback, String path) {
		super(tag);
		this.callback = callback;
		this.path = path;
	}

	@Override
	protected void execute() throws IOException {
		try {
			ArrayList<KVPair<String>> form = new ArrayList<KVPair<String>>();
			form.add(new KVPair<String>("appkey", MilaLiaApi.appKey));
			form.add(new KVPair<String>("duid", MilaLiaApi.getDeviceId()));
			form.add(new KVPair<String>("userid", UserInfoManager.getInstance(MilaLiaApi.context).getUserId()));
			// buildUploadParams gets the complete file contents, so memory use grows with the file
			// size. If path cannot be opened, readFile throws an IOException and execute leaves
			// before any request is made.
			ArrayList<KVPair<String>> headers = MilaLiaApi.buildUploadParams(readFile(path),
					MilaLiaApi.getAuthToken());

			final HashMap<String, Object> ret = new HashMap<String, Object>();
			new NetworkHelper().getHttpPostResponse(MilaLiaApi.getAvatarUploadUrl(), form,
					new KVPair<String>("file", path), headers, new HttpResponseCallback() {
						public void onResponse(HttpConnection conn) throws Throwable {
							int code = conn.getResponseCode();
							// Only exactly 200 counts as success. For example, a 201 or a 304
							// becomes a Throwable whose message is {"status":201} or
							// {"status":304}.
							if (code != 200) {
								throw new Throwable("{\"status\":" + code + "}");
							}
							ret.putAll(MilaLiaApi.parseResponse(readAll(conn.getInputStream())));
						}
					}, null);
			// If the reply has no "result" key, or ret was never filled, this still reports
			// success, with a null value.
			MilaLiaApi.sendResult(1, ret.get("result"), callback);
		} catch (IOException e) {
			throw e;
		} catch (Throwable t) {
			MilaLiaApi.sendResult(0, t, callback);
		}
	}

	private static byte[] readFile(String path) throws IOException {
		InputStream in = new FileInputStream(new File(path));
		try {
			return readBytes(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[16 * 1024];
		int n;
		// Keeps reading until read returns 0 or -1. The stream is not closed here; each caller
		// closes its own.
		while ((n = in.read(buf)) > 0) {
			baos.write(buf, 0, n);
		}
		return baos.toByteArray();
	}

	/**
	 * Decodes the full body as UTF-8 and closes the stream even when reading fails.
	 */
	private static String readAll(InputStream in) throws IOException {
		try {
			return new String(readBytes(in), "utf-8");
		} finally {
			in.close();
		}
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
