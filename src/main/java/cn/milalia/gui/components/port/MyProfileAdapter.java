/*
 * Adapts a pull-to-refresh list for the portrait profile screen: position 0 is the user header,
 * positions 1 to items.size() are videos, and one extra footer row offers the next page while
 * total exceeds the loaded count. Pulling down calls onRequest, which resets paging and fetches
 * the profile. ProfileRefreshCallback2 then rebinds the header and calls loadVideoPage, whose
 * VideoPageCallback receives the page. Three listener classes route clicks back into
 * handleProfileClick, handleVideoClick and onLoadMoreClick. layoutMode picks a list or grid style
 * for both header and rows, and any click that opens a page casts the activity from setActivity to
 * StatusActivity.
 */
package cn.milalia.gui.components.port;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareSdk.OneKeyShare;
import cn.milalia.biz.ShareSdk.Platform2;
import cn.milalia.biz.ShareVideo;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.BaseActivity;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.activities.KeyEventActivity;
import cn.milalia.gui.activities.FinishAwareActivity;
import cn.milalia.gui.activities.StatusActivity;
import cn.milalia.gui.activities.DismissAwareActivity;
import cn.milalia.gui.activities.account.VideoDetailPage;
import cn.milalia.gui.layouts.SrecPullToRefreshHeader;
import cn.milalia.gui.layouts.port.SrecMyProfileViewPort;
import cn.milalia.gui.layouts.port.SrecProfileMyPort;
import cn.milalia.gui.layouts.port.SrecVideoListItemPort;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.PullToRefreshListAdapter;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 竖屏模式下个人主页中的列表适配器，包含列表和网格两种条目样式
 */
public class MyProfileAdapter extends PullToRefreshListAdapter implements FAUser {

	/**
	 * Read once from BaseActivity.getLayoutMode() in the constructor; 1 selects the list-style
	 * rows and header, any other value selects the grid style.
	 */
	private int layoutMode;
	private FakeActivity activity;
	private int posterHeight;
	private int avatarRadius;
	private int gridPosterWidth, gridPosterHeight;
	private int edgeSpacing;
	private int profileAvatarSize;
	private int profileAvatarRadius;
	/**
	 * True when ShareSdk reported at least one platform, false when it reported none or the lookup
	 * threw; it decides whether list rows show the share button.
	 */
	private boolean hasSharePlatforms;
	private View.OnClickListener profileClickListener;
	private View.OnClickListener videoClickListener;
	private View.OnClickListener loadMoreClickListener;
	/**
	 * Created in getHeaderView; onPullDown, onRequest and onReversed call into it, so they rely on
	 * getHeaderView having run first.
	 */
	private SrecPullToRefreshHeader refreshHeader;
	/**
	 * Assigned only when createProfileView builds a new header; bindProfile, handleProfileClick
	 * and createCoverBitmap read it, so they need that first build.
	 */
	private SrecProfileMyPort profilePort;

	/**
	 * page is the index sent to loadUserVideoList, total is compared with items.size() to decide
	 * whether a footer row exists, and localCount holds the local video count found by the last
	 * list-mode header bind.
	 */
	int page, total, localCount;
	Context context;
	/**
	 * Loaded video rows as maps; row position p shows items.get(p - 1) because row 0 is the
	 * header.
	 */
	ArrayList<HashMap<String, Object>> items;

