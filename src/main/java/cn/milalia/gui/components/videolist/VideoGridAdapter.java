/*
 * Shows a video list as horizontally paged screens, each a 3x3 grid of item views that is built
 * once and rebound when the pager reuses it. refresh and onScreenChange call requestPage, which
 * shows a progress dialog and asks MilaLiaApi for the next page of videos for the keyword.
 * VideoPageCallback then appends the results, advances pageIndex, sets total, recomputes pageCount
 * and invalidates. The package-private fields are shared with that callback and with
 * VideoItemClickListener.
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

public class VideoGridAdapter extends ViewPagerAdapter implements FAUser {
	
	/**
	 * Total video count reported by the server, or the loaded count once an empty page arrives;
	 * more pages are fetched only while it exceeds videos.size().
	 */
	int total;
	/**
	 * Index of the next server page to request; at zero the next reply replaces the list instead
	 * of appending to it.
	 */
	int pageIndex;
	String keyword;
	ArrayList<HashMap<String, Object>> videos;
	private int pageCount;
	private int spacing;
	private Dialog loadingDialog;
	TextView sumText;
	
	Context context;
	FakeActivity activity;
	
	
	public VideoGridAdapter(Context context) {
		this.context = context;
		spacing = DialogFactory.dipToPx(6);
		videos = new ArrayList<HashMap<String,Object>>();
	}
	
	private void bindItem(int index, SrecVideoListItemLand itemView) {
		// Slots past the end of the list on the last screen are hidden with INVISIBLE, not GONE,
		// so the grid keeps its 3x3 layout.
		if (index >= videos.size()) {
			itemView.setVisibility(View.INVISIBLE);
		} else {
			itemView.setVisibility(View.VISIBLE);
			HashMap<String, Object> video = videos.get(index);
			// The click listener reads the video map back from this tag.
			itemView.setTag(video);
			
			String posterUrl = (String) video.get("poster");
			itemView.posterView.execute(posterUrl, 0);
			int views = (Integer)video.get("views");
			itemView.viewsText.setText(String.valueOf(views));
			int comments = (Integer)video.get("comments");
			itemView.commentsText.setText(String.valueOf(comments));
			int likes = (Integer)video.get("likes");
			itemView.likesText.setText(String.valueOf(likes));
			int timestamp = (Integer)video.get("length");
			itemView.lengthText.setText(MilaLiaApi.formatDuration(timestamp));
			itemView.setOnClickListener(new VideoItemClickListener(this));
		}
	}
	
	private void requestPage() {
		// Dismiss any dialog still showing from an earlier request before the reference is
		// replaced, so it is not left on screen with nothing holding it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogFactory.createProgressDialog(context);
		loadingDialog.show();
		
		ProgressHandler h = new VideoPageCallback(this, context);
		h.setDialog(loadingDialog);
		// Each request asks for 18 videos, enough to fill two 9-item screens.
		MilaLiaApi.loadUserVideoList(keyword, pageIndex, 18, h);
	}
	
	final void updatePageCount() {
		if (videos == null) {
			pageCount = 0;
		}
		
		// This rounds up: 20 videos give 20 / 9 = 2, and since 18 < 20 the count becomes 3, with 2
		// items on the last screen.
		pageCount = videos.size() / 9;
		if (pageCount * 9 < videos.size()) {
			pageCount++;
		}
	}
	
	/**
	 * Starting again at page 0 makes the callback clear videos before it adds the first page.
	 */
	public void refresh() {
		pageIndex = 0;
		total = 0;
		requestPage();
	}
	
	public void setSumView(TextView sumText) {
		this.sumText = sumText;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SrecVideoListItemLand[] items;
		LinearLayout llParent;
		if (convertView == null) {
			llParent = new LinearLayout(context);
			llParent.setPadding(spacing / 2, 0, spacing / 2, 0);
			llParent.setOrientation(LinearLayout.VERTICAL);
			convertView = llParent;
			
			LinearLayout.LayoutParams lpFillWrap = new LinearLayout.LayoutParams(-1, -1);
			lpFillWrap.weight = 1;
			// Each cell takes a third of the pager width less one gap, and a third of the height
			// left after two row gaps.
			LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(
					parent.getWidth() / 3 - spacing, (parent.getHeight() - spacing * 2) / 3);
			LinearLayout.LayoutParams lpeVSpace = new LinearLayout.LayoutParams(spacing, -1);
			LinearLayout.LayoutParams lpeHSpace = new LinearLayout.LayoutParams(-1, spacing);
			
			// Slots fill row by row, so slot row * 3 + col shows video position * 9 + slot.
			items = new SrecVideoListItemLand[9];
			for (int row = 0; row < 3; row++) {
				LinearLayout ll = new LinearLayout(context);
				llParent.addView(ll, lpFillWrap);
				for (int col = 0; col < 3; col++) {
					items[row * 3 + col] = new SrecVideoListItemLand(context);
					items[row * 3 + col].posterView.getLayoutParams().width = lpItem.width;
					items[row * 3 + col].posterView.getLayoutParams().height = lpItem.height;
					ll.addView(items[row * 3 + col], lpItem);
				}
				// Inserting at 1 and then at 3 puts a spacer between each pair of cells: cell,
				// gap, cell, gap, cell.
				ll.addView(new View(context), 1, lpeVSpace);
				ll.addView(new View(context), 3, lpeVSpace);
			}
			// The same two inserts place gaps between the three rows.
			llParent.addView(new View(context), 1, lpeHSpace);
			llParent.addView(new View(context), 3, lpeHSpace);
			llParent.setTag(items);
		} else {
			items = (SrecVideoListItemLand[]) convertView.getTag();
		}
		
		for (int i = 0; i < items.length; i++) {
			bindItem(position * 9 + i, items[i]);
		}
		
		return convertView;
	}
	
	@Override
	public void onScreenChange(int position, int offset) {
		// Reaching the last loaded screen while the server reports more videos than are loaded
		// starts the next request.
		if (position == pageCount - 1 && videos != null
				&& total > videos.size()) {
			requestPage();
		}
	}

	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}
	
}
