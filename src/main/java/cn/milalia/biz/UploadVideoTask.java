/*
 * Resumes a video upload from the offset reported for uploadUrl and sends the rest of the file as
 * 256 KiB raw POST chunks, each tagged with its starting byte in an Offset header. Progress goes
 * to callback as ProgressHandler.ACTION_PROGRESS messages, once before the first chunk and again
 * after each chunk. Before every chunk the task checks the shared params map for "stop". When the
 * file is finished it sends code 1 with null. Any other Throwable, including a stop, sends code 0,
 * and an IOException is rethrown.
 */
package cn.milalia.biz;

import android.os.Handler;
import android.os.Message;

import com.mob.tools.network.ByteArrayPart;
import com.mob.tools.network.HttpConnection;
import com.mob.tools.network.HttpResponseCallback;
import com.mob.tools.network.KVPair;
import com.mob.tools.network.NetworkHelper;
import com.mob.tools.utils.UIHandler;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 断点续传视频文件：HEAD上传地址取已上传的位置（Offset头，没有时抛出
 * UploadOffsetNotFoundException），然后把余下的内容分块POST到上传地址（请求头 Offset 为该块的
 * 位置，内容为原始字节），每块之后报告进度。params 中 "stop" 为 true 时以 "network is stopped" 停止。
 */
final class UploadVideoTask extends BaseTask {
	private static final int CHUNK_SIZE = 256 * 1024;

	final Handler.Callback callback;
	final String path;
	final String uploadUrl;
	final HashMap<String, Object> params;

	UploadVideoTask(String tag, Handler.Callback callback, String path, String uploadUrl,
			HashMap<String, Object> params) {
		super(tag);
		this.callback = callback;
		this.path = path;
		this.uploadUrl = uploadUrl;
		this.params = params;
	}

	@Override
	protected void execute() throws IOException {
		try {
			long offset = MilaLiaApi.getUploadOffset(uploadUrl);
			RandomAccessFile file = new RandomAccessFile(path, "r");
			try {
				long total = file.length();
				NetworkHelper net = new NetworkHelper();
				byte[] chunk = new byte[CHUNK_SIZE];
				sendProgress(offset, total);
				// If the offset already equals the file length, no chunk is sent: the earlier
				// sendProgress has already reported 100, and success follows.
				while (offset < total) {
					if (isStopped()) {
						throw new Throwable("network is stopped");
					}
					// For example, a 614,400-byte file sent from offset 0 goes as chunks of
					// 262,144, 262,144 and 90,112 bytes. Full chunks reuse the buffer, and only
					// the shorter last chunk is copied.
					int n = (int) Math.min(CHUNK_SIZE, total - offset);
					file.seek(offset);
					file.readFully(chunk, 0, n);
					byte[] data = n == CHUNK_SIZE ? chunk : java.util.Arrays.copyOf(chunk, n);
					ArrayList<KVPair<String>> headers = new ArrayList<KVPair<String>>();
					headers.add(new KVPair<String>("Offset", String.valueOf(offset)));
					headers.add(new KVPair<String>("Content-Type", "application/offset+octet-stream"));
					net.rawPost(uploadUrl, headers, new ByteArrayPart().append(data), new HttpResponseCallback() {
						public void onResponse(HttpConnection conn) throws Throwable {
							int code = conn.getResponseCode();
							if (code < 200 || code >= 300) {
								throw new Throwable("{\"status\":" + code + "}");
							}
						}
					}, null);
					// offset advances only after rawPost returns, so the next Offset header always
					// starts where this chunk ended.
					offset += n;
					sendProgress(offset, total);
				}
			} finally {
				file.close();
			}
			MilaLiaApi.sendResult(1, null, callback);
		} catch (IOException e) {
			throw e;
		} catch (Throwable t) {
			MilaLiaApi.sendResult(0, t, callback);
		}
	}

	private boolean isStopped() {
		// Reads under the params lock, so a writer that also synchronizes on params is seen before
		// the next chunk.
		synchronized (params) {
			return Boolean.TRUE.equals(params.get("stop"));
		}
	}

	private void sendProgress(long offset, long total) {
		Message msg = new Message();
		msg.arg1 = ProgressHandler.ACTION_PROGRESS;
		// A total of zero or less reports 100. Otherwise the percent is computed in long
		// arithmetic and truncated; for example, 1,048,576 bytes sent of 4,194,304 gives 25.
		msg.arg2 = total <= 0 ? 100 : (int) (offset * 100 / total);
		UIHandler.sendMessage(msg, callback);
	}

	@Override
	protected void onFailure(Throwable e) {
		MilaLiaApi.sendResult(0, e, callback);
	}
}