	public MyProfileAdapter(final SrecMyProfileViewPort lv) {
		super(lv);
		context = lv.getContext();

		layoutMode = BaseActivity.getLayoutMode();
		// A ColorDrawable built with no color is transparent, so the 8 dp divider shows as an
		// empty gap between rows.
		setDivider(new ColorDrawable());
		setDividerHeight(DialogFactory.dipToPx(8));
		items = new ArrayList<HashMap<String, Object>>();
		posterHeight = DialogFactory.dipToPx(202);
		avatarRadius = DialogFactory.dipToPx(7);
		gridPosterWidth = DialogFactory.dipToPx(188);
		gridPosterHeight = DialogFactory.dipToPx(113);
		edgeSpacing = DialogFactory.dipToPx(5);
		profileAvatarSize = DialogFactory.dipToPx(45);
		// 80 / 2 is integer division, giving a 40 dp radius, half the 80 dp side that
		// bindLocalProfile gives the header avatar.
		profileAvatarRadius = DialogFactory.dipToPx(80 / 2);
		// Bottom padding keeps the last row clear of the list's lower edge.
		getListView().setPadding(0, 0, 0, edgeSpacing);
		// Any failure while asking for share platforms is logged and treated as having none, so
		// building the adapter does not fail on it.
		try {
			Platform2[] platforms = new ShareSdk(context).getPlatforms();
			hasSharePlatforms = platforms != null && platforms.length > 0;
		} catch (Throwable t) {
			hasSharePlatforms = false;
			ErrorLogger.getInstance().w(t);
		}
		profileClickListener = new ProfileClickListener(this);
		videoClickListener = new VideoClickListener(this);
		loadMoreClickListener = new LoadMoreClickListener3(this);
	}

	@Override
	public void setActivity(FakeActivity a) {
		activity = a;
	}

