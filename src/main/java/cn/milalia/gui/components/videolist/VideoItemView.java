/*
 * Builds the bottom control bar of a landscape online-video player by adding views straight into
 * the controller: a translucent strip, "more" and "share" buttons with pop-up menus, a quality
 * menu, like, comment and view counters, and an app info block. Every clickable view uses this
 * object as its listener, and a single onClick dispatches on the view's identity or tag.
 * Subclasses decide what quality selection, menu opening and comment clicks do. setVideoId and
 * setVideoInfo supply the data that the report, like and share actions read, so they must run
 * before those clicks are handled.
 */
package cn.milalia.gui.components.videolist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.ProgressHandler;
import cn.milalia.biz.ShareSdk;
import cn.milalia.biz.ShareSdk.Platform2;
import cn.milalia.biz.ShareSdk.ShareParamsWrapper;
import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.layouts.SrecStartProgressBar;
import cn.milalia.gui.layouts.land.SrecOnlineVideoControllerLand;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * Abstract because quality changes, menu opening and comment clicks are left to subclasses, while
 * all view building and click routing live here.
 */
public abstract class VideoItemView implements OnClickListener {
	/**
	 * Parent that receives every view built here through addToRoot; it also supplies the Context
	 * and Resources.
	 */
	private SrecOnlineVideoControllerLand controller;
	Context context;

	private View mask;
	private LinearLayout moreButton;
	private LinearLayout shareButton;
	private ScrollView moreMenu;
	private ScrollView shareMenu;
	private ScrollView qualityMenu;
	/**
	 * Stays null until setVideoId; the report and like actions pass it to MilaLiaApi as is.
	 */
	private String videoId;
	/**
	 * Filled once by createShareButton; it stays null when the ShareSdk lookup throws, and
	 * createShareMenu builds one menu row per entry.
	 */
	private Platform2[] sharePlatforms;
	/**
	 * Null until setVideoInfo runs; shareTo and the like branch of onClick read it directly.
	 */
	HashMap<String, Object> videoInfo;

	private TextView[] moreItems;
	private TextView[] shareItems;
	/**
	 * Row i holds the normal and the selected icon names for quality code i (0 to 3), in the same
	 * order as qualityItems and the tags in createQualityMenu.
	 */
	private String[][] qualityKeys;
	/**
	 * Each row normally holds the icon as child 0 and the label as child 1, which is the layout
	 * highlightQuality relies on.
	 */
	private LinearLayout[] qualityItems;

	private LinearLayout likesLayout;
	View likeIcon;
	TextView likesText;
	private LinearLayout commentsLayout;
	private TextView commentsText;
	private LinearLayout viewsLayout;
	private TextView viewsText;
	private AsyncImageView appIcon;
	private TextView appName;
	private SrecStartProgressBar appRating;
	private TextView appDescription;

	public VideoItemView(SrecOnlineVideoControllerLand controller) {
		this.controller = controller;
		context = controller.getContext();
		// The row order here must match the names table in createQualityMenu, because
		// highlightQuality uses the same index for both arrays.
		qualityKeys = new String[][] {
				{ "srec_video_fluency_fl_land", "srec_video_fluency_fl_sel_land" },
				{ "srec_video_fluency_sd_land", "srec_video_fluency_sd_sel_land" },
				{ "srec_video_fluency_hd_land", "srec_video_fluency_hd_sel_land" },
				{ "srec_video_fluency_or_land", "srec_video_fluency_or_sel_land" }, };

		// 底部的半透明背景栏
		View splitLine = new View(context);
		// Ids 4 to 10 are set by hand so that RelativeLayout rules can refer to sibling views;
		// each one must be unique among the controller's children.
		splitLine.setId(4);
		splitLine.setBackgroundColor(0x82000000);
		// The strip is 56dp tall; the buttons, counters and app info align their top and bottom to
		// it, so they are centred in the bar.
		int h = DialogFactory.dipToPx(56);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addToRoot(splitLine, lp);

		// 蒙版，点击时关闭弹出菜单
		mask = new View(context);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addToRoot(mask, lp);
		mask.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps its place in the layout; isMaskShown reads this
		// visibility.
		mask.setVisibility(View.INVISIBLE);

		// The order of these calls matters: the menus and the share button refer to moreButton's
		// id, the counters refer to shareButton's id, and createAppInfo refers to viewsLayout's
		// id, so each view must exist before the next rule names it.
		createMoreButton(splitLine);
		createMoreMenu();
		createQualityMenu();
		createShareButton(splitLine);
		createCounters(splitLine);
		createAppInfo(splitLine);
	}

