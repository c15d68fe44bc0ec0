/*
 * Builds the header view of the personal space list in code: a user row with a 52dp avatar beside
 * a nickname and a video count, and below it a 100dp local-video card that starts hidden. Every
 * part is a public field that the adapters use to fill texts, load images and toggle the card. The
 * paired fields hold the same view objects, so writing through either name changes the same view.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;

/**
 * 个人空间列表的头部：用户行（头像、昵称、视频数），以及"有x个本地视频"卡片（最新视频的封面）。
 * 两套名字（VideoListAdapter2 与 MyProfileAdapter 所用）指向同一组视图。
 */
public class SrecProfileMyPort extends LinearLayout {
	/**
	 * Each line declares two names that the constructor points at one view. Assigning a new view
	 * to one name later leaves its twin on the old view.
	 */
	public AsyncImageView ivAvatar, avatarImage;
	public TextView tvNickname, nicknameText;
	public TextView tvVideoCount, videosText;
	public TextView localVideosText;
	public View userLayout;
	public View localVideoLayout;
	public View localCoverView;

	public SrecProfileMyPort(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int dp10 = DialogFactory.dipToPx(10);

		LinearLayout llUser = new LinearLayout(context);
		llUser.setGravity(Gravity.CENTER_VERTICAL);
		llUser.setBackgroundColor(0xff2378d5);
		llUser.setPadding(dp10, dp10, dp10, dp10);
		addView(llUser, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		userLayout = llUser;
		ivAvatar = avatarImage = new AsyncImageView(context);
		int size = DialogFactory.dipToPx(52);
		llUser.addView(ivAvatar, new LayoutParams(size, size));
		LinearLayout llText = new LinearLayout(context);
		llText.setOrientation(VERTICAL);
		LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tlp.leftMargin = dp10;
		llUser.addView(llText, tlp);
		tvNickname = nicknameText = newText(context, 17);
		llText.addView(tvNickname);
		tvVideoCount = videosText = newText(context, 13);
		llText.addView(tvVideoCount);

		// A RelativeLayout lets the caption lie on top of the cover, pinned to its bottom edge.
		// The card is GONE until a caller shows it, and while GONE it takes no space, its top
		// margin included.
		RelativeLayout rlLocal = new RelativeLayout(context);
		LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(100));
		llp.topMargin = DialogFactory.dipToPx(8);
		addView(rlLocal, llp);
		localVideoLayout = rlLocal;
		localCoverView = new View(context);
		localCoverView.setBackgroundColor(0xffffffff);
		rlLocal.addView(localCoverView, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		localVideosText = newText(context, 14);
		// The tinted background behind the caption keeps it readable over whatever the cover view
		// shows.
		localVideosText.setBackgroundColor(0x7f000000);
		localVideosText.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(30));
		vlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlLocal.addView(localVideosText, vlp);
		rlLocal.setVisibility(View.GONE);
	}

	private TextView newText(Context context, int sizeDp) {
		TextView tv = new TextView(context);
		tv.setSingleLine();
		tv.setTextColor(0xffffffff);
		// The size is set in pixels from dipToPx, so the system font scale never enlarges this
		// text: 17 at a density of 2 is always 34 px.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
