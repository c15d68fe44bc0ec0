/*
 * Shows the locally stored ShareVideo list as pages of 12 cells for a ViewPagerAdapter. The list
 * is read on a background LocalVideoLoader, and its LocalVideoLoadHandler appends the videos to
 * items on the UI thread. getView builds or reuses a page grid, and bindItem fills each cell with
 * a cached or freshly generated thumbnail, the size, the duration and the upload state. The
 * adapter registers itself as each bound video's listener, so onUpdate and onRemove edit items,
 * recount pages and redraw. Clicks go through LocalVideoClickListener and LocalVideoEditCallback
 * back to handleResult.
 */
package cn.milalia.gui.components.videolist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareVideo;
import cn.milalia.core.biz.VideoInfoBase;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.core.gui.videolist.SrecLocalVideosItemLand;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.ViewPagerAdapter;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** 本地视频的ViewPager适配器 */
public class LocalVideoAdapter extends ViewPagerAdapter implements VideoInfoBase.OnUpdateListener, FAUser {
	private Context context;
	/**
	 * Package-private so LocalVideoLoadHandler can append loaded videos; list order is screen
	 * order, with page p showing indices p*12 to p*12+11.
	 */
	ArrayList<ShareVideo> items;
	/**
	 * Ceiling of items.size() / (columns * rows), kept by updatePageCount and returned by
	 * getCount.
	 */
	private int pageCount;
	/**
	 * Gap between cells in pixels, converted from 6 dip; half of it pads each side of a page.
	 */
	private int spacing;
	/**
	 * columns * rows gives the 12 cells per page used by updatePageCount, by the cell array in
	 * getView and by the page offset passed to bindItem.
	 */
	private final int columns = 3;
	private final int rows = 4;
	/**
	 * Package-private so LocalVideoLoadHandler can dismiss it when loading finishes; replaced on
	 * each reload.
	 */
	Dialog progressDialog;
	private FakeActivity activity;
	/**
	 * Built in onRemove with refresh = true and handed to the host activity when the list becomes
	 * empty.
	 */
	private HashMap<String, Object> refreshResult;
	
	public LocalVideoAdapter(Context context) {
		this.context = context;
		spacing = DialogFactory.dipToPx(6);
		items = new ArrayList<ShareVideo>();
	}
	
	/** 绘制居中图片 */
	private Bitmap drawCentered(View v, Bitmap src) {
		Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		int top = src.getHeight();
		// The output has the view's layout size, which getView sets to the cell size; src goes at
		// the left edge with only a vertical offset, e.g. a 300 px cell and a 200 px tall src give
		// top = (300 - 200) / 2 = 50.
		canvas.drawBitmap(src, 0, (v.getLayoutParams().height - top) / 2, paint);
		return b;
	}
	
	/** 取缓存的预览图 */
	private String getCachedImagePath(ShareVideo video) {
		// Looks for <id>.jpg in the images cache folder that saveThumbnail writes; null tells
		// bindItem to generate one.
		String dir = R.getCachePath(context, "images");
		File png = new File(dir, video.getId() + ".jpg");
		if (png.exists()) {
			return png.getAbsolutePath();
		} else {
			return null;
		}
	}
	
	/** 保存预览图 */
	private String saveThumbnail(ShareVideo video, Bitmap bm) throws IOException {
		String dir = R.getCachePath(context, "images");
		File png = new File(dir, video.getId() + ".jpg");
		FileOutputStream fos = new FileOutputStream(png);
		// JPEG at quality 80, under the same name getCachedImagePath checks, so the next bind of
		// this video id loads the file instead of rebuilding it.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		fos.flush();
		fos.close();
		return png.getAbsolutePath();
	}
	
