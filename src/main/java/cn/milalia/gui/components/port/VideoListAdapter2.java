/*
 * Drives a pull-to-refresh list with one user's profile row, their videos and a trailing load-more
 * row. A pull calls onRequest, which resets paging and fetches the profile. ProfileRefreshCallback
 * then stores the profile, binds the header row and requests page 0. VideoPageCallback2 appends
 * each page and advances pageIndex. Row clicks go through one shared ItemClickListener to
 * onItemClick, which opens a detail page or sends a like that LikeCallback2 completes. The
 * callbacks write profile, videos, pageIndex and totalCount directly, so those fields are
 * package-visible.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.LayoutStyle;
import cn.milalia.core.gui.SizeUtils;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.activities.SingleInstanceActivity;
import cn.milalia.gui.activities.account.VideoDetailPage;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.SrecProfileMyPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.PullToRefreshListAdapter;
import com.mob.tools.gui.PullToRefreshView;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter2 extends PullToRefreshListAdapter implements FAUser {
	
	/**
	 * Set through setActivity. onItemClick casts it to SingleInstanceActivity, so it must be set,
	 * and must be one, before a poster is tapped.
	 */
	private FakeActivity activity;
	private Context context;
	private SrecPullToRefreshHeader header;
	/**
	 * Read once from LayoutStyle in the constructor. Value 1 selects full-width video rows with
	 * the 80dp profile avatar; any other value selects compact rows with the 45dp avatar.
	 */
	private int layoutMode;
	private String userId;
	private int fullPosterHeight;
	private int avatarRadius;
	private int posterWidth;
	private int posterHeight;
	private int cornerRadius;
	private int profileAvatarSize;
	private int profileAvatarRadius;
	/**
	 * The single profile row view, created the first time getProfileView gets no convertView. It
	 * is null until then, which bindProfileIfLoaded checks.
	 */
	private SrecProfileMyPort profileView;
	private OnClickListener itemClickListener;
	private OnClickListener loadMoreClickListener;
	
	HashMap<String, Object> profile;
	ArrayList<HashMap<String, Object>> videos;
	
	/**
	 * Next page to request. onRequest resets it to 0, and only VideoPageCallback2 advances it,
	 * when a matching page arrives.
	 */
	int pageIndex;
	/**
	 * Total number of videos reported by the server. The list shows a load-more row while this is
	 * larger than the loaded count.
	 */
	int totalCount;
	
	public VideoListAdapter2(PullToRefreshView parent) {
		super(parent);
		context = parent.getContext();
		// A ColorDrawable with no color set draws nothing, so the 8dp divider is just a gap
		// between rows.
		setDivider(new ColorDrawable());
		setDividerHeight(SizeUtils.toPx(8));
		videos = new ArrayList<HashMap<String,Object>>();
		fullPosterHeight = SizeUtils.toPx(202);
		avatarRadius = SizeUtils.toPx(7);
		layoutMode = LayoutStyle.get();
		posterWidth = SizeUtils.toPx(188);
		posterHeight = SizeUtils.toPx(113);
		cornerRadius = SizeUtils.toPx(5);
		profileAvatarSize = SizeUtils.toPx(45);
		profileAvatarRadius = SizeUtils.toPx(40);
		
		ListView lvList = getListView();
		lvList.setPadding(0, 0, 0, cornerRadius);
		
		// Both listeners are created once and shared by every row. The clicked view's tag tells
		// onItemClick which row and data it belongs to.
		itemClickListener = new ItemClickListener(this);
		
		loadMoreClickListener = new LoadMoreClickListener(this);
	}
	
	private View getVideoItemView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new SrecVideoListItemPort(context);
		}
		
		if (layoutMode == 1) {
			bindDetailedVideoItem(position, (SrecVideoListItemPort) view, parent);
		} else {
			bindVideoItem(position, (SrecVideoListItemPort) view, parent);
		}
		
		return view;
	}
	
	private View getProfileView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			profileView = new SrecProfileMyPort(context);
			view = profileView;
			
			// A newly built header is bound at once, in case the profile arrived before the row
			// was first shown.
			bindProfileIfLoaded();
		}
		
		return view;
	}

	@Override
	public int getCount() {
		int count = 1; // header
		if (videos != null) {
			count += videos.size();
		}
		
		// Example: 20 loaded videos with a total of 45 gives 1 + 20 + 1 = 22 rows. Once all 45 are
		// loaded, the load-more row is dropped.
		if (totalCount > count - 1) {
			count += 1; // load more
		}
		
		return count;
	}

	@Override
	public View getHeaderView() {
		header = new SrecPullToRefreshHeader(context);
		return header;
	}
	
	public HashMap<String, Object> getVideo(int position) {
		// Position 0 is the profile row, so list position 1 maps to videos index 0. Passing 0 or
		// the load-more position is out of range.
		return videos.get(position - 1);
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
	public int getItemViewType(int position) {
		// Example with 20 videos: position 0 is type 0, positions 1 to 20 are type 1, and position
		// 21 is type 2.
		int type = 2;
		if (position == 0) {
			type = 0; // profile view
		} else if (position > videos.size()) {
			type = 2; // load more
		} else {
			type = 1;
		}
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The types stay below getViewTypeCount, so the list hands back a recycled convertView
		// only for the same kind of row. The casts in the row getters rely on this.
		switch (getItemViewType(position)) {
			case 0: view = getProfileView(view, parent); break;
			case 1: view = getVideoItemView(position, view, parent); break;
			case 2: view = getLoadMoreView(view, parent); break;
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 3; // header, video, load more
	}
	
	@Override
	public void onPullDown(int scrollOffset) {
		// header is assigned only in getHeaderView, which must have run before any pull events
		// arrive.
		header.onPull(scrollOffset);
	}

	@Override
	public void onRequest() {
		header.onRequest();
		// Paging restarts here so that the first page callback clears the old list. The profile
		// request then chains the page 0 load.
		pageIndex = 0;
		totalCount = 0;
		
		ProgressHandler callback = new ProfileRefreshCallback(this, context);
		MilaLiaApi.getProfile(userId, callback);
	}

	@Override
	public void onReversed() {
		header.onReversed();
	}
	
	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void loadNextPage() {
		ProgressHandler callback = new VideoPageCallback2(this, context);
		// Requests 20 videos at the current pageIndex. If it is called twice before a response,
		// both calls ask for the same page, and VideoPageCallback2 keeps only the first reply.
		MilaLiaApi.loadUserVideoList(userId, pageIndex, 20, callback);
	}
	
	void onItemClick(View view) {
		HashMap<String, Object> data;
		// Posters and like buttons carry their row view as tag, while the row carries its video
		// map. The tag's type therefore tells whether the click came from a child view or from the
		// row itself.
		Object tag = view.getTag();
		SrecVideoListItemPort item;
		if (tag instanceof SrecVideoListItemPort) {
			item = (SrecVideoListItemPort) tag;
			data = (HashMap<String, Object>) item.getTag();
		} else {
			item = (SrecVideoListItemPort) view;
			data = (HashMap<String, Object>) tag;
		}
		// A tap on the row or its poster opens the detail page, and a tap on the like button sends
		// a like. Both need a non-empty id in the video map.
		if (view.equals(item) || view.equals(item.ivPoster)) {
			// show video details
			String id = (String) data.get("id");
			if (!TextUtils.isEmpty(id)) {
				VideoDetailPage vdp = new VideoDetailPage();
				vdp.setBackground(((SingleInstanceActivity) activity).getBackdrop());
				vdp.setVideoId(id);
				vdp.showForResult(context, null, new ResultHandler(this));
			}
		} else if (view.equals(item.likeButton)) {
			// handle like action
			String videoId = (String) data.get("id");
			if (!TextUtils.isEmpty(videoId)) {
				// LikeCallback2 gets the row so it can read the displayed like count when the
				// request succeeds.
				ProgressHandler callback = new LikeCallback2(this, context, data, item);
				callback.setErrorKey("srec_operation_failed");
				MilaLiaApi.likeVideo(videoId, callback);
			}
		}
	}
	
	final void onEditResult(HashMap<String, Object> result) {
		boolean changed = false;
		if (result != null) {
			// The result counts as changed only when its changed value is exactly the string
			// "true".
			changed = "true".equals(result.get("changed"));
		}
		if (changed) {
		}
	}
	
	void onLoadMoreClick(View view) {
		loadNextPage();
	}
	
	private void bindCompactProfile(HashMap<String, Object> data) {
		// The compact profile uses an 80dp avatar rounded with the 40dp radius and shows no video
		// count.
		int size = SizeUtils.toPx(80);
		profileView.ivAvatar.getLayoutParams().width = size;
		profileView.ivAvatar.getLayoutParams().height = size;
		profileView.ivAvatar.setRound(profileAvatarRadius);
		int resId = R.getBitmapRes(context, "srec_default_user_icon");
		profileView.ivAvatar.execute((String) data.get("avatar"), resId);
		profileView.tvNickname.setText((String) data.get("nickname"));
	}
	
	final void bindProfileIfLoaded() {
		// the header view may not be built yet when the profile arrives: getProfileView binds it then
		if (profile != null && profileView != null) {
			if (layoutMode == 1) {
				bindCompactProfile(profile);
			} else {
				bindDetailedProfile(profile);
			}
		}
	}
	
	private View getLoadMoreView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			TextView item = new TextView(context);
			view = item;
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(loadMoreClickListener);
		}
		
		TextView item = (TextView) view;
		// When every video is loaded, the row is blank with zero minimum height. Otherwise it is a
		// 48dp tap target that loads the next page.
		if (totalCount <= videos.size()) {
			item.setText("");
			item.setMinHeight(0);
		} else {
			item.setText(R.getStringRes(context, "srec_click_for_next_page"));
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.toPx(14));
			item.setMinHeight(SizeUtils.toPx(48));
		}
		
		return view;
	}
	
	private void bindDetailedVideoItem(int position, SrecVideoListItemPort item, ViewGroup parent) {
		HashMap<String, Object> map = getVideo(position);
		item.setTag(map);
		
		item.ivAvatar.setRound(avatarRadius);
		int resId = R.getBitmapRes(context, "srec_default_user_icon");
		item.ivAvatar.execute((String) map.get("avatar"), resId);
		item.tvNickname.setText((String) map.get("nickname"));
		// Each video map must hold createat as a Long and length as an Integer, or unboxing fails.
		long utc = (Long) map.get("createat");
		item.tvTime.setText(MilaLiaApi.formatTimeAgo(utc));
		// Detailed rows stretch the poster to the screen width at a fixed 202dp height and crop it
		// to fill.
		item.ivPoster.getLayoutParams().width = R.getScreenWidth(context);
		item.ivPoster.getLayoutParams().height = fullPosterHeight;
		item.ivPoster.setScaleToCropCenter(true);
		
		item.ivPoster.execute((String) map.get("poster"), 0);
		item.ivPoster.setTag(item);
		item.ivPoster.setOnClickListener(itemClickListener);
		int length = (Integer) map.get("length");
		item.tvDuration.setText(MilaLiaApi.formatDuration(length));
		item.tvTitle.setText((String) map.get("title"));
		// The liked value is read through its text form, so both a Boolean true stored by
		// LikeCallback2 and a "true" string count as liked.
		boolean liked = "true".equals(String.valueOf(map.get("liked")).toLowerCase());
		resId = R.getBitmapRes(context, liked? "srec_like_liked_back": "srec_like_back");
		item.likeButton.setBackgroundResource(resId);
		// Only unliked rows get a click listener on the like button.
		if (!liked) {
			item.likeButton.setOnClickListener(itemClickListener);
		}
		item.likeButton.setTag(item);
		resId = R.getBitmapRes(context, liked? "srec_like": "srec_dislike");
		item.ivLikeIcon.setBackgroundResource(resId);
		item.tvLikes.setText(String.valueOf(map.get("likes")));
		int color = liked? 0xffffffff: 0xffbac0c3;
		item.tvLikes.setTextColor(color);
		item.tvComments.setText(String.valueOf(map.get("comments")));
		item.tvViews.setText(String.valueOf(map.get("views")));
		// INVISIBLE hides the extra view but keeps its space in the layout.
		item.extraView.setVisibility(View.INVISIBLE);
	}
	
	private void bindVideoItem(int position, SrecVideoListItemPort item, ViewGroup parent) {
		HashMap<String, Object> map = getVideo(position);
		item.setTag(map);
		// Compact rows are clickable as a whole. onItemClick then sees the row itself, with the
		// map as its tag.
		item.setOnClickListener(itemClickListener);
		
		item.ivAvatar.setRound(avatarRadius);
		int resId = R.getBitmapRes(context, "srec_default_user_icon");
		item.ivAvatar.execute((String) map.get("avatar"), resId);
		long utc = (Long) map.get("createat");
		item.tvTime.setText(MilaLiaApi.formatTimeAgo(utc));
		item.ivPoster.getLayoutParams().width = posterWidth;
		item.ivPoster.getLayoutParams().height = posterHeight;
		item.ivPoster.setScaleToCropCenter(true);
		item.ivPoster.setRound(cornerRadius, 0, 0, cornerRadius);
		item.ivPoster.execute((String) map.get("poster"), 0);
		item.ivPoster.setTag(item);
		item.ivPoster.setOnClickListener(itemClickListener);
		int length = (Integer) map.get("length");
		item.tvDuration.setText(MilaLiaApi.formatDuration(length));
		item.tvTitle.setText((String) map.get("title"));
		item.tvLikes.setText(String.valueOf(map.get("likes")));
		item.tvComments.setText(String.valueOf(map.get("comments")));
		item.tvViews.setText(String.valueOf(map.get("views")));
	}
	
	private void bindDetailedProfile(HashMap<String, Object> data) {
		// Uses the 45dp avatar with the 7dp rounding and also shows the video count, which
		// VideoPageCallback2 keeps in line with the server total.
		int size = profileAvatarSize;
		profileView.ivAvatar.getLayoutParams().width = size;
		profileView.ivAvatar.getLayoutParams().height = size;
		profileView.ivAvatar.setRound(avatarRadius);
		int resId = R.getBitmapRes(context, "srec_default_user_icon");
		profileView.ivAvatar.execute((String) data.get("avatar"), resId);
		profileView.tvNickname.setText((String) data.get("nickname"));
		profileView.tvVideoCount.setText(String.valueOf(data.get("videonum")));
	}

}
