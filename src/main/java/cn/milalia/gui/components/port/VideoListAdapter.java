/*
 * Feeds a pull-to-refresh list for one game: a game info header row, one row per loaded video map,
 * and a footer row that asks for the next page. A pull resets pageIndex and totalVideos and
 * fetches page zero through MilaLiaApi.loadAppVideos. A footer click fetches with the current
 * pageIndex. The layout mode read at construction picks full or compact bindings for both header
 * and video rows. Video rows tag their child views so onItemClick can find which view was tapped.
 * That tap opens a user page or video detail page, or sends a like. Opening a page casts
 * fakeActivity to ShareActivity, so setActivity must have supplied one.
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

import cn.milalia.biz.InstallManager;
import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.activities.ShareActivity;
import cn.milalia.gui.activities.SingleInstanceActivity;
import cn.milalia.gui.activities.account.VideoDetailPage;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.SrecGameInfoPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.PullToRefreshListAdapter;
import com.mob.tools.gui.PullToRefreshView;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter extends PullToRefreshListAdapter implements FAUser {
	private Context context;
	private FakeActivity fakeActivity;
	private SrecPullToRefreshHeader header;
	private View.OnClickListener gameClickListener;
	private View.OnClickListener videoClickListener;
	private View.OnClickListener footerClickListener;

	private String gameId;
	private String packageName;
	private String gameName;
	private String iconUrl;

	/**
	 * Video maps in display order. List position p shows items[p - 1]. Package-visible so that
	 * code outside this class can fill it.
	 */
	ArrayList<HashMap<String, Object>> items;

	private int posterHeight;
	private int avatarRound;
	private int wideWidth;
	private int wideHeight;
	private int listPadding;
	private int gameIconSize;
	private int gameRound;
	private int gameSize;
	/**
	 * A value of 1 selects the full-width bindings. Any other value selects the compact ones.
	 */
	private int layoutMode;

	/**
	 * The page number passed to the next loadAppVideos call. onRequest resets it to 0.
	 */
	int pageIndex;
	/**
	 * The total reported for the game. While it exceeds items.size(), getCount adds a footer row.
	 * onRequest resets it to 0.
	 */
	int totalVideos;

	public VideoListAdapter(PullToRefreshView refreshLayout) {
		super(refreshLayout);
		context = refreshLayout.getContext();
		layoutMode = BaseActivity.getLayoutMode();
		items = new ArrayList<HashMap<String, Object>>();

		// Pixel sizes are converted from dp once and reused on every bind.
		posterHeight = DialogFactory.dipToPx(202);
		avatarRound = DialogFactory.dipToPx(7);
		wideWidth = DialogFactory.dipToPx(188);
		wideHeight = DialogFactory.dipToPx(113);
		listPadding = DialogFactory.dipToPx(5);
		gameIconSize = DialogFactory.dipToPx(45);
		gameRound = DialogFactory.dipToPx(40);
		gameSize = DialogFactory.dipToPx(80);

		// A ColorDrawable with no color draws nothing, so the 8dp divider acts as a plain gap
		// between rows.
		setDivider(new ColorDrawable());
		setDividerHeight(DialogFactory.dipToPx(8));
		getListView().setPadding(0, 0, 0, listPadding);

		gameClickListener = new HeaderClickListener(this);
		videoClickListener = new SortClickListener(this);
		footerClickListener = new RefreshClickListener(this);
	}

	@Override
	public void setActivity(FakeActivity activity) {
		fakeActivity = activity;
	}

	public void setGameInfo(String gameName, String iconUrl, String packageName, String gameId) {
		this.gameName = gameName;
		this.iconUrl = iconUrl;
		this.packageName = packageName;
		this.gameId = gameId;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns: 0 header, 1 video, 2 footer.
		// ListView recycles views only within the same type.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}
		// Any position past the last video is the footer. With 3 items, positions 1 to 3 are
		// videos and position 4 is the footer.
		if (position > items.size()) {
			return 2;
		}
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	// row 0 is the game info header, so videos start at position 1
	public HashMap<String, Object> getItemMap(int position) {
		return items.get(position - 1);
	}

	// one header row, the videos, and a "next page" row while more videos remain
	@Override
	public int getCount() {
		// With 20 items loaded and totalVideos 45, this gives 20 + 1 + 1 = 22 rows. With
		// totalVideos 20, it gives 21 rows and no footer.
		int count = items == null ? 0 : items.size();
		if (totalVideos > count) {
			count++;
		}
		return count + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because of the view types, any convertView handed back belongs to the same kind of row.
		// The casts in the bind methods rely on that.
		switch (getItemViewType(position)) {
			case 0: {
				return convertView = getGameInfoView(convertView, parent);
			}
			case 1: {
				return convertView = getVideoView(position, convertView, parent);
			}
			case 2: {
				return convertView = getFooterView(convertView, parent);
			}
			default: {
				return convertView;
			}
		}
	}

	private View getGameInfoView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new SrecGameInfoPort(context);
		}
		// Mode 1 shows a large icon. Other modes show a smaller icon and the video count.
		if (layoutMode == 1) {
			bindGameInfo((SrecGameInfoPort) view, parent);
		}
		else {
			bindGameInfoWithCount((SrecGameInfoPort) view, parent);
		}
		return view;
	}

	private View getFooterView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			TextView loadmoreItem = new TextView(context);
			view = loadmoreItem;
			loadmoreItem.setGravity(Gravity.CENTER);
			// The listener is attached only when the footer is first created. Recycled footers
			// keep it.
			loadmoreItem.setOnClickListener(footerClickListener);
		}

		TextView loadmoreItem = (TextView) view;
		// Once everything is loaded, the footer collapses to an empty row with no minimum height.
		if (totalVideos <= items.size()) {
			loadmoreItem.setText("");
			loadmoreItem.setMinHeight(0);
		}
		else {
			loadmoreItem.setText(R.getStringRes(context, "srec_click_for_next_page"));
			// The size is given in pixels because dipToPx has already converted the 14dp.
			loadmoreItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(14));
			loadmoreItem.setMinHeight(DialogFactory.dipToPx(48));
		}
		return view;
	}

	private View getVideoView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new SrecVideoListItemPort(context);
		}
		if (layoutMode == 1) {
			bindVideoItem(position, (SrecVideoListItemPort) view, parent);
		}
		else {
			bindVideoItemCompact(position, (SrecVideoListItemPort) view, parent);
		}
		return view;
	}

	private void bindGameInfo(SrecGameInfoPort view, ViewGroup parent) {
		// 游戏信息栏
		view.downloadButton.setVisibility(View.VISIBLE);
		view.downloadButton.setOnClickListener(gameClickListener);

		// 游戏图标
		view.iconView.getLayoutParams().width = gameSize;
		view.iconView.getLayoutParams().height = gameSize;
		view.iconView.setRound(gameRound);
		view.iconView.execute(iconUrl, 0);

		// 游戏名称
		view.nameView.setText(gameName);
	}

	private void bindGameInfoWithCount(SrecGameInfoPort view, ViewGroup parent) {
		// 游戏信息栏
		view.downloadButton.setVisibility(View.VISIBLE);
		view.downloadButton.setOnClickListener(gameClickListener);

		// 游戏图标
		view.iconView.getLayoutParams().width = gameIconSize;
		view.iconView.getLayoutParams().height = gameIconSize;
		view.iconView.setRound(avatarRound);
		view.iconView.execute(iconUrl, 0);

		// 游戏名称
		view.nameView.setText(gameName);

		// 数量
		view.videoCountView.setText(String.valueOf(totalVideos));
	}

	private void bindVideoItem(int position, SrecVideoListItemPort view, ViewGroup parent) {
		HashMap<String, Object> m = getItemMap(position);
		// The row is tagged with its data map, and its child views are tagged with the row.
		// onItemClick follows these tags to recover both from any tapped view.
		view.setTag(m);

		// 头像
		view.avatarView.setRound(avatarRound);
		int rid = R.getBitmapRes(context, "srec_default_user_icon");
		view.avatarView.execute((String) m.get("avatar"), rid);
		view.avatarView.setTag(view);
		view.avatarView.setOnClickListener(videoClickListener);

		// 昵称
		view.nicknameView.setText((String) m.get("nickname"));

		// 发布时间
		long createAt = (Long) m.get("createat");
		view.timeView.setText(MilaLiaApi.formatTimeAgo(createAt));

		// 视频封面
		view.posterView.getLayoutParams().width = R.getScreenWidth(context);
		view.posterView.getLayoutParams().height = posterHeight;
		view.posterView.setScaleToCropCenter(true);
		view.posterView.execute((String) m.get("poster"), 0);
		view.posterView.setTag(view);
		view.posterView.setOnClickListener(videoClickListener);

		// 视频时长
		int length = (Integer) m.get("length");
		view.durationView.setText(MilaLiaApi.formatDuration(length));

		// 视频标题
		view.titleView.setText((String) m.get("title"));

		// 点赞区
		boolean liked = "true".equals(String.valueOf(m.get("liked")).toLowerCase());
		view.likeButton.setBackgroundResource(R.getBitmapRes(context, liked ? "srec_like_liked_back" : "srec_like_back"));
		// Only an unliked item gets the like click listener, so a liked item sends no further like
		// requests from this bind.
		if (!liked) {
			view.likeButton.setOnClickListener(videoClickListener);
		}
		view.likeButton.setTag(view);

		view.likeIcon.setBackgroundResource(R.getBitmapRes(context, liked ? "srec_like" : "srec_dislike"));
		view.likesView.setText(String.valueOf(m.get("likes")));
		// ARGB colors: opaque white for liked, light grey otherwise.
		view.likesView.setTextColor(liked ? 0xffffffff : 0xffbac0c3);

		// 评论数
		view.commentsView.setText(String.valueOf(m.get("comments")));

		// 观看数
		view.viewsView.setText(String.valueOf(m.get("views")));

		// 举报区
		view.reportView.setVisibility(View.INVISIBLE);
	}

	private void bindVideoItemCompact(int position, SrecVideoListItemPort view, ViewGroup parent) {
		HashMap<String, Object> m = getItemMap(position);
		view.setTag(m);
		// In compact mode the whole row is clickable. onItemClick then receives the row itself,
		// whose tag is the map.
		view.setOnClickListener(videoClickListener);

		// 头像
		view.avatarView.setRound(avatarRound);
		int rid = R.getBitmapRes(context, "srec_default_user_icon");
		view.avatarView.execute((String) m.get("avatar"), rid);
		view.avatarView.setTag(view);
		view.avatarView.setOnClickListener(videoClickListener);

		// 发布时间
		long createAt = (Long) m.get("createat");
		view.timeView.setText(MilaLiaApi.formatTimeAgo(createAt));

		// 视频封面
		view.posterView.getLayoutParams().width = wideWidth;
		view.posterView.getLayoutParams().height = wideHeight;
		view.posterView.setScaleToCropCenter(true);
		view.posterView.setRound(listPadding, 0f, 0f, listPadding);
		view.posterView.execute((String) m.get("poster"), 0);
		view.posterView.setTag(view);
		view.posterView.setOnClickListener(videoClickListener);

		// 视频时长
		int length = (Integer) m.get("length");
		view.durationView.setText(MilaLiaApi.formatDuration(length));

		// 视频标题
		view.titleView.setText((String) m.get("title"));

		// 点赞区
		view.likesView.setText(String.valueOf(m.get("likes")));

		// 评论数
		view.commentsView.setText(String.valueOf(m.get("comments")));

		// 观看数
		view.viewsView.setText(String.valueOf(m.get("views")));
	}

	@Override
	public void onPullDown(int scrollOversize) {
		// header is assigned in getHeaderView. These methods forward the pull states to it.
		header.onPullDown(scrollOversize);
	}

	@Override
	public void onRequest() {
		header.onRequest();
		pageIndex = 0;
		// Zeroing the total drops the footer from getCount until a page response sets a new total.
		totalVideos = 0;
		loadPage();
	}

	@Override
	public void onReversed() {
		header.onReversed();
	}

	@Override
	public View getHeaderView() {
		// A new header is created on every call and stored, so the forwarders always use the one
		// most recently returned.
		header = new SrecPullToRefreshHeader(context);
		return header;
	}

	final void onItemClick(View v) {
		SrecVideoListItemPort view = null;
		HashMap<String, Object> m = null;
		// Child views carry the row as their tag, and the row carries its map. A tapped row
		// (compact mode) carries the map directly.
		Object tag = v.getTag();
		if (tag instanceof SrecVideoListItemPort) {
			view = (SrecVideoListItemPort) tag;
			m = (HashMap<String, Object>) view.getTag();
		}
		else {
			view = (SrecVideoListItemPort) v;
			m = (HashMap<String, Object>) tag;
		}

		if (v.equals(view.avatarView)) {
			String userId = (String) m.get("userid");
			// A null userid, or the current user's own avatar, opens nothing.
			if (userId != null && !userId.equals(UserInfoManager.getInstance(context).getUserId())) {
				SingleInstanceActivity f = new SingleInstanceActivity();
				f.setBackdrop(((ShareActivity) fakeActivity).getBackdrop());
				f.setContent(userId);
				f.showForResult(context, null, new ReplyResultActivity(this));
			}
		}
		else if (v.equals(view) || v.equals(view.posterView)) {
			String videoId = (String) m.get("id");
			// Items without an id are ignored for both opening and liking.
			if (!TextUtils.isEmpty(videoId)) {
				VideoDetailPage f = new VideoDetailPage();
				f.setBackground(((ShareActivity) fakeActivity).getBackdrop());
				f.setVideoId(videoId);
				f.showForResult(context, null, new CommentResultActivity(this));
			}
		}
		else if (v.equals(view.likeButton)) {
			String videoId = (String) m.get("id");
			if (!TextUtils.isEmpty(videoId)) {
				// The callback receives the item map and the row view, so it can update them once
				// the request succeeds.
				ProgressHandler h = new LikeCallback3(this, context, m, view);
				h.setErrorKey("srec_operation_failed");
				MilaLiaApi.likeVideo(videoId, h);
			}
		}
	}

	void showFailure(View v) {
		// The click argument is unused. It starts InstallManager.download for packageName, with a
		// progress handler that uses the same error key.
		InstallManager im = InstallManager.getInstance(context);
		ProgressHandler h = new ProgressHandler(context);
		h.setErrorKey("srec_operation_failed");
		im.download(packageName, h);
	}

	private void loadPage() {
		PullListPageCallback h = new PullListPageCallback(this, context);
		// Requests 20 videos of gameId at pageIndex. This method does not advance pageIndex
		// itself.
		MilaLiaApi.loadAppVideos(gameId, pageIndex, 20, 1, h);
	}

	final void onFooterClick(View v) {
		// Uses pageIndex as it stands, so the next page depends on the page callback having
		// advanced it.
		loadPage();
	}

	void refreshIfChanged(HashMap<String, Object> hashMap) {
		// Only the exact String "true" counts: a Boolean true does not equal the string. A null
		// map triggers no refresh.
		boolean changed = hashMap == null ? false : "true".equals(hashMap.get("changed"));
		if (changed) {
			// Starts a pull on the parent refresh view when the opened page reports a change.
			getParent().performPulling(true);
		}
	}

}