	/** 绑定一条数据 */
	private void bindItem(int position, SrecLocalVideosItemLand item) {
		// Cells past the end of items are hidden with INVISIBLE rather than GONE, so a partly
		// filled last page keeps its grid layout.
		if (position >= items.size()) {
			item.setVisibility(View.INVISIBLE);
		} else {
			item.setVisibility(LinearLayout.VISIBLE);
			ShareVideo video = items.get(position);
			// Lets the video's onUpdate and onRemove notifications reach this adapter;
			// handleResult registers again after an edit.
			video.addUpdateListener(this);
			
			// 预览图
			try {
				// Thumbnail, size and duration each have their own catch, so a failure in one is
				// logged through ErrorLogger and the later steps still run.
				Bitmap bm;
				String path = getCachedImagePath(video);
				// With no cached file, a thumbnail is built at the cell width, padded to the cell
				// height, and the padded result is cached so later binds skip both steps.
				if (TextUtils.isEmpty(path)) {
					bm = video.createThumbnail(item.ivThumbnail.getLayoutParams().width);
					bm = drawCentered(item.ivThumbnail, bm);
					saveThumbnail(video, bm);
				} else {
					bm = BitmapHelper.getBitmap(path);
				}
				item.ivThumbnail.setBackground(new BitmapDrawable(context.getResources(), bm));
			} catch (Throwable t) { ErrorLogger.getInstance().w(t); }
			
			// 文件大小
			try {
				// Bytes become whole KB. Under 1 KB shows 1 KB; from 1024 KB, one truncated
				// decimal of MB is shown, e.g. 3,500,000 bytes gives 3417 KB, rest = 3417 % 1024 =
				// 345, 345 * 10 / 1024 = 3, so 3.3 MB.
				int size = (int) (video.getFileSize() / 1024);
				if (size < 1) {
					item.tvSize.setText("1 KB");
				} else if (size < 1024) {
					item.tvSize.setText(size + " KB");
				} else {
					int rest = size % 1024;
					item.tvSize.setText(size / 1024 + "." + (rest * 10 / 1024) + " MB");
				}
			} catch (Throwable t) { ErrorLogger.getInstance().w(t); }

			// 时间长度，从毫秒还原为秒
			try {
				int duration = (int) (video.getDuration() / 1000);
				// Clips under a second, e.g. 400 ms which gives 0, are shown as 1 second.
				if (duration < 1) {
					duration = 1;
				}
				item.tvDuration.setText(MilaLiaApi.formatDuration(duration));
			} catch (Throwable t) { ErrorLogger.getInstance().w(t); }
			
			// Cached videos show the progress bar and text in place of the idle icon.
			if (video.isCached()) {
				item.idleIcon.setVisibility(View.INVISIBLE);
				
				int progress = video.getUploadProgress();
				// Multiplying before dividing keeps small percentages, e.g. a 200 px thumbnail at
				// 45 gives 9000 / 100 = 90 px, where 45 / 100 first would give 0.
				item.progressBar.getLayoutParams().width = item.ivThumbnail.getLayoutParams().width * progress / 100;
				item.progressBar.setVisibility(View.VISIBLE);
				
				int id = R.getStringRes(context, "srec_uploading_x");
				item.tvProgress.setVisibility(View.VISIBLE);
				item.tvProgress.setText(context.getString(id, progress + "%"));
			} else {
				item.idleIcon.setVisibility(View.VISIBLE);
				item.progressBar.setVisibility(View.INVISIBLE);
				item.tvProgress.setVisibility(View.INVISIBLE);
			}
			
			// A new listener on each bind ties a recycled cell's click to the video it now shows.
			item.setOnClickListener(new LocalVideoClickListener(this, video));
		}
	}
	
	/**
	 * 处理视频编辑的返回结果
	 * @param res 编辑的结果
	 * @param video 编辑的视频
	 */
	void handleResult(HashMap<String, Object> res, ShareVideo video) {
		// Runs when the edit screen returns; a null video does nothing, and deletion depends only
		// on the deleteOnFinish key being present, not on its value.
		if (video != null) {
			video.addUpdateListener(this);
			if (res != null && res.containsKey("deleteOnFinish")) {
				video.delete();
			}
		}
	}
	
	/** 更新分页总数 */
	final void updatePageCount() {
		if (items == null) {
			pageCount = 0;
		}
		
		// Ceiling division by 12: 25 videos give 25 / 12 = 2, and 24 < 25 adds a third page; an
		// empty list gives 0.
		int imagePerPage = columns * rows;
		pageCount = items.size() / imagePerPage;
		if (pageCount * imagePerPage < items.size()) {
			pageCount ++;
		}
	}
	
	/** 加载所有本地视频 */
	public void reload() {
		// A dialog still showing from an earlier reload is dismissed so only the newest stays;
		// LocalVideoLoadHandler dismisses the new one when the loader reports back.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = DialogFactory.createProgressDialog(context);
		progressDialog.show();
		new LocalVideoLoader(this).start();
	}
	
