/*
 * Builds one portrait video card in code from top to bottom: a head line, a 202dp poster with a
 * duration label, a one-line title, and a bottom bar with like, comment and view counts and a
 * share button. Adapters fill it through public fields. Each field line lists several names that
 * the constructor points at one view, so whichever name an adapter uses reaches the same widget.
 * No listeners or data are set here.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

/**
 * 竖屏视频卡片：头部（头像、昵称、时间、隐藏的举报/附加按钮），海报（右下角时长），标题，
 * 底部（点赞区域、评论数、观看数、分享按钮）。四个适配器用四套名字，它们指向同一组视图。
 */
public class SrecVideoListItemPort extends LinearLayout {
	/**
	 * The aliases are filled by chained assignment. Giving one name a new view later leaves its
	 * sibling names on the old one.
	 */
	public AsyncImageView ivAvatar, avatarView, avatarImage;
	public TextView tvNickname, nicknameView, nicknameText;
	public TextView tvTime, timeView, timeText;
	public AsyncImageView ivPoster, posterView, posterImage;
	public TextView tvDuration, durationView, durationText;
	public TextView tvTitle, titleView, titleText;
	public View llLike, likeButton;
	public View ivLike, ivLikeIcon, likeIcon;
	public TextView tvLikes, likesView, likesText;
	public TextView tvComments, commentsView, commentsText;
	public TextView tvViews, viewsView, viewsText;
	public View vExtra, extraView, reportView;
	public View shareButton;

	public SrecVideoListItemPort(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		int dp8 = DialogFactory.dipToPx(8);

		// 头部
		LinearLayout llHead = new LinearLayout(context);
		llHead.setGravity(Gravity.CENTER_VERTICAL);
		llHead.setPadding(dp8, dp8, dp8, dp8);
		addView(llHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ivAvatar = avatarView = avatarImage = new AsyncImageView(context);
		int avatar = DialogFactory.dipToPx(32);
		llHead.addView(ivAvatar, new LayoutParams(avatar, avatar));
		tvNickname = nicknameView = nicknameText = newText(context, 14, 0xff333333);
		LayoutParams nlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		nlp.leftMargin = dp8;
		llHead.addView(tvNickname, nlp);
		tvTime = timeView = timeText = newText(context, 12, 0xff999999);
		llHead.addView(tvTime);
		TextView tvExtra = newText(context, 12, 0xff999999);
		tvExtra.setText(R.getStringRes(context, "srec_more"));
		// Only left padding, so it sits 8dp after the time text at the right end of the head line.
		tvExtra.setPadding(dp8, 0, 0, 0);
		llHead.addView(tvExtra);
		vExtra = extraView = reportView = tvExtra;

		// 海报与时长
		FrameLayout flPoster = new FrameLayout(context);
		addView(flPoster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ivPoster = posterView = posterImage = new AsyncImageView(context);
		ivPoster.setBackgroundColor(0xff000000);
		// The poster has a fixed 202dp height and the frame wraps it, so the card height does not
		// depend on the image.
		flPoster.addView(ivPoster, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(202)));
		tvDuration = durationView = durationText = newText(context, 12, 0xffffffff);
		tvDuration.setBackgroundColor(0x7f000000);
		tvDuration.setPadding(dp8 / 2, 0, dp8 / 2, 0);
		// The duration label sits in the poster's lower-left corner, 8dp in from both edges.
		FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
		dlp.leftMargin = dlp.bottomMargin = dp8;
		flPoster.addView(tvDuration, dlp);

		tvTitle = titleView = titleText = newText(context, 15, 0xff333333);
		tvTitle.setPadding(dp8, dp8, dp8, 0);
		addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 底部
		LinearLayout llBottom = new LinearLayout(context);
		llBottom.setGravity(Gravity.CENTER_VERTICAL);
		llBottom.setPadding(dp8, dp8, dp8, dp8);
		addView(llBottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout llLikeArea = new LinearLayout(context);
		llLikeArea.setGravity(Gravity.CENTER_VERTICAL);
		// The padding around the 16dp icon and the count makes the tap area bigger; llLike and
		// likeButton refer to this whole area.
		llLikeArea.setPadding(dp8, dp8 / 2, dp8, dp8 / 2);
		llBottom.addView(llLikeArea);
		llLike = likeButton = llLikeArea;
		// The icon gets no image here; its background is left for the adapter to set.
		View vLike = new View(context);
		int icon = DialogFactory.dipToPx(16);
		llLikeArea.addView(vLike, new LayoutParams(icon, icon));
		ivLike = ivLikeIcon = likeIcon = vLike;
		tvLikes = likesView = likesText = newText(context, 13, 0xffbac0c3);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = dp8 / 2;
		llLikeArea.addView(tvLikes, llp);

		// Each counter adds an icon and a text to the bar, but only the text is returned, so no
		// field reaches the icons.
		tvComments = commentsView = commentsText = addCounter(context, llBottom, "srec_video_item_comms_land");
		tvViews = viewsView = viewsText = addCounter(context, llBottom, "srec_video_item_views_land");

		// The 1 px spacer with weight 1 takes all free width and pushes the share button to the
		// right end.
		View vSpace = new View(context);
		llBottom.addView(vSpace, new LayoutParams(0, 1, 1));
		TextView tvShare = newText(context, 13, 0xff2378d5);
		tvShare.setText(R.getStringRes(context, "srec_share"));
		llBottom.addView(tvShare);
		shareButton = tvShare;
	}

	/**
	 * Adds a 14dp icon with a 12dp left margin, then a text 4dp after it. icon names the resource
	 * looked up through R.getBitmapRes.
	 */
	private TextView addCounter(Context context, LinearLayout bar, String icon) {
		View iv = new View(context);
		iv.setBackgroundResource(R.getBitmapRes(context, icon));
		int size = DialogFactory.dipToPx(14);
		LayoutParams ilp = new LayoutParams(size, size);
		ilp.leftMargin = DialogFactory.dipToPx(12);
		bar.addView(iv, ilp);
		TextView tv = newText(context, 13, 0xff999999);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DialogFactory.dipToPx(4);
		bar.addView(tv, lp);
		return tv;
	}

	private TextView newText(Context context, int sizeDp, int color) {
		TextView tv = new TextView(context);
		// Every text built here is single-line, the title included, so a long title is cut to one
		// line.
		tv.setSingleLine();
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
