/*
 * Lists locally recorded share videos for LocalVideoListActivity, drawing each row's thumbnail,
 * title, and size or progress. Thumbnails are drawn once per video id, saved through BitmapHelper,
 * and their paths are kept in a cache that setVideos resets. Each bound video reports to this
 * adapter, so onUpdate swaps in the new object and onRemove drops it. Clicks are routed by tag:
 * every clickable child carries its row view and the row carries the video.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.milalia.biz.ShareVideo;
import cn.milalia.core.biz.VideoInfoBase;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.core.gui.videolist.SrecLocalVideoItemPort;
import cn.milalia.gui.activities.account.LocalVideoListActivity;
import cn.milalia.gui.activities.account.VideoShareDialog;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalVideoAdapter extends BaseAdapter implements View.OnClickListener, VideoInfoBase.OnUpdateListener {

	LocalVideoListActivity host;
	/**
	 * Video id to saved thumbnail path; created in setVideos together with the list.
	 */
	private HashMap<Long, String> thumbnailCache;
	private int thumbWidth;
	private int thumbHeight;
	private ArrayList<ShareVideo> videos;

	public LocalVideoAdapter(LocalVideoListActivity host) {
		this.host = host;
		thumbWidth = DialogFactory.dipToPx(105);
		thumbHeight = DialogFactory.dipToPx(62);
	}

	/**
	 * Draws source at x 0, centred vertically in a thumbWidth by thumbHeight bitmap: in a 62 px
	 * slot a 40 px source starts at y 11, and a taller one gets a negative offset and is cut
	 * equally top and bottom.
	 */
	private Bitmap drawThumbnail(View itemView, Bitmap source) {
		Bitmap bmp = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
	    Paint pAlpaph = new Paint();
	    pAlpaph.setAntiAlias(true);

	    int sh = source.getHeight();
	    c.drawBitmap(source, 0, (thumbHeight - sh) / 2, pAlpaph);

		return bmp;
	}

	/**
	 * Falls back from the title to the fallback title to the "srec_share_a_video_clip" string,
	 * skipping null or whitespace-only values, and returns "" if all three are blank.
	 */
	private String getVideoTitle(ShareVideo video, Context context) {
		String title = video.getTitle();
		if (title == null || TextUtils.isEmpty(title.trim())) {
			title = video.getFallbackTitle();
			if (title == null || TextUtils.isEmpty(title.trim())) {
				int resId = R.getStringRes(context, "srec_share_a_video_clip");
				title = context.getString(resId);
				if (title == null || TextUtils.isEmpty(title.trim())) {
					title = "";
				}
			}
		}

		return title;
	}

	public ShareVideo getVideo(int position) {
		return videos == null ? null : videos.get(position);
	}

	public void setVideos(ArrayList<ShareVideo> videos) {
		this.videos = videos;
		thumbnailCache = new HashMap<Long, String>();
	}

	@Override
	public int getCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Context context = parent.getContext();
			convertView = new SrecLocalVideoItemPort(context);
		}

		SrecLocalVideoItemPort itemView = (SrecLocalVideoItemPort) convertView;
		ShareVideo video = getVideo(position);
		// Registering on every bind means onUpdate and onRemove hear from every video that has
		// been shown.
		video.setOnUpdateListener(this);
		itemView.setTag(video);

		itemView.ivThumb.setTag(itemView);
		itemView.ivThumb.setOnClickListener(this);

        try {
        	// 计算或获取视频缩略小图
            String path = thumbnailCache.get(video.getId());
			Bitmap bmp;
			// A cache miss draws and saves the thumbnail and records its path; a hit reloads the
			// bitmap from that file. Any failure is logged and the view keeps its previous
			// background.
			if (TextUtils.isEmpty(path)) {
				Bitmap video_pic = video.getThumbnail(thumbWidth);
				bmp = drawThumbnail(itemView.ivThumb, video_pic);
				path = BitmapHelper.saveBitmap(parent.getContext(), bmp);
				thumbnailCache.put(video.getId(), path);
			} else {
				bmp = BitmapHelper.getBitmap(path);
			}

			itemView.ivThumb.setBackground(new BitmapDrawable(parent.getResources(), bmp));
        } catch (Throwable t) {
        	ErrorLogger.getInstance().w(t);
        }

        // 标题
		String videoTitle = getVideoTitle(video, parent.getContext());
		itemView.tvTitle.setText(videoTitle);
		itemView.tvTitle.setTag(itemView);
		itemView.tvTitle.setOnClickListener(this);

		// While processing, the progress view takes the place of the share button and size, and a
		// click on it stops the processing.
		if (video.isProcessing()) {
			// 合成中
			itemView.btnShare.setVisibility(View.INVISIBLE);
			itemView.tvSize.setVisibility(View.INVISIBLE);
			itemView.progressView.setVisibility(View.VISIBLE);
			itemView.progressView.setProgress(video.getProgress());
			itemView.progressView.setTag(itemView);
			itemView.progressView.setOnClickListener(this);
			itemView.processingView.setVisibility(View.VISIBLE);
		} else {
			// 合成完毕
			itemView.progressView.setVisibility(View.INVISIBLE);
			itemView.processingView.setVisibility(View.INVISIBLE);

			// 合成大小
			itemView.btnShare.setVisibility(View.VISIBLE);
			itemView.btnShare.setTag(itemView);
			itemView.btnShare.setOnClickListener(this);
			itemView.tvSize.setVisibility(View.VISIBLE);
			try {
				// Sizes below 1 KB show "1 KB". Above 1023 KB the size shows in MB with one
				// truncated decimal, so 1536 KB shows "1.5 MB".
				int kb = (int) (video.getFileSize() / 1024);
				if (kb < 1) {
					itemView.tvSize.setText("1 KB");

				} else if (kb < 1024) {
					itemView.tvSize.setText(kb + " KB");

				} else {
					int kbs = (kb % 1024) * 10 / 1024;
					itemView.tvSize.setText((kb / 1024) + "." + kbs + " MB");
				}
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
		}

		itemView.btnDelete.setTag(itemView);
		itemView.btnDelete.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		if (host != null) {
			host.updateTitle(getCount());
		}

		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		SrecLocalVideoItemPort th = (SrecLocalVideoItemPort)v.getTag();
		final ShareVideo video = (ShareVideo)th.getTag();

		if (v.equals(th.ivThumb)) {
			// 缩略图被单击，播放视频
			VideoShareDialog page = new VideoShareDialog();
			page.setVideoUri(Uri.parse(video.getVideoPath()));
			page.show(v.getContext(), null);
		}

		else if (v.equals(th.tvTitle)) {
			// 视频名称被单击，显示修改名称
			host.getVideoPort().renameLayout.setVisibility(View.VISIBLE);
			host.getVideoPort().etName.setText(th.tvTitle.getText());
			host.getVideoPort().btnCancel.setOnClickListener(new DismissClickListener(this));
			host.getVideoPort().btnSave.setOnClickListener(new SaveNameClickListener(this, video));
		}

		else if (v.equals(th.btnShare)) {
			// 分享按钮被单击
			String text = th.tvTitle.getText().toString();
			video.share(v.getContext(), text, new LocalLoadRunnable(this, video, v));
		}

		else if (v.equals(th.progressView)) {
			// 合成中操作区域被单击，停止合成
			video.stop();
		}

		else if (v.equals(th.btnDelete)) {
			// 删除按钮被单击
			video.delete();
		}
	}

	@Override
	public void onRemove(VideoInfoBase sv) {
		long vid = sv.getId();
		ShareVideo target = null;
		for (ShareVideo video : videos) {
			if (video.getId() == vid) {
				target = video;
				break;
			}
		}

		if (target != null) {
			videos.remove(target);
			thumbnailCache.remove(vid);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onUpdate(VideoInfoBase video) {
		// The passed object replaces the entry with the same id at the same position, so the order
		// is kept; ids not in the list are ignored.
		long vid = video.getId();
		int pos = -1;
		for (int i = 0, size = videos.size(); i < size; ++i) {
			if (videos.get(i).getId() == vid) {
				pos = i;
				break;
			}
		}

		if (pos != -1) {
			videos.remove(pos);
			videos.add(pos, (ShareVideo)video);
			notifyDataSetChanged();
		}
	}

}