	/**
	 * All views are attached to the controller itself rather than to a container of their own, so
	 * their z-order follows the order in which they are added.
	 */
	private void addToRoot(View view, LayoutParams lp) {
		controller.addView(view, lp);
	}

	/** 创建“更多”按钮 */
	private void createMoreButton(View splitLine) {
		moreButton = new LinearLayout(context);
		moreButton.setId(5);
		// Padding is 10dp on the left and 23dp on the right; createShareButton mirrors it.
		int r = DialogFactory.dipToPx(23);
		int l = DialogFactory.dipToPx(10);
		moreButton.setPadding(l, 0, r, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_TOP, splitLine.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, splitLine.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addToRoot(moreButton, lp);
		moreButton.setOnClickListener(this);

		View icon = new View(context);
		// If the icon cannot be loaded, the error is logged and the button shows only its label.
		try {
			int resId = R.getBitmapRes(context, "srec_raw_video_more");
			int h = DialogFactory.dipToPx(6);
			// The bitmap is scaled to 6dp high with its width following the aspect ratio, and the
			// icon view is sized to the result.
			Bitmap bitmap = BitmapHelper.scaleBitmapByHeight(context, resId, h);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(bitmap.getWidth(),
					bitmap.getHeight());
			llp.gravity = Gravity.CENTER_VERTICAL;
			icon.setBackground(new BitmapDrawable(getResources(), bitmap));
			moreButton.addView(icon, llp);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		TextView label = new TextView(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = DialogFactory.dipToPx(8);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(20));
		label.setText(R.getStringRes(context, "srec_more"));
		label.setTextColor(0xffffffff);
		moreButton.addView(label, llp);
	}

	/** “更多”按钮的弹出菜单 */
	private void createMoreMenu() {
		moreMenu = new ScrollView(context);
		int resId = R.getBitmapRes(context, "srec_share_video_platforms_back");
		moreMenu.setBackgroundResource(resId);
		// The menu is aligned to both edges of moreButton and placed above it; the negative left
		// margin lets it reach 10dp past the button's left edge.
		LayoutParams lp = new LayoutParams(DialogFactory.dipToPx(90), ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, moreButton.getId());
		lp.addRule(RelativeLayout.ALIGN_RIGHT, moreButton.getId());
		lp.addRule(RelativeLayout.ABOVE, moreButton.getId());
		lp.topMargin = lp.bottomMargin = DialogFactory.dipToPx(10);
		lp.leftMargin = -DialogFactory.dipToPx(10);
		lp.rightMargin = DialogFactory.dipToPx(2);
		addToRoot(moreMenu, lp);
		// Starts GONE; hideMenus later sets INVISIBLE, and onClick sets VISIBLE.
		moreMenu.setVisibility(View.GONE);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		moreMenu.addView(layout, llp);

		// The tags are the string resource names, and onClick matches these exact strings, so
		// renaming one means changing both places.
		final String[] platformNames = new String[] { "srec_report_this_video", "srec_video_quality_play" };
		moreItems = new TextView[platformNames.length];
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DialogFactory.dipToPx(36));
		for (int i = 0; i < moreItems.length; i++) {
			moreItems[i] = new TextView(context);
			moreItems[i].setTag(platformNames[i]);
			moreItems[i].setSingleLine();
			moreItems[i].setTextColor(0xffffffff);
			moreItems[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
			moreItems[i].setGravity(Gravity.CENTER);
			try {
				// A missing string resource is logged and leaves that row blank but still
				// clickable.
				moreItems[i].setText(R.getStringRes(context, platformNames[i]));
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
			layout.addView(moreItems[i], ilp);
			moreItems[i].setOnClickListener(this);
		}
	}

	/** 清晰度选择菜单 */
	private void createQualityMenu() {
		// Sits exactly where the more menu sits; onClick hides the more menu when it shows this
		// one.
		qualityMenu = new ScrollView(context);
		int resId = R.getBitmapRes(context, "srec_share_video_platforms_back");
		qualityMenu.setBackgroundResource(resId);
		LayoutParams lp = new LayoutParams(DialogFactory.dipToPx(90), ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, moreButton.getId());
		lp.addRule(RelativeLayout.ALIGN_RIGHT, moreButton.getId());
		lp.addRule(RelativeLayout.ABOVE, moreButton.getId());
		lp.topMargin = lp.bottomMargin = DialogFactory.dipToPx(10);
		lp.leftMargin = -DialogFactory.dipToPx(10);
		lp.rightMargin = DialogFactory.dipToPx(2);
		addToRoot(qualityMenu, lp);
		qualityMenu.setVisibility(View.GONE);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		qualityMenu.addView(layout, llp);

		// Column 0 names the icon resource; column 1 names the label and serves as the tag.
		// onClick maps the tags fluent, sd, hd and original to quality codes 0, 1, 2 and 3.
		final String[][] names = new String[][] {
				new String[] { "srec_video_fluency_fl_land", "srec_fluent" },
				new String[] { "srec_video_fluency_sd_land", "srec_sd" },
				new String[] { "srec_video_fluency_hd_land", "srec_hd" },
				new String[] { "srec_video_fluency_or_land", "srec_original_quality" }, };
		qualityItems = new LinearLayout[names.length];
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DialogFactory.dipToPx(36));
		LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 makes the label take the width left after the icon, and its CENTER gravity
		// centres the text in that space.
		dlp.weight = 1;
		int horLeftMargin = DialogFactory.dipToPx(7);
		dlp.rightMargin = horLeftMargin;
		int idSize = DialogFactory.dipToPx(25);
		// Each row is added to the menu before its children, and the click listener goes on the
		// row, so a tap anywhere in it is reported with the row's tag.
		for (int i = 0; i < qualityItems.length; i++) {
			qualityItems[i] = new LinearLayout(context);
			qualityItems[i].setTag(names[i][1]);
			layout.addView(qualityItems[i], rlp);

			View icon = new View(context);
			try {
				resId = R.getBitmapRes(context, names[i][0]);
				Bitmap bitmap = BitmapHelper.scaleBitmapByHeight(context, resId, idSize);
				LinearLayout.LayoutParams dllp = new LinearLayout.LayoutParams(bitmap.getWidth(),
						bitmap.getHeight());
				dllp.gravity = Gravity.CENTER_VERTICAL;
				icon.setBackground(new BitmapDrawable(getResources(), bitmap));
				dllp.rightMargin = horLeftMargin;
				dllp.leftMargin = horLeftMargin;
				qualityItems[i].addView(icon, dllp);
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}

			TextView label = new TextView(context);
			label.setSingleLine();
			label.setTextColor(0xffffffff);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
			label.setGravity(Gravity.CENTER);
			try {
				label.setText(R.getStringRes(context, names[i][1]));
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
			qualityItems[i].addView(label, dlp);
			qualityItems[i].setOnClickListener(this);
		}
	}

	/** 创建“分享”按钮 */
	private void createShareButton(View splitLine) {
		shareButton = new LinearLayout(context);
		// Id 6 anchors the share menu, and createCounters places the like counter to the left of
		// this button.
		shareButton.setId(6);
		int l = DialogFactory.dipToPx(23);
		int r = DialogFactory.dipToPx(10);
		shareButton.setPadding(l, 0, r, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_TOP, splitLine.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, splitLine.getId());
		lp.addRule(RelativeLayout.LEFT_OF, moreButton.getId());
		addToRoot(shareButton, lp);
		shareButton.setOnClickListener(this);
		// If building ShareSdk or reading its platforms throws, the button is made INVISIBLE, so
		// it receives no clicks and the share menu is never built.
		if (sharePlatforms == null) {
			try {
				ShareSdk ssdk = new ShareSdk(shareButton.getContext());
				sharePlatforms = ssdk.getPlatforms();
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
				sharePlatforms = null;
				shareButton.setVisibility(View.INVISIBLE);
			}
		}

		View icon = new View(context);
		LinearLayout.LayoutParams llp;
		int iconSize = DialogFactory.dipToPx(25);
		try {
			int resId = R.getBitmapRes(context, "srec_share_online_video");
			Bitmap bitmap = BitmapHelper.scaleBitmapByHeight(context, resId, iconSize);
			llp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			llp.gravity = Gravity.CENTER_VERTICAL;
			icon.setBackground(new BitmapDrawable(getResources(), bitmap));
			shareButton.addView(icon, llp);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		TextView label = new TextView(context);
		// llp is reassigned here because the icon branch above may have failed before setting it.
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = DialogFactory.dipToPx(8);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(20));
		label.setText(R.getStringRes(context, "srec_share"));
		label.setTextColor(0xffffffff);
		shareButton.addView(label, llp);
	}

	/**
	 * Shares the current video using videoInfo's title and shareurl; the text is the two joined by
	 * a space, so title "Clip" and url "U" give "Clip U".
	 */
	private void shareTo(Platform2 platform) {
		try {
			ShareParamsWrapper sp = new ShareParamsWrapper();
			// 分享类型：视频
			sp.setShareType(6);
			int id = R.getStringRes(context, "srec_share_a_video_clip");
			// The dialog title comes from a string resource, not from the video data.
			sp.setTitle(context.getString(id));
			String t = (String) videoInfo.get("title");
			String url = (String) videoInfo.get("shareurl");
			// String concatenation turns a missing title into the text "null" instead of throwing.
			String text = t + " " + url;
			sp.setText(text);
			sp.setTitleUrl(url);
			sp.setUrl(url);
			sp.setSiteUrl(url);
			// String.valueOf turns a missing poster into the string "null" instead of throwing;
			// such a value keeps its form, because it does not match the suffix test below.
			String image = String.valueOf(videoInfo.get("poster"));
			// 将 _1/_2/_3 结尾的封面地址换成 _0_b 结尾的地址
			if (image.endsWith("_1.jpg") || image.endsWith("_2.jpg") || image.endsWith("_3.jpg")) {
				// Cutting 6 characters removes a suffix such as "_2.jpg"; for example, "abc_2.jpg"
				// (9 characters) becomes "abc" + "_0_b.jpg" = "abc_0_b.jpg".
				image = image.substring(0, image.length() - 6) + "_0_b.jpg";
			}
			sp.setImageUrl(image);

			// The listener is set before share() so that it is in place for the result of this
			// call.
			platform.setActionListener(new VideoShareCallback(this, url, t, image));
			platform.share(sp);
		} catch (Throwable t) {
			// Any failure while building or sending the share is logged, and the user sees a
			// "share failed" toast.
			ErrorLogger.getInstance().w(t);
			int id = R.getStringRes(context, "srec_share_failed");
			Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
		}
	}

	/** 分享按钮的弹出菜单 */
	private void createShareMenu(Platform2[] platforms) {
		// Built lazily by onClick on the first share tap, and only when platforms exist; it is
		// anchored to shareButton with margins that mirror the more menu.
		shareMenu = new ScrollView(context);
		int resId = R.getBitmapRes(context, "srec_share_video_platforms_back");
		shareMenu.setBackgroundResource(resId);
		LayoutParams lp = new LayoutParams(DialogFactory.dipToPx(90), ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, shareButton.getId());
		lp.addRule(RelativeLayout.ALIGN_RIGHT, shareButton.getId());
		lp.addRule(RelativeLayout.ABOVE, shareButton.getId());
		lp.topMargin = lp.bottomMargin = DialogFactory.dipToPx(10);
		lp.leftMargin = DialogFactory.dipToPx(2);
		lp.rightMargin = -DialogFactory.dipToPx(10);
		// The menu is added after the mask, so it draws above it, and it stays visible from
		// creation; onClick makes the mask visible in the same step.
		addToRoot(shareMenu, lp);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		shareMenu.addView(layout, llp);

		final Platform2[] platformNames = platforms;
		shareItems = new TextView[platformNames.length];
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DialogFactory.dipToPx(36));
		for (int i = 0; i < platformNames.length; i++) {
			shareItems[i] = new TextView(context);
			// The tag is the Platform2 object itself; the instanceof branch in onClick uses it to
			// call shareTo.
			shareItems[i].setTag(platformNames[i]);
			shareItems[i].setSingleLine();
			shareItems[i].setTextColor(0xffffffff);
			shareItems[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
			shareItems[i].setGravity(Gravity.CENTER);
			try {
				// The label resource is "ssdk_" plus the lower-cased platform name; if the lookup
				// fails, the error is logged and the row stays blank.
				String name = platformNames[i].getName().toLowerCase();
				shareItems[i].setText(R.getStringRes(context, "ssdk_" + name));
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
			layout.addView(shareItems[i], ilp);
			shareItems[i].setOnClickListener(this);
		}
	}

	/** 创建浏览次数、评论数、点赞数控件 */
	private void createCounters(View splitLine) {
		// The counters are chained from right to left: likes to the left of share, comments to the
		// left of likes, views to the left of comments.
		int horLeftMargin = DialogFactory.dipToPx(7);
		LinearLayout.LayoutParams llp;
		LayoutParams lp;

		likesLayout = new LinearLayout(context);
		likesLayout.setId(7);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, shareButton.getId());
		lp.addRule(RelativeLayout.ALIGN_TOP, splitLine.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, splitLine.getId());
		addToRoot(likesLayout, lp);
		// Likes and comments are clickable; the views counter gets no listener.
		likesLayout.setOnClickListener(this);

		// Kept in a field so that setVideoInfo can swap in the liked or not-liked icon.
		likeIcon = new View(context);
		int iconSize = DialogFactory.dipToPx(25);
		try {
			int resId = R.getBitmapRes(context, "srec_video_item_likes_land");
			Bitmap bitmap = BitmapHelper.scaleBitmapByHeight(context, resId, iconSize);
			llp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			llp.gravity = Gravity.CENTER_VERTICAL;
			llp.rightMargin = horLeftMargin;
			likeIcon.setBackground(new BitmapDrawable(getResources(), bitmap));
			likesLayout.addView(likeIcon, llp);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		likesText = new TextView(context);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		likesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(20));
		// "0" is a placeholder until setVideoInfo writes the real counts.
		likesText.setText("0");
		likesText.setTextColor(0xffffffff);
		likesLayout.addView(likesText, llp);

		int horMargin = DialogFactory.dipToPx(21);
		commentsLayout = new LinearLayout(context);
		commentsLayout.setId(8);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, likesLayout.getId());
		lp.addRule(RelativeLayout.ALIGN_TOP, splitLine.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, splitLine.getId());
		// The 21dp margins on both sides separate the comment counter from the like and view
		// counters.
		lp.leftMargin = lp.rightMargin = horMargin;
		addToRoot(commentsLayout, lp);
		commentsLayout.setOnClickListener(this);

		View icon = new View(context);
		try {
			int resId = R.getBitmapRes(context, "srec_video_item_comms_land");
			Bitmap bitmap = BitmapHelper.scaleBitmapByHeight(context, resId, iconSize);
			llp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			llp.gravity = Gravity.CENTER_VERTICAL;
			llp.rightMargin = horLeftMargin;
			icon.setBackground(new BitmapDrawable(getResources(), bitmap));
			commentsLayout.addView(icon, llp);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		commentsText = new TextView(context);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		commentsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(20));
		commentsText.setText("0");
		commentsText.setTextColor(0xffffffff);
		commentsLayout.addView(commentsText, llp);

		viewsLayout = new LinearLayout(context);
		viewsLayout.setId(9);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.LEFT_OF, commentsLayout.getId());
		lp.addRule(RelativeLayout.ALIGN_TOP, splitLine.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, splitLine.getId());
		addToRoot(viewsLayout, lp);

		icon = new View(context);
		try {
			int resId = R.getBitmapRes(context, "srec_video_item_views_land");
			Bitmap bitmap = BitmapHelper.scaleBitmapByHeight(context, resId, iconSize);
			llp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			llp.gravity = Gravity.CENTER_VERTICAL;
			llp.rightMargin = horLeftMargin;
			icon.setBackground(new BitmapDrawable(getResources(), bitmap));
			viewsLayout.addView(icon, llp);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		viewsText = new TextView(context);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		viewsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(20));
		viewsText.setText("0");
		viewsText.setTextColor(0xffffffff);
		viewsLayout.addView(viewsText, llp);
	}

	private Resources getResources() {
		return controller.getResources();
	}

	/** 创建应用信息显示控件 */
	private void createAppInfo(View splitLine) {
		// The block spans from the parent's left edge to the views counter, so long names and
		// descriptions are cut off at that edge.
		LinearLayout layout = new LinearLayout(context);
		layout.setId(10);
		layout.setPadding(DialogFactory.dipToPx(23), 0, DialogFactory.dipToPx(21), 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_TOP, splitLine.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, splitLine.getId());
		lp.addRule(RelativeLayout.LEFT_OF, viewsLayout.getId());
		addToRoot(layout, lp);

		appIcon = new AsyncImageView(context);
		// Gives the app icon corners rounded by 6dp; its image arrives later through execute in
		// setVideoInfo.
		appIcon.setRound(DialogFactory.dipToPx(6));
		int iconSize = DialogFactory.dipToPx(36);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(iconSize, iconSize);
		llp.gravity = Gravity.CENTER_VERTICAL;
		layout.addView(appIcon, llp);

		LinearLayout appInfo = new LinearLayout(context);
		appInfo.setOrientation(LinearLayout.VERTICAL);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.leftMargin = DialogFactory.dipToPx(7);
		llp.gravity = Gravity.CENTER_VERTICAL;
		layout.addView(appInfo, llp);

		// This local LinearLayout hides the appName field inside this method, so the field is
		// reached through this.appName.
		LinearLayout appName = new LinearLayout(context);
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		appInfo.addView(appName, llp);

		this.appName = new TextView(context);
		this.appName.setBackgroundColor(0x00000000);
		this.appName.setPadding(0, 0, 0, 0);
		this.appName.setGravity(Gravity.LEFT | Gravity.TOP);
		this.appName.setTextColor(0xffffffff);
		this.appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
		this.appName.setEllipsize(TruncateAt.END);
		this.appName.setSingleLine();
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		appName.addView(this.appName, llp);

		appRating = new SrecStartProgressBar(context);
		// Five stars with a maximum of 50 means each star covers 10 units of progress, which is
		// why setVideoInfo multiplies the rating by 10.
		appRating.setStarCount(5);
		appRating.setMax(50);
		llp = new LinearLayout.LayoutParams(DialogFactory.dipToPx(70), DialogFactory.dipToPx(14));
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = DialogFactory.dipToPx(7);
		appName.addView(appRating, llp);

		appDescription = new TextView(context);
		appDescription.setTextColor(0xffdfdfdf);
		appDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(14));
		appDescription.setEllipsize(TruncateAt.END);
		appDescription.setSingleLine();
		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		appInfo.addView(appDescription, llp);
	}

