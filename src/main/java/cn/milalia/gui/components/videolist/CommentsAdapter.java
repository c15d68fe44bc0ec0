/*
 * Backs a comment list with rows loaded page by page for one keyword, plus a trailing load-more
 * row while more comments remain. setKeyword resets paging and requests page 0. loadNextPage hands
 * a CommentsPageCallback to the API, and that callback writes comments, pageIndex and total back
 * into this adapter, which is why those fields are package-visible. Clicking the load-more row
 * calls loadNextPage again. prependComment inserts at the front and leaves pageIndex and total
 * unchanged.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.layouts.land.SrecOnlineVideoCommentsItemLand;

import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentsAdapter extends BaseAdapter {

	private Context context;
	private String keyword;
	/**
	 * pageIndex is the next page to request and total is the server-reported comment count; both
	 * are set by CommentsPageCallback and reset by setKeyword.
	 */
	int pageIndex, total;
	ArrayList<HashMap<String, Object>> comments;

	public CommentsAdapter(Context context) {
		this.context = context;
		this.comments = new ArrayList<HashMap<String, Object>>();
	}

	private View getCommentView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = new SrecOnlineVideoCommentsItemLand(context);
		}
		((SrecOnlineVideoCommentsItemLand) convertView)
				.setComment(getComment(position));
		return convertView;
	}

	private View getLoadMoreView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new TextView(parent.getContext());
			((TextView) convertView).setGravity(Gravity.CENTER);
			convertView.setOnClickListener(new LoadMoreClickListener(this));
		}

		TextView tvLoadMore = (TextView) convertView;
		// When nothing more remains, the row is blanked and its minimum height dropped to zero.
		if (total <= comments.size()) {
			tvLoadMore.setText("");
			tvLoadMore.setMinHeight(0);
		} else {
			int loadMore = R.getStringRes(parent.getContext(),
					"srec_click_for_next_page");
			tvLoadMore.setText(loadMore);
			// dipToPx already yields pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
			// scaling it a second time.
			int textSize = DialogFactory.dipToPx(14);
			tvLoadMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tvLoadMore.setMinHeight(DialogFactory.dipToPx(48));
		}
		return convertView;
	}

	final void loadNextPage() {
		CommentsPageCallback callback = new CommentsPageCallback(this, context);
		// Pages hold 20 comments; the callback ignores any reply whose page index no longer
		// matches pageIndex.
		MilaLiaApi.loadVideoComments(keyword, pageIndex, 20, callback);
	}

	public HashMap<String, Object> getComment(int index) {
		return comments.get(index);
	}

	public void setKeyword(String keyword) {
		// A repeated identical keyword does nothing, so no duplicate fetch happens; on the first
		// call the null check avoids calling equals on null.
		if (this.keyword == null || !this.keyword.equals(keyword)) {
			this.keyword = keyword;
			this.pageIndex = 0;
			this.total = 0;
			loadNextPage();
		}
	}

	public void prependComment(HashMap<String, Object> comment) {
		comments.add(0, comment);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: total 45 with 20 loaded gives a count of 21, and position 20 is the load-more
		// row.
		int loadMore = total > comments.size() ? 1 : 0;
		return comments.size() + loadMore;
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a comment row and type 1 the load-more row; getViewTypeCount returns 2 so
		// recycled views come back to getView with the matching type.
		return position < comments.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		return viewType == 0 ? getCommentView(position, convertView, parent)
				: getLoadMoreView(convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
