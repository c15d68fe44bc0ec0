/*
 * Represents one locally recorded video and persists it as a JSON file, named after localId, in a
 * data directory under the app's files dir. loadAll and read rebuild records from those files, and
 * save writes every field back. delete removes both the record file and the video file, then
 * notifies updateListener. Each media query (duration, frames, thumbnails) opens a fresh
 * MediaMetadataRetriever on localPath and always releases it. appContext must be set, as
 * MilaLiaBase.init does, before any file access.
 */
package cn.milalia.core.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import cn.milalia.biz.ShareVideo;
import cn.milalia.recorder.ErrorLogger;
import cn.milalia.recorder.RecorderConfig;

import com.mob.tools.utils.Hashon;
import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 一个本地视频的记录：视频文件、标题、自定义属性和上传状态。每条记录以JSON保存在
 * filesDir/RecorderConfig.getDataDirName() 下的 "本地id.json" 文件中，本地id是录制开始的时间（毫秒）。
 */
public class VideoInfoBase {
	private static final String RECORD_SUFFIX = ".json";

	/** 宿主的ApplicationContext，SDK初始化时设置 */
	public static Context appContext;

	/** 服务器上的视频id */
	public String videoId;
	/** 上传地址 */
	public String uploadUrl;
	/** 上传服务上的视频id */
	public String vid;
	/** 视频的播放地址 */
	public String mp4Url;
	/** 上传进度，0到100 */
	public int progress;
	/**
	 * Only one listener is kept; addUpdateListener replaces it just as setOnUpdateListener does.
	 */
	public OnUpdateListener updateListener;

	/**
	 * localId names the record file, so it must be unique among saved records and must not change
	 * after save.
	 */
	private long localId;
	private long createTime;
	private String title;
	private String shareText;
	private String localPath;
	/**
	 * Values are always strings; read converts JSON numbers or booleans with String.valueOf.
	 */
	private HashMap<String, String> customAttrs = new HashMap<String, String>();

	/** 记录更新和删除的监听 */
	public interface OnUpdateListener {
		void onUpdate(VideoInfoBase video);

		void onRemove(VideoInfoBase video);
	}

	/** 新记录：本地id和创建时间都为当前时间 */
	public VideoInfoBase() {
		// Both fields take the same clock value, so a new record sorts by the moment it was
		// created.
		localId = System.currentTimeMillis();
		createTime = localId;
	}