	@Override
	public int getCount() {
		// Header plus videos plus an optional footer: 10 loaded items with total 25 give 10 + 1 +
		// 1 = 12 rows, while total 10 gives 11. A null list counts as 0 items.
		int r = 0;
		if (items != null) {
			r = items.size();
		}

		if (total > r) {
			r += 1;
		}

		r += 1;
		return r;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header and maps to null; later positions index items at position - 1.
		if (position > 0) {
			return items.get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getHeaderView() {
		refreshHeader = new SrecPullToRefreshHeader(context);
		return refreshHeader;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// With 3 loaded items, position 0 gives type 0 (header), positions 1 to 3 give type 1
		// (video), and position 4 gives type 2 (footer). getCount creates that footer position
		// only when total exceeds the item count.
		int r = 0;
		if (position != 0) {
			int size = 0;
			if (items != null) {
				size = items.size();
			}

			if (position <= size) {
				r = 1;
			} else {
				r = 2;
			}
		}
		return r;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Dispatching on the view type means the list only passes a recycled view of the same
		// type. getViewTypeCount returns 3 for this reason, and that makes the casts in the create
		// methods hold.
		switch (getItemViewType(position)) {
			case 0: { // 首页头部
				v = createProfileView(convertView, parent);
			}
			break;

			case 1: { // 正常的数据列表部分
				v = createVideoItemView(position, convertView, parent);
			}
			break;

			case 2: { // 底部尾部，用于加载更多
				v = createFooterView(convertView, parent);
			}
			break;
		}
		return v;
	}

	/** 创建底部尾部视图，用于加载更多操作 */
	private View createFooterView(View convertView, ViewGroup parent) {
		// A recycled footer is reused as it is. The centring and the click listener are set only
		// when the TextView is first built.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(loadMoreClickListener);
		}

		// Once total no longer exceeds the loaded count, the footer is blanked and its minimum
		// height dropped to 0. Otherwise it shows the next-page prompt at 14 dp with a 48 dp tap
		// height.
		if (total <= items.size()) {
			tv.setText("");
			tv.setMinHeight(0);
		} else {
			int res = R.getStringRes(context, "srec_click_for_next_page");
			tv.setText(res);
			// The size is converted to pixels first, so it is passed with COMPLEX_UNIT_PX rather
			// than as dp.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(14));
			tv.setMinHeight(DialogFactory.dipToPx(48));
		}

		return tv;
	}

	/** 创建文件列表中的单个视频的视图 */
	private View createVideoItemView(int position, View convertView,
			ViewGroup parent) {
		SrecVideoListItemPort port;
		if (convertView == null) {
			port = new SrecVideoListItemPort(context);
		} else {
			port = (SrecVideoListItemPort) convertView;
		}

		// A layoutMode of 1 fills the row in list style; every other value fills it as a grid
		// cell.
		if (layoutMode == 1) {
			fillVideoItem(position, port, parent);
		} else {
			fillGridVideoItem(position, port, parent);
		}
		return port;
	}

	/** 绑定顶部个人信息视图中的数据 */
	final void bindProfile() {
		// Reads the cached user. When none is stored the header keeps whatever it already shows.
		// This runs on the first header build and again after each profile refresh.
		UserInfoManager uim = UserInfoManager.getInstance(context);
		HashMap<String, Object> user = uim.getUser();
		if (user != null) {
			if (layoutMode == 1) {
				bindLocalProfile(user);
			} else {
				bindGridProfile(user);
			}
		}
	}

	/** 填充单个视频条目中的数据 */
	private void fillVideoItem(int position, SrecVideoListItemPort port,
			ViewGroup parent) {
		// The row's map is stored as the row tag so handleVideoClick can get it back from any
		// tagged child.
		HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
		port.setTag(item);
		// 头像
		port.avatarImage.setRound(avatarRadius);
		int res = R.getBitmapRes(context, "srec_default_user_icon");
		port.avatarImage.execute((String) item.get("avatar"), res);
		// 昵称
		port.nicknameText.setText((String) item.get("nickname"));
		// 更新时间
		long createTime = (Long) item.get("createat");
		// createat must be a Long, and length below must be an Integer; the unboxing casts throw
		// on a null or another type.
		port.timeText.setText(MilaLiaApi.formatTimeAgo(createTime));
		// 视频封面
		port.posterImage.getLayoutParams().width = R.getScreenWidth(context);
		port.posterImage.getLayoutParams().height = posterHeight;
		port.posterImage.setScaleToCropCenter(true);
		port.posterImage.execute((String) item.get("poster"), 0);
		// The poster, like and share views carry the row view as their tag, and handleVideoClick
		// uses it to reach the row and its item map.
		port.posterImage.setTag(port);
		port.posterImage.setOnClickListener(videoClickListener);
		// 视频时长
		int length = (Integer) item.get("length");
		port.durationText.setText(MilaLiaApi.formatDuration(length));
		port.titleText.setText((String) item.get("title"));
		// 点赞图标、数字
		boolean liked = "true".equals(String.valueOf(item.get("liked"))
				.toLowerCase());
		// liked counts as true for any value whose string form is "true" in any case. It picks the
		// button background, the icon and the count colour.
		port.likeButton
				.setBackgroundResource(R
						.getBitmapRes(context, liked ? "srec_like_liked_back"
								: "srec_like_back"));
		// Only unliked rows get the like click listener here.
		if (!liked) {
			port.likeButton.setOnClickListener(videoClickListener);
		}
		port.likeButton.setTag(port);
		port.likeIcon.setBackgroundResource(R.getBitmapRes(context, liked ? "srec_like"
				: "srec_dislike"));
		port.likesText.setText(String.valueOf(item.get("likes")));
		port.likesText.setTextColor(liked ? 0xffffffff : 0xffbac0c3);
		// 评论、播放次数
		port.commentsText.setText(String.valueOf(item.get("comments")));
		port.viewsText.setText(String.valueOf(item.get("views")));

		// 分享
		port.shareButton.setVisibility(hasSharePlatforms ? View.VISIBLE : View.INVISIBLE);
		port.shareButton.setTag(port);
		port.shareButton.setOnClickListener(videoClickListener);
	}

	/** 填充单个网格条目中的数据 */
	private void fillGridVideoItem(int position, SrecVideoListItemPort port,
			ViewGroup parent) {
		HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
		port.setTag(item);
		// In grid mode the whole cell is clickable and its tag is the item map itself, which is
		// the second tag shape handleVideoClick accepts.
		port.setOnClickListener(videoClickListener);
		// 头像
		port.avatarImage.setRound(avatarRadius);
		int res = R.getBitmapRes(context, "srec_default_user_icon");
		port.avatarImage.execute((String) item.get("avatar"), res);
		// 更新时间
		long createTime = (Long) item.get("createat");
		port.timeText.setText(MilaLiaApi.formatTimeAgo(createTime));
		// 视频封面
		port.posterImage.getLayoutParams().width = gridPosterWidth;
		port.posterImage.getLayoutParams().height = gridPosterHeight;
		port.posterImage.setScaleToCropCenter(true);
		port.posterImage.setRound(edgeSpacing, 0f, 0f, edgeSpacing);
		port.posterImage.execute((String) item.get("poster"), 0);
		port.posterImage.setTag(port);
		port.posterImage.setOnClickListener(videoClickListener);
		// 视频时长
		int length = (Integer) item.get("length");
		port.durationText.setText(MilaLiaApi.formatDuration(length));
		port.titleText.setText((String) item.get("title"));
		// 点赞、评论、播放的数值
		port.likesText.setText(String.valueOf(item.get("likes")));
		port.commentsText.setText(String.valueOf(item.get("comments")));
		port.viewsText.setText(String.valueOf(item.get("views")));
	}

	/** 列表模式下绑定顶部个人信息视图 */
	private void bindLocalProfile(HashMap<String, Object> user) {
		// 头像
		profilePort.userLayout.setVisibility(View.VISIBLE);
		// The same listener serves both the user area and the local-video area; handleProfileClick
		// tells them apart by view identity.
		profilePort.userLayout.setOnClickListener(profileClickListener);
		// The list-mode header avatar is 80 dp square with the 40 dp profileAvatarRadius, half its
		// side.
		int w = DialogFactory.dipToPx(80);
		profilePort.avatarImage.getLayoutParams().width = w;
		profilePort.avatarImage.getLayoutParams().height = w;
		profilePort.avatarImage.setRound(profileAvatarRadius);
		int res = R.getBitmapRes(context, "srec_default_user_icon");
		profilePort.avatarImage.execute((String) user.get("avatar"), res);
		// 昵称
		profilePort.nicknameText.setText((String) user.get("nickname"));
		// 上传视频
		ArrayList<ShareVideo> videos = ShareVideo.listAll();
		// The local-video row appears only when at least one ShareVideo is stored; with 0 it is
		// set to GONE.
		localCount = videos.size();
		if (localCount > 0) {
			profilePort.localVideoLayout.setVisibility(View.VISIBLE);
			profilePort.localVideoLayout.setOnClickListener(profileClickListener);
			// 封面
			try {
				ShareVideo latestLocalVideo = ShareVideo.getLatest();
				int width = profilePort.localCoverView.getWidth();
				Bitmap bmpOrigin = latestLocalVideo.getThumbnail(width);
				Bitmap bmpCut = createCoverBitmap(bmpOrigin);
				BitmapDrawable drawable = new BitmapDrawable(context
						.getResources(), bmpCut);
				profilePort.localCoverView.setBackground(drawable);
			} catch (Throwable t) {
				profilePort.localCoverView.setBackgroundColor(0xffffffff);
				ErrorLogger.getInstance().w(t);
			}
			// 文案
			int plurals = R.getPluralsRes(context, "srec_there_are_x_local_videos");
			String text = context.getResources().getQuantityString(plurals,
					localCount);
			profilePort.localVideosText.setText(String.format(text, localCount));
		} else {
			profilePort.localVideoLayout.setVisibility(View.GONE);
		}
	}

	/** 网格模式下绑定顶部个人信息视图 */
	private void bindGridProfile(HashMap<String, Object> user) {
		profilePort.userLayout.setVisibility(View.VISIBLE);
		profilePort.userLayout.setOnClickListener(profileClickListener);
		// 头像
		profilePort.avatarImage.getLayoutParams().width = profileAvatarSize;
		profilePort.avatarImage.getLayoutParams().height = profileAvatarSize;
		profilePort.avatarImage.setRound(avatarRadius);
		int res = R.getBitmapRes(context, "srec_default_user_icon");
		profilePort.avatarImage.execute((String) user.get("avatar"), res);
		// 昵称
		profilePort.nicknameText.setText((String) user.get("nickname"));
		// 视频数
		profilePort.videosText.setText(String.valueOf(user.get("videos")));
	}

	/** 创建顶部的个人信息视图及数据 */
	private View createProfileView(View v, ViewGroup parent) {
		// The header is built and bound only when no recycled view is passed. A recycled header
		// comes back unchanged, so later data reaches it only through explicit bindProfile calls.
		if (v == null) {
			profilePort = new SrecProfileMyPort(context);
			v = profilePort;
			bindProfile();
		}
		return v;
	}

	@Override
	public void onPullDown(int offset) {
		refreshHeader.onPullDown(offset);
	}

	@Override
	public void onRequest() {
		refreshHeader.onRequest();
		// Resetting page and total first drops the footer from getCount until the refreshed data
		// arrives, and makes the next loadVideoPage start again from page 0.
		page = 0;
		total = 0;
		MilaLiaApi.getProfile(null, new ProfileRefreshCallback2(this, context));
	}

	@Override
	public void onReversed() {
		refreshHeader.onReversed();
	}

	/**
	 * 处理页面返回的资料变更结果
	 */
	final void onProfileChanged(final HashMap<String, Object> result) {
		// Acts only when "changed" turns into the string "true". A sign-out resets paging,
		// refreshes the hosting StatusActivity and opens KeyEventActivity over the same backdrop
		// with its result going to that activity. Any other change starts a pull-to-refresh from
		// code.
		if (result == null) {
			return;
		}

		String strChanged = String.valueOf(result.get("changed"));
		if ("true".equals(strChanged)) {
			strChanged = String.valueOf(result.get("signout"));
			if ("true".equals(strChanged)) {
				page = 0;
				total = 0;
				StatusActivity activity = (StatusActivity) this.activity;
				activity.refresh();

				// This local named page hides the paging field only inside this block; the field
				// was already reset above.
				KeyEventActivity page = new KeyEventActivity();
				page.setBackdrop(activity.getBackdrop());
				page.showForResult(context, null, activity);
			} else {
				getParent().performPulling(true);
			}
		}
	}

	/** 加载下一页数据 */
	void onLoadMoreClick(View v) {
		loadVideoPage();
	}

	/** 加载视频分页数据的方法，这里用于加载“视频列表” */
	final void loadVideoPage() {
		// Sends a request using the current page value and a page size of 20; VideoPageCallback
		// receives the result.
		VideoPageCallback callback = new VideoPageCallback(this, context);
		MilaLiaApi.loadUserVideoList(null, page, 20, callback);
	}

	/** 处理顶部个人信息区域的点击事件 */
	void handleProfileClick(View v) {
		// The user area opens DismissAwareActivity with results to ProfileResultReceiver. The
		// local-video area opens FinishAwareActivity with results to VideoCountReceiver. Both
		// reuse the StatusActivity backdrop.
		if (v.equals(profilePort.userLayout)) {
			DismissAwareActivity page = new DismissAwareActivity();
			page.setBackdrop(((StatusActivity) activity).getBackdrop());
			page.showForResult(context, null, new ProfileResultReceiver(this));
		} else if (v.equals(profilePort.localVideoLayout)) {
			FinishAwareActivity page = new FinishAwareActivity();
			page.setBackdrop(((StatusActivity) activity).getBackdrop());
			page.showForResult(context, null, new VideoCountReceiver(this));
		}
	}

	/** 处理视频点击事件 */
	void handleVideoClick(View v) {
		SrecVideoListItemPort port;
		Object tag = v.getTag();
		HashMap<String, Object> item;
		// Two tag shapes reach here. The poster, like and share views carry the row, whose own tag
		// is the map; a grid cell carries the map directly and is itself the row. For a like tap,
		// v is likeButton, the tag is the row and item is the row's tag.
		if (tag instanceof SrecVideoListItemPort) {
			port = (SrecVideoListItemPort) tag;
			item = (HashMap<String, Object>) port.getTag();
		} else {
			port = (SrecVideoListItemPort) v;
			item = (HashMap<String, Object>) tag;
		}

		// Tapping the whole cell or the poster opens the detail page, but only for items with a
		// non-empty id.
		if (v.equals(port) || v.equals(port.posterImage)) { // 点击了整个条目，或者封面，都实施进入视频详情的操作
			String id = (String) item.get("id");
			if (!TextUtils.isEmpty(id)) {
				VideoDetailPage page = new VideoDetailPage();
				page.setBackground(((StatusActivity) activity)
						.getBackdrop());
				page.setVideoId(id);
				page.showForResult(context, null, new CommentResultReceiver(
						this));
			}
		} else if (v.equals(port.likeButton)) { // 点击了点赞
			String id = (String) item.get("id");
			if (!TextUtils.isEmpty(id)) {
				// Here liked must be a non-null Boolean, unlike the string test in fillVideoItem.
				// An item already liked sends no request.
				boolean liked = (Boolean) item.get("liked");
				if (!liked) {
					// LikeCallback receives the item map and the row. The error key sets the
					// message for a failed like.
					ProgressHandler cb = new LikeCallback(this, context, item, port);
					cb
							.setErrorKey("srec_operation_failed");
					MilaLiaApi.likeVideo(id, cb);
				}
			}
		} else if (v.equals(port.shareButton)) { // 点击了分享
			shareVideo(item);
		}
	}

	/** 分享视频的方法 */
	private void shareVideo(final HashMap<String, Object> item) {
		try {
			OneKeyShare oks = new OneKeyShare();
			int shareTitleRes = R.getStringRes(context, "srec_share_a_video_clip");
			oks.setTitle(context.getString(shareTitleRes));
			// String.valueOf turns a missing shareurl into the text "null" instead of failing.
			String url = String.valueOf(item.get("shareurl"));
			Object titleObj = item.get("title");
			// The share text is the title, a space, then the URL.
			String text = titleObj + " " + url;
			oks.setText(text);
			oks.setTitleUrl(url);
			oks.setUrl(url);
			oks.setSiteUrl(url);
			String imageUrl = String.valueOf(item.get("poster"));
			// Poster URLs ending in _1.jpg, _2.jpg or _3.jpg have their last six characters
			// replaced, so ".../abc_2.jpg" becomes ".../abc_0_b.jpg"; other URLs pass through
			// unchanged.
			if (imageUrl.endsWith("_1.jpg") || imageUrl.endsWith("_2.jpg") || imageUrl.endsWith("_3.jpg")) {
				imageUrl = imageUrl.substring(0, imageUrl.length() - 6) + "_0_b.jpg";
			}
			oks.setImageUrl(imageUrl);
			VideoShareListener li = new VideoShareListener(this, url, text, imageUrl);
			oks.setShareCallback(li);
			oks.show(context);
		} catch (Throwable t) {
			int res = R.getStringRes(context, "srec_share_failed");
			Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
			ErrorLogger.getInstance().w(t);
		}
	}

	public Bitmap createCoverBitmap(Bitmap bmp) {
		// Sizes the output to the cover view, so it needs the header built and measured.
		int perferedHeight = profilePort.localCoverView.getHeight();
		int bmpWidth = profilePort.localCoverView.getWidth();
		Bitmap bmpCard = Bitmap.createBitmap(bmpWidth, perferedHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpCard);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The thumbnail is drawn at the left edge and centred vertically. For a 200 px tall view
		// and a 260 px thumbnail the top is (200 - 260) / 2 = -30, which crops 30 px above and
		// below.
		canvas.drawBitmap(bmp, 0f, (perferedHeight - bmp.getHeight()) / 2, paint);
		return bmpCard;
	}

}
