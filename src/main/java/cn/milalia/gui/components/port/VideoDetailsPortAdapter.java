/*
 * Drives the portrait video details list, whose rows depend on the tab: 0 lists recommended
 * videos, 1 shows app details with articles, and 2 shows the users who liked the video plus paged
 * replies. Every tab starts with a header row and a spacer row, and tabs 0 and 2 may end with a
 * load-more footer. Callback classes fetch data, write it into this adapter's fields and call
 * notifyDataSetChanged. getCount, getItemViewType and the bind methods must agree on offsets: data
 * starts at position 2 in tab 0 and at 3 in tabs 1 and 2. setVideoInfo and setActivity must come
 * before loading or binding.
 */
package cn.milalia.gui.components.port;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.biz.UserInfoManager;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.layouts.SrecGallery;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPortBodyList;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPortBodyListItem0;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPortBodyListItem2;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPortBodyListItem3;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPortBodyListItem4;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPortBodyListItem5;
import cn.milalia.gui.layouts.port.SrecVideoDetailsPortBodyListItem6;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoDetailsPortAdapter extends BaseAdapter implements FAUser {
	/**
	 * Host screen, cast to VideoDetailPage by the click handlers to borrow its background.
	 */
	FakeActivity activity;
	SrecVideoDetailsPortBodyList listView;
	/**
	 * Decoded and rounded once in the constructor; its size fixes every reply avatar view.
	 */
	private Bitmap defaultAvatar;

	// 视频信息
	HashMap<String, Object> videoInfo;

	// 选项卡类型
	int tabType;

	// 视频列表数据
	int commentTotal;
	/**
	 * Next video page to request; only a response carrying this index is applied, and 0 means the
	 * next one replaces the list.
	 */
	int commentPageIndex;
	/**
	 * Tab-0 data rows, bound at positions 2 onward.
	 */
	ArrayList<HashMap<String, Object>> comments;

	// 回复数据
	int replyTotal;
	/**
	 * Next reply page to request; setTabType does not reset it, so reopening tab 2 continues
	 * paging.
	 */
	int replyPageIndex;
	/**
	 * Tab-2 reply rows from position 3; addReply inserts new ones at index 0.
	 */
	ArrayList<HashMap<String, Object>> replies;

	// 点赞用户
	ArrayList<HashMap<String, Object>> userList;
	/**
	 * Cached liked-users row; setting it to null makes bindUserList build a fresh one, and
	 * isTouchInList reads its bounds.
	 */
	private SrecVideoDetailsPortBodyListItem3 userListItem;

	// 应用详情
	HashMap<String, Object> detailInfo;
	/**
	 * Tab-1 article rows from position 3, below the detail row.
	 */
	ArrayList<HashMap<String, Object>> articles;
	/**
	 * Gallery of the detail row, captured in bindDetail for isTouchInList.
	 */
	private SrecGallery gallery;

	// 列表头部项
	private SrecVideoDetailsPortBodyListItem0 headerItem;

	// 占位视图
	private View footerView;

	/**
	 * Lists start empty so getCount works before any load, while detailInfo stays null, which
	 * setTabType reads as not yet loaded.
	 */
	public VideoDetailsPortAdapter(SrecVideoDetailsPortBodyList listView) {
		this.listView = listView;
		comments = new ArrayList<HashMap<String, Object>>();
		replies = new ArrayList<HashMap<String, Object>>();
		userList = new ArrayList<HashMap<String, Object>>();

		Resources res = listView.getResources();
		int resId = R.getBitmapRes(listView.getContext(), "srec_default_user_icon");
		defaultAvatar = BitmapFactory.decodeResource(res, resId);
        // r is passed as both the width and the height; if rounding throws, the unrounded bitmap
        // is kept.
        int r = DialogFactory.dipToPx(40);
		try {
			defaultAvatar = BitmapHelper.roundBitmap(defaultAvatar, r, r, 0, 0, 0, 0);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}
	}

	/**
	 * Appends the signed-in user's id, nickname and avatar to the liked users, then drops the
	 * cached row because bindUserList hands users to a row only when it builds one.
	 */
	public void addCurrentUser() {
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("userid", UserInfoManager.getInstance(listView.getContext()).getUserId());
		user.put("nickname", UserInfoManager.getInstance(listView.getContext()).getNickname());
		user.put("avatar", UserInfoManager.getInstance(listView.getContext()).getUserInfo().get("avatar"));

		// userList is replaced by whatever the likes response held, so it may be null here.
		if (userList == null) {
			userList = new ArrayList<HashMap<String, Object>>();
		}
		userList.add(user);

		userListItem = null;
		notifyDataSetChanged();
	}

	/**
	 * Loads a tab's data only when it has none yet, otherwise just redraws; tab 2 checks replies
	 * but starts with the likes request, which then fetches replies, and any other value only
	 * changes tabType.
	 */
	public void setTabType(int tabType) {
		this.tabType = tabType;
		switch (tabType) {
		case 0: {
			if (comments == null || comments.size() <= 0) {
				loadCommentPage();
			} else {
				notifyDataSetChanged();
			}
		}
			break;
		case 1: {
			if (detailInfo == null) {
				loadDetail();
			} else {
				notifyDataSetChanged();
			}
		}
			break;
		case 2: {
			if (replies == null || replies.size() <= 0) {
				loadUserList();
			} else {
				notifyDataSetChanged();
			}
		}
			break;
		}
	}

	public void setVideoInfo(HashMap<String, Object> videoInfo) {
		this.videoInfo = videoInfo;
	}

	/**
	 * True when the touch's y lies strictly inside the liked-users row in tab 2 or the detail
	 * gallery in tab 1; false in tab 0 or before that view exists.
	 */
	public boolean isTouchInList(MotionEvent ev) {
		if (tabType == 2) {
			// 触摸点是否在用户列表项的范围内
			if (userListItem != null) {
				return (ev.getY() > userListItem.getTop()
						&& ev.getY() < userListItem.getBottom());
			}
		} else if (tabType == 1) {
			// 触摸点是否在详情页图集的范围内
			if (gallery != null) {
				return (ev.getY() > gallery.getTop() && ev.getY() < gallery.getBottom());
			}
		}
		return false;
	}

	/**
	 * Raising replyTotal along with the list leaves the footer test replyTotal > replies.size()
	 * unchanged, so adding a reply neither shows nor hides the footer.
	 */
	public void addReply(HashMap<String, Object> reply) {
		if (replies == null) {
			replies = new ArrayList<HashMap<String, Object>>();
		}
		replies.add(0, reply);
        replyTotal++;

		notifyDataSetChanged();
	}

	/**
	 * Fixed rows plus data rows, plus a footer when the total exceeds what is loaded: tab 0 with
	 * total 25 and 10 videos gives 2 + 10 + 1 = 13; tab 1 gives 2 before details arrive and 3 plus
	 * articles after; tab 2 adds the users row, giving 3 plus replies plus any footer.
	 */
	@Override
	public int getCount() {
		switch (tabType) {
		case 0: {
			if (comments == null) {
				return 2;
			} else {
				if (commentTotal > comments.size()) {
					return 2 + comments.size() + 1;
				} else {
					return 2 + comments.size();
				}
			}
		}
		case 1:
		{
			if (detailInfo == null) {
				return 2;
			} else {
				if (articles == null) {
					return 3;
				} else {
					return 3 + articles.size();
				}
			}
		}
		case 2: {
			if (replies == null) {
				return 3;
			} else {
				if (replyTotal > replies.size()) {
					return 3 + replies.size() + 1;
				} else {
					return 3 + replies.size();
				}
			}
		}
		}
		// An unknown tab shows no rows.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Positions 0 and 1 are the header and the spacer in every tab; the footer, type 7, sits just
	 * past the last data row, for example position 12 with 10 videos, and tabs 1 and 2 reserve
	 * position 2 for the detail or users row.
	 */
	@Override
	public int getItemViewType(int position) {
		switch (position) {
		case 0: {
			return 0;
		}
		case 1: {
			return 1;
		}
		}

		switch (tabType) {
		case 0:
		{
			if (position == comments.size() + 2) {
				return 7;
			} else {
				return 2;
			}
		}
		case 1:
		{
            if (position == 2) {
                return 5;
            } else {
                return 6;
            }
		}
		case 2:
		{
			if (position == 2) {
				return 3;
			} else if (position == replies.size() + 3) {
				return 7;
			} else {
				return 4;
			}
		}
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0: {
			return bindHeader(convertView, parent);
		}
		case 1: {
			return bindSpacer(convertView, parent);
		}
		case 2: {
			return bindVideoItem(position, convertView, parent);
		}
		case 3: {
			return bindUserList(convertView, parent);
		}
		case 4: {
			return bindReplyItem(position, convertView, parent);
		}
		case 5: {
			return bindDetail(convertView, parent);
		}
		case 6: {
			return bindArticleItem(position, convertView, parent);
		}
		case 7: {
			return bindLoadMore(convertView, parent);
		}
		}
		return convertView;
	}

	/**
	 * Covers types 0 to 7 from getItemViewType; a new type needs this raised.
	 */
	@Override
	public int getViewTypeCount() {
		return 8;
	}

	/**
	 * Each refresh also posts a NotifyRunnable, so the list updates its layout 333 ms after the
	 * rows rebuild; repeated calls post one runnable each.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		listView.postDelayed(new NotifyRunnable(this), 333);
	}

	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the header once and measures it unconstrained so the list learns its height; it
	 * refills fields through headerItem on every call, so a recycled header must be that same
	 * view.
	 */
	private View bindHeader(View convertView, ViewGroup parent) {
		View c = null;
		if (convertView == null) {
			headerItem = new SrecVideoDetailsPortBodyListItem0(parent.getContext());
			c = headerItem;

			c.measure(0, 0);
			listView.setHeaderHeight(c.getMeasuredHeight());
		} else {
			c = convertView;
		}

		// 头像和昵称
		Context ctx = parent.getContext();
		int resId = R.getBitmapRes(ctx, "srec_default_user_icon");
		headerItem.avatarView.execute((String) videoInfo.get("avatar"), resId);
		headerItem.avatarView.setOnClickListener(new UserProfileClickListener(this, ctx));
		headerItem.nicknameView.setText((String) videoInfo.get("nickname"));

		// 观看次数和属性
		int views = (Integer) videoInfo.get("views");
		int plurals = R.getPluralsRes(ctx, "srec_view_x_times");
		String format = ctx.getResources().getQuantityString(plurals, views);
		StringBuffer sb = new StringBuffer(String.format(format, videoInfo.get("views")));
		ArrayList<HashMap<String, Object>> attrList
				= (ArrayList<HashMap<String, Object>>) videoInfo.get("attdata");
		if (attrList != null && attrList.size() > 0)
		{
			for (HashMap<String, Object> attr : attrList) {
				sb.append(" ").append((String)attr.get("key")).append(":").append(
						String.valueOf(attr.get("value")));
			}
		}
		headerItem.infoView.setText(sb.toString());

		return c;
	}

	/**
	 * Spacer row: an empty view dipToPx(132) tall inside a LinearLayout, reused unchanged.
	 */
	private View bindSpacer(View convertView, ViewGroup parent) {
		View c = null;
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(parent.getContext());
			c = layout;

			footerView = new View(parent.getContext());
			layout.addView(footerView, new LinearLayout.LayoutParams(-1, DialogFactory.dipToPx(132)));
		} else {
			c = convertView;
		}
		return c;
	}

	/**
	 * Footer for tabs 0 and 2: while more rows remain it shows a click prompt at least dipToPx(48)
	 * tall, and once all are loaded it collapses to empty text with no minimum height.
	 */
	private View bindLoadMore(View convertView, ViewGroup parent) {
		int total = tabType == 0 ? commentTotal : replyTotal;
		ArrayList<HashMap<String, Object>> list = tabType == 0 ? comments : replies;

		View c = null;
		TextView text;
		if (convertView == null) {
			text = new TextView(parent.getContext());
			c = text;

			text.setGravity(Gravity.CENTER);
			// A click requests the next page for whichever tab is active at click time.
			c.setOnClickListener(new LoadMoreClickListener2(this));
		} else {
			c = convertView;
			text = (TextView) c;
		}
		if (total <= list.size()) {
			text.setText("");
			text.setMinHeight(0);
		} else {
			text.setText(R.getStringRes(parent.getContext(), "srec_click_for_next_page"));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(14));
			text.setMinHeight(DialogFactory.dipToPx(48));
		}
		return c;
	}

	/**
	 * Binds a tab-0 video row, where position 2 maps to index 0; the row's tag holds the video map
	 * that VideoItemClickListener opens.
	 */
	private View bindVideoItem(int position, View convertView, ViewGroup parent) {
		SrecVideoDetailsPortBodyListItem2 v = null;
		View c = null;
		if (convertView == null || !(convertView instanceof SrecVideoDetailsPortBodyListItem2)) {
			v = new SrecVideoDetailsPortBodyListItem2(parent.getContext());
			c = v;
			c.setOnClickListener(new VideoItemClickListener(this));
		} else {
			c = convertView;
			v = (SrecVideoDetailsPortBodyListItem2) convertView;
		}

		HashMap<String, Object> video = comments.get(position - 2);
		v.posterView.execute((String) video.get("poster"), 0);
		v.posterView.setScaleToCropCenter(true);
        // length must be an Integer; a missing key throws on unboxing.
        int length = (Integer) video.get("length");
		v.lengthView.setText(MilaLiaApi.formatDuration(length));
		v.titleView.setText((String) video.get("title"));
		v.viewCountView.setText(String.valueOf(video.get("views")));
		v.setTag(video);

		return c;
	}

	/**
	 * Builds the liked-users row only when none is cached or convertView is not one; a reused row
	 * keeps the users it was built with.
	 */
	private View bindUserList(View convertView, ViewGroup parent) {
		View c = null;
		if (convertView == null || userListItem == null || !(convertView instanceof SrecVideoDetailsPortBodyListItem3)) {
			Context ctx = parent.getContext();
			userListItem = new SrecVideoDetailsPortBodyListItem3(ctx);
			userListItem.setActivity(activity);
			userListItem.setUsers(userList);
			c = userListItem;
		} else {
			c = convertView;
		}

		return c;
	}

	/**
	 * Binds a tab-2 reply row, where position 3 maps to index 0.
	 */
	private View bindReplyItem(int position, View convertView, ViewGroup parent) {
		Context ctx = parent.getContext();
		SrecVideoDetailsPortBodyListItem4 v = null;
		View c = null;
		if (convertView == null || !(convertView instanceof SrecVideoDetailsPortBodyListItem4)) {
			v = new SrecVideoDetailsPortBodyListItem4(ctx);
			c = v;

			// The listener covers the whole row and reads the user id stored in the tag below.
			c.setOnClickListener(new ReplyAvatarClickListener(this));
		} else {
			c = convertView;
			v = (SrecVideoDetailsPortBodyListItem4) convertView;
		}

		HashMap<String, Object> reply = replies.get(position - 3);
		// The avatar view takes the size of the rounded default avatar, which also serves as its
		// placeholder.
		v.avatarView.getLayoutParams().width = defaultAvatar.getWidth();
		v.avatarView.getLayoutParams().height = defaultAvatar.getHeight();
		v.avatarView.execute((String) reply.get("avatar"), defaultAvatar);
		v.nicknameView.setText((String) reply.get("nickname"));
		// createat must be a Long.
		long createAt = (Long) reply.get("createat");
		String timeSpan = MilaLiaApi.formatTimeAgo(createAt);
		v.timeView.setText(timeSpan);
		v.contentView.setText((String) reply.get("content"));
		v.setTag(reply.get("userid"));

		return c;
	}

	/**
	 * Requests 10 videos for commentPageIndex; the callback ignores the reply if the index has
	 * moved meanwhile.
	 */
	final void loadCommentPage() {
		CommentPageCallback handler = new CommentPageCallback(this, listView.getContext());
		MilaLiaApi.loadRecommendVideos(commentPageIndex, 10, handler);
	}

	/**
	 * Requests up to 100 likes for the current video; the callback then chains loadReplies with
	 * the same id.
	 */
	final void loadUserList() {
		String id = (String) videoInfo.get("id");
		MilaLiaApi.loadVideoLikes(id, 100,
				new UserListCallback(this, listView.getContext(), id));
	}

	/**
	 * Requests 10 replies for replyPageIndex.
	 */
	void loadReplies(String id) {
		ReplyPageCallback handler = new ReplyPageCallback(this, listView.getContext());
		MilaLiaApi.loadVideoComments(id, replyPageIndex, 10, handler);
	}

	/**
	 * Builds the detail row and gives it detailInfo only at creation, so a reused row keeps its
	 * earlier info; the gallery is captured for touch checks.
	 */
	private View bindDetail(View convertView, ViewGroup parent) {
		Context ctx = parent.getContext();
		SrecVideoDetailsPortBodyListItem5 item = null;
		View c = null;
		if (convertView == null || !(convertView instanceof SrecVideoDetailsPortBodyListItem5)) {
			item = new SrecVideoDetailsPortBodyListItem5(ctx);
			c = item;
			gallery = item.gallery;

			item.setDetailInfo(detailInfo);
		} else {
			c = convertView;
		}
		return c;
	}

	/**
	 * Shows a progress dialog, hands it to the handler, then requests the app info for the video's
	 * appkey.
	 */
	private void loadDetail() {
		Dialog progress = DialogFactory.createProgressDialog(listView.getContext());
		progress.show();

        ProgressHandler handler = new DetailCallback(this, listView.getContext());
		handler.setDialog(progress);
		String appKey = (String) videoInfo.get("appkey");
		MilaLiaApi.loadAppInfo(appKey, handler);
	}

	/**
	 * Binds a tab-1 article row, where position 3 maps to index 0 because row 2 is the detail.
	 */
	private View bindArticleItem(int position, View convertView, ViewGroup parent) {
		Context ctx = parent.getContext();
		SrecVideoDetailsPortBodyListItem6 item = null;
		View c = null;
		if (convertView == null || !(convertView instanceof SrecVideoDetailsPortBodyListItem6)) {
			item = new SrecVideoDetailsPortBodyListItem6(ctx);
			c = item;
		} else {
			c = convertView;
			item = (SrecVideoDetailsPortBodyListItem6) convertView;
		}
		HashMap<String, Object> article = articles.get(position - 3);
		item.setArticle(article);
		return c;
	}

}
