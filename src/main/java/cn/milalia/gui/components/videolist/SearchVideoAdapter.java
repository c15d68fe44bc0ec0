/*
 * Pages server videos of the chosen category into 3 x 3 grids for a ViewPagerAdapter, with no
 * keyword filter. reload resets page and total and calls requestPage, which shows a loading dialog
 * and passes a SearchVideoPageHandler to MilaLiaApi.loadAppVideos. That handler fills items,
 * advances page and sets total before redrawing. onScreenChange fetches further blocks when the
 * last page is reached and total exceeds what is loaded. getView builds or reuses a page, and
 * bindItem fills each cell and tags it with its data for SearchVideoClickListener.
 */
package cn.milalia.gui.components.videolist;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.layouts.land.SrecVideoListItemLand;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** 视频搜索结果的ViewPager适配器 */
public class SearchVideoAdapter extends ViewPagerAdapter implements FAUser {
	Context context;
	/**
	 * page is the next block to request and total is the server's count; SearchVideoPageHandler
	 * updates both, and onScreenChange compares total with items.size().
	 */
	int total, page;
	ArrayList<HashMap<String, Object>> items;
	/**
	 * Sent to loadAppVideos while the keyword argument is null.
	 */
	private int category;
	private int pageCount;
	private int spacing;
	/**
	 * Package-private so SearchVideoClickListener can cast it to StatusActivity for its backdrop.
	 */
	FakeActivity activity;
	private Dialog loadingDialog;

	public SearchVideoAdapter(Context context) {
		this.context = context;
		spacing = DialogFactory.dipToPx(6);
		items = new ArrayList<HashMap<String,Object>>();
	}
	
	/** 绑定一条数据 */
	private void bindItem(int position, SrecVideoListItemLand item) {
		if (position >= items.size()) {
			item.setVisibility(View.INVISIBLE);
		} else {
			item.setVisibility(View.VISIBLE);
			HashMap<String, Object> data = items.get(position);
			
			// The tag carries the data map that SearchVideoClickListener reads.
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
			item.setOnClickListener(new SearchVideoClickListener(this));
		}
	}
	
	/** 更新分页总数 */
	final void updatePageCount() {
		if (items == null) {
			pageCount = 0;
		}
		
		// Nine per page for the 3 x 3 grid: 10 items give 10 / 9 = 1, and 9 < 10 adds a second
		// page.
		int imagePerPage = 9;
		pageCount = items.size() / imagePerPage;
		if (pageCount * imagePerPage < items.size()) {
			pageCount ++;
		}
	}
	
	/** 取当前分类 */
	public int getCategory() {
		return category;
	}

	/** 切换至其他分类 */
	public void setCategory(int category) {
		// No request is made here; the new category is fetched by the next reload or
		// onScreenChange request, and items is cleared only when that page 0 reply arrives.
		if (this.category != category) {
			this.category = category;
			this.page = 0;
			this.total = 0;
		}
	}

	/** 重新加载 */
	public void reload() {
		page = 0;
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
		
		ProgressHandler handler = new SearchVideoPageHandler(this, context);
		handler.setDialog(loadingDialog);
		// The handler advances page only on a reply for this same page, so a repeat request before
		// then asks for it again.
		MilaLiaApi.loadAppVideos(null, page, 18, category, handler);
	}
	
	/** 取总页数 */
	@Override
	public int getCount() {
		return pageCount;
	}

	/** 取指定页面的视图 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SrecVideoListItemLand items[] = null;
		if (view == null) {
			int imagePerRow = 3;
			int imagePerColumn = 3;
			LinearLayout ll = new LinearLayout(context);
			view = ll;
			ll.setPadding(spacing / 2, 0, spacing / 2, 0);
			ll.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			llParams.weight = 1;
			// For example, a 960 x 540 parent with 12 px spacing gives cells 960 / 3 - 12 = 308 px
			// wide and (540 - 24) / 3 = 172 px high.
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
			view.setTag(items);
		} else {
			items = (SrecVideoListItemLand[]) view.getTag();
		}
		
		// 绑定List中每一条的信息
		for (int i = 0; i < items.length; i++) {
			// Page p shows items p*9 to p*9+8.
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
				// After an empty reply, total equals items.size(), so this stops asking.
				requestPage();
			}
		}
	}
	
	/**
	 * Host page, read by SearchVideoClickListener.
	 */
	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}
	
}
