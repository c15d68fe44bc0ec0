/*
 * Pages a keyword-filtered server video list into 3 x 3 grids for a ViewPagerAdapter. reload
 * resets pageIndex and total and calls requestPage, which shows a loading dialog and calls
 * MilaLiaApi.loadAppVideos with an OnlineVideoPageHandler. That handler appends results to items,
 * advances pageIndex, sets total and redraws. onScreenChange asks for more when the last page is
 * reached and total exceeds what is loaded. getView builds or reuses a page, and bindItem fills
 * each cell, tagging it with its data map for OnlineVideoClickListener.
 */
package cn.milalia.gui.components.videolist;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.layouts.land.SrecVideoListItemLand;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** 在线视频的ViewPager适配器 */
public class OnlineVideoAdapter extends ViewPagerAdapter implements FAUser {
	Context context;
	/**
	 * Written by OnlineVideoPageHandler: pageIndex is the next block to request, and total is the
	 * server's count, which is compared with items.size() to decide whether more exist.
	 */
	int total, pageIndex;
	ArrayList<HashMap<String, Object>> items;
	/**
	 * Set by OnlineVideoPageHandler inside a guarded block, so a missing view is only logged.
	 */
	TextView summaryView;
	/**
	 * Sent with each requestPage call, so a change applies from the next request.
	 */
	private String keyword;
	private int pageCount;
	private int spacing;
	private Dialog loadingDialog;
	/**
	 * Package-private because OnlineVideoClickListener casts it to get a backdrop.
	 */
	FakeActivity activity;
	
	public OnlineVideoAdapter(Context context) {
		this.context = context;
		spacing = DialogFactory.dipToPx(6);
		items = new ArrayList<HashMap<String,Object>>();
	}
	
	/** 设置统计信息TextView */
	public void setSummaryView(TextView v) {
		this.summaryView = v;
	}
	
	/** 设置关键字 */
	public void setKeyword(String str) {
		this.keyword = str;
	}
	
	/** 绑定一条数据 */
	private void bindItem(int position, SrecVideoListItemLand item) {
		if (position >= items.size()) {
			item.setVisibility(View.INVISIBLE);
		} else {
			item.setVisibility(View.VISIBLE);
			HashMap<String, Object> data = items.get(position);
			
			// The data map rides on the cell's tag so the click listener can read its id.
			item.setTag(data);
			
			// 封面
			String poster = (String) data.get("poster");
			item.ivPoster.execute(poster, 0);
			
			// 浏览次数
			int views = (Integer) data.get("views");
			// views, comments, likes and length are unboxed from Integer, so the map must hold
			// each as an Integer.
			item.tvViews.setText(String.valueOf(views));
			
			// 评论数
			int comments = (Integer) data.get("comments");
			item.tvComments.setText(String.valueOf(comments));
			
			// 赞数
			int likes = (Integer) data.get("likes");
			item.tvLikes.setText(String.valueOf(likes));
			
			// 时长
			int length = (Integer) data.get("length");
			item.tvLength.setText(MilaLiaApi.formatDuration(length));
			
			// The listener reads the tag at click time, so a rebound recycled cell opens its new
			// data.
			item.setOnClickListener(new OnlineVideoClickListener(this));
		}
	}
	
	/** 更新分页总数 */
	final void updatePageCount() {
		if (items == null) {
			pageCount = 0;
		}
		
		// Nine per page to match getView's 3 x 3 grid: 20 items give 20 / 9 = 2, and 18 < 20 adds
		// a third page.
		int imagePerPage = 9;
		pageCount = items.size() / imagePerPage;
		if (pageCount * imagePerPage < items.size()) {
			pageCount ++;
		}
	}
	
	/** 重载头几页 */
	public void reload() {
		// With pageIndex back at 0, the handler clears items when the first block arrives, so old
		// results stay on screen until then.
		pageIndex = 0;
		total = 0;
		requestPage();
	}
	
	/** 请求下一页数据 */
	private void requestPage() {
		// An older dialog still showing is dismissed before a new one appears; the handler gets
		// the new one through setDialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogFactory.createProgressDialog(context);
		loadingDialog.show();
		
		ProgressHandler handler = new OnlineVideoPageHandler(this, context);
		handler.setDialog(loadingDialog);
		// The handler advances pageIndex only on a reply for this same index, so a repeat request
		// before then asks for the same block.
		MilaLiaApi.loadAppVideos(keyword, pageIndex, 18, 4, handler);
	}
	
	/** 取总页数 */
	@Override
	public int getCount() {
		return pageCount;
	}
	
	/** 取指定页面的视图 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SrecVideoListItemLand[] items = null;
		if (view == null) {
			int imagePerRow = 3;
			int imagePerColumn = 3;
			LinearLayout ll = new LinearLayout(context);
			view = ll;
			ll.setPadding(spacing / 2, 0, spacing / 2, 0);
			ll.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llParams.weight = 1;
			// For example, a 1280 x 600 parent with 12 px spacing gives cells 1280 / 3 - 12 = 414
			// px wide and (600 - 24) / 3 = 192 px high.
			LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams((parent.getWidth() / imagePerRow - spacing), (parent.getHeight() - spacing * 2) / imagePerColumn);
			LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(spacing, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spacing);
			
			items = new SrecVideoListItemLand[imagePerRow * imagePerColumn];
			for (int r = 0; r < imagePerColumn; r++) {
				LinearLayout rs = new LinearLayout(context);
				ll.addView(rs, llParams);
				for (int c = 0; c < imagePerRow; c++) {
					items[r * imagePerRow + c] = new SrecVideoListItemLand(context);
					items[r * imagePerRow + c].ivPoster.getLayoutParams().width = cParams.width;
					items[r * imagePerRow + c].ivPoster.getLayoutParams().height = cParams.height;
					rs.addView(items[r * imagePerRow + c], cParams);
				}
				
				// 在列与列之间插入间隔
				rs.addView(new View(context), 1, hParams);
				rs.addView(new View(context), 3, hParams);
			}
			
			// 在行与行之间插入间隔
			ll.addView(new View(context), 1, vParams);
			ll.addView(new View(context), 3, vParams);
			// Keeping the cell array on the tag lets a reused page view skip the build and only be
			// rebound.
			view.setTag(items);
		} else {
			items = (SrecVideoListItemLand[]) view.getTag();
		}
		
		// 绑定List中每一条的信息
		for (int i = 0; i < items.length; i++) {
			// Page p binds items p*9 to p*9+8; cells past the loaded list are hidden.
			bindItem(position * 9 + i, items[i]);
		}
		
		return view;
	}

	/** 屏幕滑动了 */
	@Override
	public void onScreenChange(int screen, int scrolledOffset) {
		
		// 如果滑到了最后一页
		if (screen == pageCount - 1) {
			// 加载下一页的图片
			if (items != null && total > items.size()) {
				// For example, total 40 with 36 loaded gives 4 pages; reaching page index 3
				// requests the next block.
				requestPage();
			}
		}
	}
	
	/**
	 * Stored for OnlineVideoClickListener, which casts it to ShareActivity.
	 */
	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}
	
}
