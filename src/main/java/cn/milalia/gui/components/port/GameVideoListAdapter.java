/*
 * Drives a pull-to-refresh list whose row 0 is an auto-scrolling banner gallery and whose rows 1
 * to n are videos read from videoArray at position minus one. A "next page" footer is added while
 * total exceeds the loaded count. Pages of 20 are requested with PageLoadCallback, which appends
 * to videoArray and advances pageIndex and total; a pull refresh or a category change resets both,
 * so the next page-0 reply replaces the list. One click handler serves the footer, avatars,
 * posters and like buttons, telling them apart by tag.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.activities.SingleInstanceActivity;
import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.gui.activities.account.VideoDetailPage;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.GameVideoListPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.PullToRefreshListAdapter;
import com.mob.tools.gui.ScrollableListView;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GameVideoListAdapter extends PullToRefreshListAdapter implements View.OnClickListener, FAUser {

	private Context context;
	private int layoutMode;
	SrecGallery gallery;
	/**
	 * Set through setActivity; loadBanners reads it and the avatar and poster clicks cast it to
	 * StatusActivity, so it must be set before the first row is drawn.
	 */
	FakeActivity activity;
	/**
	 * Shared with PageLoadCallback, which clears and appends to it, and LikeCallback4, which edits
	 * the maps inside it.
	 */
	ArrayList<HashMap<String, Object>> videoArray;
	private int categoryId;
	private int coverHeight;
	private int avatarRadius;
	private int coverWidth;
	private int smallCoverHeight;
	private int padding;
	private SrecPullToRefreshHeader pullHeader;
	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}

	public GameVideoListAdapter(GameVideoListPort parent) {
		super(parent);
		context = parent.getContext();
		// Mode 1 picks the full-width row binder and every other mode the compact one; mode 2 also
		// pads the gallery and halves the pull threshold.
		layoutMode = BaseActivity.getLayoutMode();
		setDivider(new ColorDrawable());
		setDividerHeight(DialogFactory.dipToPx(8));
		videoArray = new ArrayList<HashMap<String,Object>>();
		coverHeight = DialogFactory.dipToPx(202);
		avatarRadius = DialogFactory.dipToPx(7);
		coverWidth = DialogFactory.dipToPx(188);
		smallCoverHeight = DialogFactory.dipToPx(113);
		padding = DialogFactory.dipToPx(5);
		getListView().setPadding(0, 0, 0, padding);
	}

	private View getGalleryView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The gallery is created once, when row 0 first needs a view, so banners are requested
			// only at that moment.
			gallery = new SrecGallery(context);
			convertView = gallery;
			if (layoutMode == 2) {
				gallery.setPadding(padding, padding, padding, 0);
			}

			loadBanners();
		}

		return convertView;
	}

	private View getFooterView(View convertView, ViewGroup parent) {
		if (convertView == null) {
			TextView tv = new TextView(context);
			convertView = tv;
			tv.setGravity(Gravity.CENTER);
			// The footer carries no tag, which is how onClick recognises it and loads the next
			// page.
			tv.setOnClickListener(this);
		}

		TextView tv = (TextView) convertView;
		// When every known video is loaded the footer is blanked and collapsed; otherwise it shows
		// the load-more text at a 48 dp minimum height.
		if (total <= videoArray.size()) {
			tv.setText("");
			tv.setMinHeight(0);
		} else {
			tv.setText(R.getStringRes(context, "srec_click_for_next_page"));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(14));
			tv.setMinHeight(DialogFactory.dipToPx(48));
		}

		return convertView;
	}

	private View getVideoItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = (View) new SrecVideoListItemPort(context);
		}

		if (layoutMode == 1) {
			bindVideoItem(position, (SrecVideoListItemPort)convertView, parent);
		} else {
			bindGridVideoItem(position, (SrecVideoListItemPort)convertView, parent);
		}

		return convertView;
	}

	/**
	 * Compact binder: a fixed 188 by 113 dp poster shaped by setRound, with the whole row
	 * clickable and no nickname or like state.
	 */
	private void bindGridVideoItem(int position, SrecVideoListItemPort convertView, ViewGroup parent) {
		HashMap<String, Object> item = getVideoInfo(position);
		convertView.setTag(item);
		convertView.setOnClickListener(this);

		convertView.ivAvatar.setRound(avatarRadius);
		int bitmapId = R.getBitmapRes(context, "srec_default_user_icon");
		convertView.ivAvatar.execute((String)item.get("avatar"), bitmapId);
		// Child views are tagged with the row view so onClick can reach the row and, through it,
		// the video map.
		convertView.ivAvatar.setTag(convertView);
		convertView.ivAvatar.setOnClickListener(this);

		// The unboxing needs "createat" to hold a Long and "length" an Integer; a missing value
		// throws here.
		long ts = (Long)item.get("createat");
		convertView.tvTime.setText(MilaLiaApi.formatTimeAgo(ts));

		convertView.ivPoster.getLayoutParams().width = coverWidth;
		convertView.ivPoster.getLayoutParams().height = smallCoverHeight;
		convertView.ivPoster.setScaleToCropCenter(true);
		convertView.ivPoster.setRound(padding, 0f, 0f, padding);
		convertView.ivPoster.execute((String)item.get("poster"), 0);
		convertView.ivPoster.setTag(convertView);
		convertView.ivPoster.setOnClickListener(this);

		int seconds = (Integer)item.get("length");
		convertView.tvDuration.setText(MilaLiaApi.formatDuration(seconds));

		convertView.tvTitle.setText((String)item.get("title"));

		convertView.tvLikes.setText(String.valueOf(item.get("likes")));

		convertView.tvComments.setText(String.valueOf(item.get("comments")));

		convertView.tvViews.setText(String.valueOf(item.get("views")));
	}

	/**
	 * Full-width binder: the poster spans the screen width at 202 dp tall, and the like button
	 * shows the liked state and is clickable while the video is not yet liked.
	 */
	private void bindVideoItem(int position, SrecVideoListItemPort convertView, ViewGroup parent) {
		HashMap<String, Object> item = getVideoInfo(position);
		convertView.setTag(item);

		convertView.ivAvatar.setRound(avatarRadius);
		int bitmapId = R.getBitmapRes(context, "srec_default_user_icon");
		convertView.ivAvatar.execute((String)item.get("avatar"), bitmapId);
		convertView.ivAvatar.setTag(convertView);
		convertView.ivAvatar.setOnClickListener(this);

		convertView.tvNickname.setText((String)item.get("nickname"));

		long ts = (Long)item.get("createat");
		convertView.tvTime.setText(MilaLiaApi.formatTimeAgo(ts));

		convertView.ivPoster.getLayoutParams().width = R.getScreenWidth(context);
		convertView.ivPoster.getLayoutParams().height = coverHeight;
		convertView.ivPoster.setScaleToCropCenter(true);
		convertView.ivPoster.execute((String)item.get("poster"), 0);
		convertView.ivPoster.setTag(convertView);
		convertView.ivPoster.setOnClickListener(this);

		int seconds = (Integer)item.get("length");
		convertView.tvDuration.setText(MilaLiaApi.formatDuration(seconds));

		convertView.tvTitle.setText((String)item.get("title"));

		// Accepts a Boolean true or any casing of the string "true"; a null value becomes "null"
		// and counts as not liked.
		boolean liked = "true".equals(String.valueOf(item.get("liked")).toLowerCase());
		bitmapId = R.getBitmapRes(context, liked ? "srec_like_liked_back" : "srec_like_back");
		convertView.llLike.setBackgroundResource(bitmapId);
		// The listener is only ever added and never cleared, so onClick checks "liked" again
		// itself before liking.
		if (!liked) {
			convertView.llLike.setOnClickListener(this);
		}
		convertView.llLike.setTag(convertView);
		bitmapId = R.getBitmapRes(context, liked ? "srec_like" : "srec_dislike");
		convertView.ivLike.setBackgroundResource(bitmapId);

		convertView.tvLikes.setText(String.valueOf(item.get("likes")));
		convertView.tvLikes.setTextColor(liked ? 0xFFFFFFFF : 0xFFBAC0C3);

		convertView.tvComments.setText(String.valueOf(item.get("comments")));

		convertView.tvViews.setText(String.valueOf(item.get("views")));

		convertView.vExtra.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reloads from page 0 only when the result map holds the String "true" under "changed"; a null
	 * map or any other value leaves the list as it is.
	 */
	void refreshIfChanged(HashMap<String, Object> data) {
		if (data != null && "true".equals(data.get("changed"))) {
			getParent().performPulling(true);
		}
	}

	private void loadBanners() {
		BannerLoadCallback callback = new BannerLoadCallback(this, getContext());
		int type = activity.getOrientation() == 1 ? 1 : 2;
		MilaLiaApi.loadSlides(type, callback);
	}

	private void loadNextPage() {
		PageLoadCallback callback = new PageLoadCallback(this, context);
		MilaLiaApi.loadAppVideos(null, pageIndex, 20, categoryId, callback);
	}

	public void stopGallery() {
		if (gallery != null) {
			gallery.stopAutoScroll();
		}
	}

	/**
	 * Resets the page counters but keeps videoArray, whose old rows stay until a page-0 reply
	 * clears them; passing the current id does nothing.
	 */
	public void setCategoryId(int categoryId) {
		if (this.categoryId != categoryId) {
			this.categoryId = categoryId;
			pageIndex = 0;
			total = 0;
		}
	}

	/**
	 * Position must be 1 or more, since row 0 is the gallery and position 1 reads index 0.
	 */
	public HashMap<String, Object> getVideoInfo(int position) {
		return videoArray.get(position - 1);
	}

	public void startGallery() {
		if (gallery != null) {
			gallery.startAutoScroll();
		}
	}

	private boolean pullReady;
	/**
	 * With a gallery bottom of 400 px, pulling is allowed once y passes 400, or 200 in mode 2;
	 * with no gallery, pulling is never ready.
	 */
	public void updatePullState(float y) {
		if (gallery != null) {
			if (layoutMode == 2) {
				pullReady = y > gallery.getBottom() / 2;
			} else {
				pullReady = y > gallery.getBottom();
			}
		} else {
			pullReady = false;
		}
	}

	@Override
	public int getCount() {
		// One row is added for the footer while total exceeds the loaded count, then one for the
		// gallery: 20 of 45 loaded gives 22 rows, 45 of 45 gives 46.
		int count = videoArray == null ? 0 : videoArray.size();
		if (total > count) {
			count += 1;
		}

		count += 1;

		return count;
	}

	@Override
	public View getHeaderView() {
		pullHeader = new SrecPullToRefreshHeader(context);
		return pullHeader;
	}

	@Override
	public Object getItem(int position) {
		return getVideoInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			// 广告滚动条
			return 0;
		}

		if (position > videoArray.size()) {
			// 页脚
			return 2;
		}

		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
			case 0: {
				return getGalleryView(convertView, parent);
			}
			case 1: {
				return getVideoItemView(position, convertView, parent);
			}
			case 2: {
				return getFooterView(convertView, parent);
			}
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isPullReady() {
		return pullReady && super.isPullReady();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onClick(View v) {
		Object tag = v.getTag();
		// Only the footer is clicked with a null tag; a row view carries its video map, while its
		// avatar, poster and like button carry the row view.
		if (tag == null) {
			// 触发"点击以加载更多"
			loadNextPage();
		} else {
			HashMap<String, Object> item;
			SrecVideoListItemPort itemView;
			if (v instanceof SrecVideoListItemPort) {
				itemView = (SrecVideoListItemPort)v;
				item = (HashMap<String, Object>)tag;
			} else {
				itemView = (SrecVideoListItemPort)tag;
				item = (HashMap<String, Object>)itemView.getTag();
			}

			if (v.equals(itemView.ivAvatar)) {
				// 头像点击事件
				String userId = (String)item.get("userid");
				SingleInstanceActivity userPage = new SingleInstanceActivity();
				userPage.setBackdrop(((StatusActivity) activity).getBackdrop());
				userPage.setContent(userId);
				userPage.showForResult(context, null, new UserResultCallback(this));
			}

			else if (v.equals(itemView) || v.equals(itemView.ivPoster)) {
				// 视频缩略图点击事件
				String videoId = (String)item.get("id");
				if (!TextUtils.isEmpty(videoId)) {
					VideoDetailPage detailPage = new VideoDetailPage();
					detailPage.setBackground(((StatusActivity)activity).getBackdrop());
					detailPage.setVideoId(videoId);
					detailPage.showForResult(context, null, new VideoResultCallback(this));
				}
			}

			else if (v.equals(itemView.llLike)) {
				// 赞点击事件
				String liked = String.valueOf(item.get("liked"));
				if (!"true".equals(liked.toLowerCase())) {
					String videoId = (String)item.get("id");
					if (!TextUtils.isEmpty(videoId)) {
						// On success LikeCallback4 marks this item's map as liked and redraws the
						// list; the handler is given "srec_operation_failed" as its error key.
						ProgressHandler pd = new LikeCallback4(this, context, item, itemView);
						pd.setErrorKey("srec_operation_failed");
						MilaLiaApi.likeVideo(videoId, pd);
					}
				}
			}
		}
	}

	@Override
	protected ScrollableListView onNewListView(Context context) {
		// The custom list view leaves touches on the visible gallery to the gallery.
		return new InterceptListView(this, context);
	}

	@Override
	public void onPullDown(int y) {
		pullHeader.onPullDown(y);
	}

	@Override
	public void onRequest() {
		// Restarting at page 0 with total cleared makes the reply replace videoArray and hides the
		// footer until a new total arrives.
		pullHeader.onRequest();
		pageIndex = 0;
		total = 0;
		loadNextPage();
	}

	@Override
	public void onReversed() {
		pullHeader.onReversed();
	}

	/**
	 * Server-reported video count for the category; the next field is the page to request next,
	 * and PageLoadCallback accepts only replies for that page.
	 */
	int total;
	int pageIndex;
}