	/**
	 * Hides everything with INVISIBLE; shareMenu is checked for null because it exists only after
	 * the first share tap that found platforms.
	 */
	private void hideMenus() {
		mask.setVisibility(View.INVISIBLE);
		moreMenu.setVisibility(View.INVISIBLE);
		qualityMenu.setVisibility(View.INVISIBLE);
		if (shareMenu != null) {
			shareMenu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * quality is 0 fluent, 1 sd, 2 hd or 3 original, the same indices used by qualityItems and
	 * qualityKeys.
	 */
	public abstract void onQualitySelected(int quality);

	/**
	 * Called right after the more menu or the share menu becomes visible.
	 */
	public abstract void onMenuOpened();

	public abstract void onCommentsClick();

	/**
	 * index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public void hideQualityItem(int index) {
		qualityItems[index].setVisibility(View.GONE);
	}

	/**
	 * Puts the normal icon and white text on the old item, then the selected icon and blue text on
	 * the new one; when both indices are equal, the second step wins and the item ends up
	 * selected.
	 */
	public void highlightQuality(int qualityUnselected, int newQuality) {
		LinearLayout itemToUnselect = qualityItems[qualityUnselected];
		LinearLayout itemToSelect = qualityItems[newQuality];
		int idToUnselect = R.getBitmapRes(context, qualityKeys[qualityUnselected][0]);
		int idToSelected = R.getBitmapRes(context, qualityKeys[newQuality][1]);
		itemToUnselect.getChildAt(0).setBackgroundResource(idToUnselect);
		itemToSelect.getChildAt(0).setBackgroundResource(idToSelected);
		((TextView) itemToUnselect.getChildAt(1)).setTextColor(0xffffffff);
		((TextView) itemToSelect.getChildAt(1)).setTextColor(0xff187deb);
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: the view identities and the string tags come before the Platform2
		// tag test, and the counters come last, so each tap matches only one branch.
		if (v.equals(mask)) {
			hideMenus();
		} else if (v.equals(moreButton)) {
			mask.setVisibility(View.VISIBLE);
			moreMenu.setVisibility(View.VISIBLE);
			onMenuOpened();
		} else if ("srec_report_this_video".equals(v.getTag())) {
			// Sends the report through sendComment with a null second argument and shows the
			// success toast right away, without waiting for a result.
			MilaLiaApi.sendComment(videoId, null);
			int id = R.getStringRes(context, "srec_report_success");
			Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
			hideMenus();
		} else if ("srec_video_quality_play".equals(v.getTag())) {
			// The mask stays visible, so a tap outside the quality menu still closes it.
			moreMenu.setVisibility(View.INVISIBLE);
			qualityMenu.setVisibility(View.VISIBLE);
		} else if ("srec_fluent".equals(v.getTag())) {
			onQualitySelected(0);
			hideMenus();
		} else if ("srec_sd".equals(v.getTag())) {
			onQualitySelected(1);
			hideMenus();
		} else if ("srec_hd".equals(v.getTag())) {
			onQualitySelected(2);
			hideMenus();
		} else if ("srec_original_quality".equals(v.getTag())) {
			onQualitySelected(3);
			hideMenus();
		} else if (v.equals(shareButton)) {
			if (sharePlatforms != null && sharePlatforms.length > 0) {
				// The menu is built on the first tap and reused on every later tap.
				if (shareMenu == null) {
					createShareMenu(sharePlatforms);
				}
				mask.setVisibility(View.VISIBLE);
				shareMenu.setVisibility(View.VISIBLE);
				onMenuOpened();
			} else {
				// Only reached while the button is visible, which means ShareSdk loaded but
				// returned no platforms.
				int id = R.getStringRes(v.getContext(), "srec_there_is_no_share_platform");
				Toast.makeText(v.getContext(), id, Toast.LENGTH_SHORT).show();
			}
		} else if (v.getTag() != null && v.getTag() instanceof Platform2) {
			shareTo((Platform2) v.getTag());
		} else if (v.equals(likesLayout)) {
			// Lower-casing makes "True" count as liked; when the value is missing it becomes
			// "null", and the like request is sent.
			String liked = String.valueOf(videoInfo.get("liked")).toLowerCase();
			if (!"true".equals(liked)) {
				ProgressHandler cb = new LikeCallback(this, context);
				// LikeCallback gets this view and the context, and it is handed the "operation
				// failed" string key for its error case.
				cb.setErrorKey("srec_operation_failed");
				MilaLiaApi.likeVideo(videoId, cb);
			}
		} else if (v.equals(commentsLayout)) {
			onCommentsClick();
		}
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * Missing counts show as 0, and any other value is shown through String.valueOf.
	 */
	public void setVideoInfo(HashMap<String, Object> info) {
		this.videoInfo = info;
		Object views = info.containsKey("views") ? info.get("views") : Integer.valueOf(0);
		viewsText.setText(String.valueOf(views));
		Object comments = info.containsKey("comments") ? info.get("comments") : Integer.valueOf(0);
		commentsText.setText(String.valueOf(comments));
		Object likes = info.containsKey("likes") ? info.get("likes") : Integer.valueOf(0);
		likesText.setText(String.valueOf(likes));
		// Unlike onClick, this comparison is case-sensitive, so only the exact string "true"
		// switches to the liked icon and the blue text colour.
		String liked = String.valueOf(info.get("liked"));
		String likesIconName = "true".equals(liked) ? "srec_video_item_likes_liked_land"
				: "srec_video_item_likes_land";
		int lid = R.getBitmapRes(context, likesIconName);
		likesText.setTextColor("true".equals(liked) ? 0xff187deb : 0xffffffff);
		likeIcon.setBackgroundResource(lid);

		String iconUrl = (String) info.get("appicon");
		// The icon URL is cast to String, so a non-string value throws ClassCastException here,
		// before the name and rating are set.
		appIcon.execute(iconUrl, 0);

		String name = (String) info.get("appname");
		appName.setText(name);

		try {
			String starVal = String.valueOf(info.get("apprecommend"));
			// A rating of "4" gives 40 of 50 progress, that is four of five stars; if parsing
			// fails, the error is logged and the previous rating stays.
			int stars = R.parseInt(starVal) * 10;
			appRating.setProgress(stars);
		} catch (Throwable t) {
			ErrorLogger.getInstance().w(t);
		}

		String des = (String) info.get("appdescription");
		appDescription.setText(des);
	}

	/**
	 * True while the more, quality or share menu is open, because each is opened together with the
	 * mask, and hideMenus hides the mask again.
	 */
	public boolean isMaskShown() {
		return mask.getVisibility() == View.VISIBLE;
	}

}