	/** 恢复视频上传 */
	public void resumeUploading() {
		// Cached videos are collected first and stopped afterwards, so no change that stop makes
		// to items through the listener can happen while items is being iterated.
		ArrayList<ShareVideo> uploadingList = new ArrayList<ShareVideo>();
		for (ShareVideo v : items) {
			if (v.isCached()) {
				uploadingList.add(v);
			}
		}
		for (ShareVideo v : uploadingList) {
			v.stop();
		}
	}
	
	/** 取总页数 */
	@Override
	public int getCount() {
		return pageCount;
	}
	
	/** 取指定页面的视图 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new page view is built once and its 12 cells are kept in its tag; a reused view is
		// only rebound.
		SrecLocalVideosItemLand items[] = null;
		if (view == null) {
			LinearLayout ll = new LinearLayout(context);
			view = ll;
			ll.setPadding(spacing / 2, 0, spacing / 2, 0);
			ll.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llParams.weight = 1;
			// 每页3行，每行4个
			LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams((parent.getWidth() / 4 - spacing), (parent.getHeight() - spacing * 2) / 3);
			LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(spacing, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spacing);
			
			items = new SrecLocalVideosItemLand[columns * rows];
			for (int r = 0; r < 3; r++) {
				LinearLayout rs = new LinearLayout(context);
				ll.addView(rs, llParams);
				// Each row starts with a spacer and gets another after every cell, so it reads
				// spacer, cell, spacer and so on across its four cells.
				rs.addView(new View(context), hParams);
				int index = 0;
				final int fixedC = 4;
				while (index < fixedC) {
					int c = index;
					items[r * fixedC + c] = new SrecLocalVideosItemLand(context);
					// The thumbnail's own layout size is set because bindItem and drawCentered
					// read it to size and pad the image.
					items[r * fixedC + c].ivThumbnail.getLayoutParams().width = cParams.width;
					items[r * fixedC + c].ivThumbnail.getLayoutParams().height = cParams.height;
					rs.addView(items[r * fixedC + c], cParams);
					rs.addView(new View(context), hParams);
					index ++;
				}
				
				ll.addView(new View(context), vParams);
			}
			view.setTag(items);
		} else {
			items = (SrecLocalVideosItemLand[]) view.getTag();
		}
		
		// 绑定List中每一条的信息
		for (int i = 0; i < items.length; i++) {
			// Page p binds items p*12 to p*12+11, e.g. page 2 covers indices 24 to 35; bindItem
			// hides indices past the list.
			bindItem(position * columns * rows + i, items[i]);
		}
		
		return view;
	}
	
	/** 来自ShareVideo里视频需要移除的通知 */
	@Override
	public void onRemove(VideoInfoBase video) {
		// Matching is by id, so any VideoInfoBase with a stored video's id removes that entry; an
		// unknown id changes nothing.
		long id = video.getId();
		ShareVideo toRemove = null;
		for (ShareVideo v : items) {
			if (v.getId() == id) {
				toRemove = v;
				break;
			}
		}
		if (toRemove != null) {
			items.remove(toRemove);
			refreshResult = new HashMap<String, Object>();
			refreshResult.put("refresh", true);
			
			// While videos remain, pages are recounted and redrawn; removing the last one gives
			// refreshResult to the host FakeActivity and finishes it, so setActivity must have
			// been called first.
			if (items.size() > 0) {
				updatePageCount();
				invalidate();
			} else {
				activity.setResult(refreshResult);
				activity.finish();
			}
		}
	}
	
	/** 来自ShareVideo视频需要更新的通知 */
	@Override
	public void onUpdate(VideoInfoBase video) {
		long id = video.getId();
		int index = -1;
		for (int i = 0, size = items.size(); i < size; i++) {
			if (items.get(i).getId() == id) {
				index = i;
				break;
			}
		}
		// The entry is replaced at its old index, which keeps list order; the notifying object
		// must be a ShareVideo for the cast, and an unknown id is ignored.
		if (index != -1) {
			items.remove(index);
			items.add(index, (ShareVideo) video);
			updatePageCount();
			invalidate();
		}
	}
	
	/**
	 * Stores the host page that onRemove finishes when the list empties.
	 */
	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}
	
}
