/*
 * Builds the landscape profile screen in code. A 200dp left column holds the back row, a header
 * with the avatar, the nickname, the video count and two menu slots, and the paged video list
 * fills the rest. Several views are exposed under two field names that point to the same object,
 * so either name reaches the same view. The caller decides which header and which menu show by
 * toggling the visibility of the exposed views.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.gui.MobViewPager;
import com.mob.tools.utils.R;

/**
 * 横屏个人主页（我的、他人的、游戏的）：左栏返回、头像、昵称、视频数、本地视频入口或普通头部，
 * 右侧是分页的视频网格。同一部分有两套名字（MyProfileActivity/UserProfileActivity 与
 * ProfilePresenter 所用），指向同一个视图。
 */
public class SrecMyProfileLand extends RelativeLayout {
	public View back;
	public View backButton;
	public TextView backText;
	public TextView backLabel;
	public AsyncImageView avatar;
	public AsyncImageView avatarView;
	public TextView nickname;
	public TextView nicknameView;
	public TextView videoSum;
	public TextView videoSumView;
	public MobViewPager videoList;
	public View localVideoHeader;
	public View localVideoBackground;
	public TextView localVideoCount;
	public View defaultHeader;
	public View ownerMenu;
	public View visitorMenu;

	public SrecMyProfileLand(Context context) {
		super(context);
		int dp10 = DialogFactory.dipToPx(10);

		LinearLayout llPage = new LinearLayout(context);
		addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout llLeft = new LinearLayout(context);
		llLeft.setOrientation(LinearLayout.VERTICAL);
		llLeft.setGravity(Gravity.CENTER_HORIZONTAL);
		llLeft.setBackgroundColor(0x7f000000);
		llLeft.setPadding(dp10, dp10, dp10, dp10);
		llPage.addView(llLeft, new LinearLayout.LayoutParams(
				DialogFactory.dipToPx(200), LayoutParams.MATCH_PARENT));

		// 返回
		LinearLayout llBack = new LinearLayout(context);
		llBack.setGravity(Gravity.CENTER_VERTICAL);
		llLeft.addView(llBack, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(40)));
		// Both names refer to the whole back row, not just its label, so the row's full 40dp
		// height is what a caller's click listener covers.
		back = backButton = llBack;
		TextView tvBack = newText(context, 18);
		tvBack.setText(R.getStringRes(context, "srec_back"));
		tvBack.setTypeface(Typeface.DEFAULT_BOLD);
		llBack.addView(tvBack);
		backText = backLabel = tvBack;

		// 头部：本地视频入口或普通头部，其上是头像
		RelativeLayout rlHeader = new RelativeLayout(context);
		LinearLayout.LayoutParams hlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(120));
		hlp.topMargin = dp10;
		llLeft.addView(rlHeader, hlp);

		View vDefault = new View(context);
		vDefault.setBackgroundColor(0xff2378d5);
		rlHeader.addView(vDefault, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		defaultHeader = vDefault;

		// The local-video header is layered over the default one in the same frame and starts
		// GONE, so the default shows until the caller swaps them.
		RelativeLayout rlLocal = new RelativeLayout(context);
		rlHeader.addView(rlLocal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		localVideoHeader = rlLocal;
		localVideoBackground = new View(context);
		localVideoBackground.setBackgroundColor(0xffffffff);
		rlLocal.addView(localVideoBackground, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The count strip is a 24dp semi-transparent bar along the header's bottom edge.
		localVideoCount = newText(context, 13);
		localVideoCount.setBackgroundColor(0x7f000000);
		localVideoCount.setGravity(Gravity.CENTER);
		LayoutParams clp = new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(24));
		clp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlLocal.addView(localVideoCount, clp);
		rlLocal.setVisibility(View.GONE);

		// Added last to the header, so the avatar stays centred on top of whichever header is
		// visible.
		AsyncImageView ivAvatar = new AsyncImageView(context);
		int size = DialogFactory.dipToPx(56);
		LayoutParams alp = new LayoutParams(size, size);
		alp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlHeader.addView(ivAvatar, alp);
		avatar = avatarView = ivAvatar;

		nickname = nicknameView = newText(context, 16);
		nickname.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams nlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		nlp.topMargin = dp10;
		llLeft.addView(nickname, nlp);

		videoSum = videoSumView = newText(context, 13);
		videoSum.setGravity(Gravity.CENTER);
		llLeft.addView(videoSum, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// 菜单：本人的与访客的
		ownerMenu = new View(context);
		llLeft.addView(ownerMenu, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp10));
		visitorMenu = new View(context);
		llLeft.addView(visitorMenu, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp10));
		visitorMenu.setVisibility(View.GONE);

		videoList = new MobViewPager(context);
		// Zero width with weight 1 gives the list all the width to the right of the 200dp column,
		// less 10dp margins on each side.
		LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		vlp.weight = 1;
		vlp.leftMargin = vlp.rightMargin = dp10;
		vlp.topMargin = vlp.bottomMargin = dp10;
		llPage.addView(videoList, vlp);
	}

	/**
	 * Labels are white, single-line and sized in pixels after dp conversion. They start without
	 * text or alignment, which each use sets afterward.
	 */
	private TextView newText(Context context, int sizeDp) {
		TextView tv = new TextView(context);
		tv.setTextColor(0xffffffff);
		tv.setSingleLine();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