	private static File getDataDir() {
		// The directory is created on demand. With appContext unset this call fails, which is why
		// loadAll checks for null first.
		File dir = new File(appContext.getFilesDir(), RecorderConfig.getDataDirName());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private File getRecordFile() {
		return new File(getDataDir(), localId + RECORD_SUFFIX);
	}

	/** 所有保存的记录，按创建时间从新到旧 */
	public static ArrayList<VideoInfoBase> loadAll() {
		ArrayList<VideoInfoBase> list = new ArrayList<VideoInfoBase>();
		if (appContext == null) {
			return list;
		}
		File[] files = getDataDir().listFiles();
		if (files != null) {
			for (File f : files) {
				// Only *.json files count. A file that read cannot parse comes back as null and is
				// skipped, so one bad file does not stop the listing.
				if (f.getName().endsWith(RECORD_SUFFIX)) {
					VideoInfoBase info = read(f);
					if (info != null) {
						list.add(info);
					}
				}
			}
		}
		Collections.sort(list, new Comparator<VideoInfoBase>() {
			public int compare(VideoInfoBase a, VideoInfoBase b) {
				// Compares the values instead of subtracting them, so a large gap between times
				// cannot overflow an int. Equal times keep their order because Collections.sort is
				// stable.
				return a.createTime < b.createTime ? 1 : (a.createTime > b.createTime ? -1 : 0);
			}
		});
		return list;
	}

	@SuppressWarnings("unchecked")
	private static VideoInfoBase read(File f) {
		try {
			// Sizes the buffer to the whole file and loops because a single read may return fewer
			// bytes than asked. The loop stops early if the stream ends.
			byte[] data = new byte[(int) f.length()];
			FileInputStream in = new FileInputStream(f);
			try {
				int n = 0;
				while (n < data.length) {
					int r = in.read(data, n, data.length - n);
					if (r < 0) {
						break;
					}
					n += r;
				}
			} finally {
				in.close();
			}
			HashMap<String, Object> map = new Hashon().fromJson(new String(data, "utf-8"));
			if (map == null) {
				return null;
			}
			VideoInfoBase info = new VideoInfoBase();
			// A record without localId throws here; the catch below logs the error and the record
			// is skipped.
			info.localId = ((Number) map.get("localId")).longValue();
			Object ct = map.get("createTime");
			// A missing createTime falls back to localId, which is the same value for records made
			// by the constructor.
			info.createTime = ct instanceof Number ? ((Number) ct).longValue() : info.localId;
			info.title = (String) map.get("title");
			info.shareText = (String) map.get("shareText");
			info.localPath = (String) map.get("localPath");
			info.videoId = (String) map.get("videoId");
			info.uploadUrl = (String) map.get("uploadUrl");
			info.vid = (String) map.get("vid");
			info.mp4Url = (String) map.get("mp4Url");
			Object p = map.get("progress");
			info.progress = p instanceof Number ? ((Number) p).intValue() : 0;
			Object attrs = map.get("customAttrs");
			if (attrs instanceof HashMap) {
				for (Map.Entry<String, Object> e : ((HashMap<String, Object>) attrs).entrySet()) {
					info.customAttrs.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
				}
			}
			return info;
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
			return null;
		}
	}

	/** 把这条记录的所有内容复制到target */
	public void loadInto(VideoInfoBase target) {
		// updateListener is not copied. customAttrs is copied into a new map so that later edits
		// on either object stay separate.
		target.localId = localId;
		target.createTime = createTime;
		target.title = title;
		target.shareText = shareText;
		target.localPath = localPath;
		target.videoId = videoId;
		target.uploadUrl = uploadUrl;
		target.vid = vid;
		target.mp4Url = mp4Url;
		target.progress = progress;
		target.customAttrs = new HashMap<String, String>(customAttrs);
	}

	/** 保存这条记录 */
	public synchronized void save() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("localId", localId);
		map.put("createTime", createTime);
		map.put("title", title);
		map.put("shareText", shareText);
		map.put("localPath", localPath);
		map.put("videoId", videoId);
		map.put("uploadUrl", uploadUrl);
		map.put("vid", vid);
		map.put("mp4Url", mp4Url);
		map.put("progress", progress);
		map.put("customAttrs", customAttrs);
		try {
			// Rewrites the whole file each time. An I/O error is only logged, so the caller cannot
			// tell that the save failed.
			FileOutputStream out = new FileOutputStream(getRecordFile());
			try {
				out.write(new Hashon().fromHashMap(map).getBytes("utf-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			ErrorLogger.getInstance().w(e);
		}
	}

	/** 删除记录和视频文件，并通知监听 */
	public void delete() {
		// Neither delete is checked for failure, and the listener is told of the removal either
		// way.
		getRecordFile().delete();
		if (localPath != null) {
			new File(localPath).delete();
		}
		if (updateListener != null) {
			updateListener.onRemove(this);
		}
	}

	public void setOnUpdateListener(OnUpdateListener listener) {
		updateListener = listener;
	}

	public void addUpdateListener(OnUpdateListener listener) {
		setOnUpdateListener(listener);
	}

	public long getLocalId() {
		return localId;
	}

	public long getId() {
		return getLocalId();
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getTitle() {
		return title;
	}

	/** 标题，没有时为defaultValue */
	public String getTitle(String defaultValue) {
		return title == null || title.length() == 0 ? defaultValue : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		setTitle(name);
	}

	/** 没有标题时显示的名称：创建时间 */
	public String getFallbackTitle() {
		// Formatted in the device's default time zone and locale, to the minute.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(createTime));
	}

	/** 视频的说明：上次分享时用的文字 */
	public String getDescription() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String path) {
		localPath = path;
	}

	public String getPath() {
		return getLocalPath();
	}

	public String getVideoPath() {
		return getLocalPath();
	}

	/** 视频的播放地址 */
	public String getUrl() {
		return mp4Url;
	}

	/** 本地视频的标识 */
	public String getVideoKey() {
		return String.valueOf(localId);
	}

	/** 宿主提供的属性，替换服务器标题模板中的 {key}；没有设置时为 null */
	public HashMap<String, String> getCustomAttrs() {
		// An empty map reads as null so callers can skip template substitution. Otherwise the live
		// map is returned, and edits to it are written by the next save.
		return customAttrs.isEmpty() ? null : customAttrs;
	}

	public HashMap<String, String> getTitleParams() {
		return getCustomAttrs();
	}

	private MediaMetadataRetriever openRetriever() {
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		mmr.setDataSource(localPath);
		return mmr;
	}

	/** 时长（毫秒），读不到时为0 */
	public long getDuration() {
		MediaMetadataRetriever mmr = null;
		try {
			mmr = openRetriever();
			String d = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The retriever reports the duration as a decimal string of milliseconds. Missing
			// metadata, or any failure, gives 0.
			return d == null ? 0 : R.parseLong(d);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
			return 0;
		} finally {
			release(mmr);
		}
	}

	private static void release(MediaMetadataRetriever mmr) {
		if (mmr != null) {
			try {
				// Errors from release are swallowed so cleanup never replaces the method's real
				// result.
				mmr.release();
			} catch (Throwable t) {
				// nothing to free
			}
		}
	}

	/** 文件大小（字节） */
	public long getFileSize() {
		// A null path gives 0, and File.length also returns 0 for a file that does not exist.
		return localPath == null ? 0 : new File(localPath).length();
	}

	/** 视频在时长的fraction（0到1）处的画面 */
	public Bitmap getFrameAt(float fraction) throws Throwable {
		// Converts to microseconds for getFrameAtTime; for example, fraction 0.5 of a 10,000 ms
		// video gives 5,000,000 µs. Because the nearest sync frame is taken, the image may come
		// from slightly before or after that time. getDuration opens and releases its own
		// retriever before this one is opened.
		long us = (long) (getDuration() * 1000L * fraction);
		MediaMetadataRetriever mmr = openRetriever();
		try {
			return mmr.getFrameAtTime(us, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} finally {
			release(mmr);
		}
	}

	/** 宽度为width的预览图（第一帧） */
	public Bitmap getThumbnail(int width) throws Throwable {
		MediaMetadataRetriever mmr = openRetriever();
		Bitmap frame;
		try {
			frame = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
		} finally {
			release(mmr);
		}
		// No scaling is done when there is no frame, when the frame already has the requested
		// width, or when width is not positive.
		if (frame == null || frame.getWidth() == width || width <= 0) {
			return frame;
		}
		// Keeps the aspect ratio using integer math, with a height of at least 1 pixel; for
		// example, a 1280x720 frame scaled to width 320 gives height 180.
		int height = Math.max(1, frame.getHeight() * width / frame.getWidth());
		return Bitmap.createScaledBitmap(frame, width, height, true);
	}

	public Bitmap createThumbnail(int width) throws Throwable {
		return getThumbnail(width);
	}

	/** 保存在缓存目录中的预览图的路径，没有时先生成 */
	public String getThumbnailPath(Context context, int width) throws Throwable {
		// The cache file name includes localId and width, so each size is generated once. After
		// that the file on disk is returned without reading the video again.
		File file = new File(R.getCachePath(context, "images"), "thumb_" + localId + "_" + width + ".jpg");
		if (!file.exists()) {
			Bitmap b = getThumbnail(width);
			// When no frame can be read, this returns null without writing a file, so the next
			// call tries again.
			if (b == null) {
				return null;
			}
			FileOutputStream out = new FileOutputStream(file);
			try {
				b.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		}
		return file.getAbsolutePath();
	}

	public int getUploadProgress() {
		return progress;
	}

	public int getProgress() {
		return progress;
	}

	/** 是否正在上传 */
	public boolean isProcessing() {
		// True only for ShareVideo instances whose isCached returns true; a plain record never
		// reports processing.
		return this instanceof ShareVideo && ((ShareVideo) this).isCached();
	}
}
