/*
 * Builds one cell of a landscape video grid in code: a cropped poster filling the cell, a duration
 * label pinned to the top right, and a bottom bar of three counters, each with an icon. Each child
 * view is exposed under two public field names that point to the same object, so adapters using
 * either naming write to the same view. The fields are filled once in the constructor and are the
 * only way callers reach the children.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

/**
 * 横屏视频网格的一格：海报，右上角时长，底部一条观看数、评论数、点赞数。
 * 两套名字（VideoGridAdapter 与 OnlineVideoAdapter/SearchVideoAdapter 所用）指向同一个视图。
 */
public class SrecVideoListItemLand extends RelativeLayout {
	public AsyncImageView posterView;
	public AsyncImageView ivPoster;
	public TextView viewsText;
	public TextView tvViews;
	public TextView commentsText;
	public TextView tvComments;
	public TextView likesText;
	public TextView tvLikes;
	public TextView lengthText;
	public TextView tvLength;

	public SrecVideoListItemLand(Context context) {
		super(context);
		int dp4 = DialogFactory.dipToPx(4);

		// The poster is added first, so the duration label and the counter bar, added later, draw
		// on top of it.
		posterView = ivPoster = new AsyncImageView(context);
		ivPoster.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ivPoster.setBackgroundColor(0xff000000);
		addView(ivPoster, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		lengthText = tvLength = newText(context);
		tvLength.setBackgroundColor(0x7f000000);
		tvLength.setPadding(dp4, 0, dp4, 0);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llp.topMargin = llp.rightMargin = dp4;
		addView(tvLength, llp);

		LinearLayout llBar = new LinearLayout(context);
		llBar.setBackgroundColor(0x7f000000);
		llBar.setGravity(Gravity.CENTER_VERTICAL);
		llBar.setPadding(dp4, dp4, dp4, dp4);
		LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(llBar, blp);

		// The order of these calls sets the left-to-right order in the bar: views, comments,
		// likes.
		viewsText = tvViews = addCounter(context, llBar, "srec_video_item_views_land");
		commentsText = tvComments = addCounter(context, llBar, "srec_video_item_comms_land");
		likesText = tvLikes = addCounter(context, llBar, "srec_video_item_likes_land");
	}

	/**
	 * Adds a 12dp icon and then a text cell with zero width and weight 1, so the three text cells
	 * share the bar's remaining width equally; returns the text cell for the caller to fill.
	 */
	private TextView addCounter(Context context, LinearLayout bar, String icon) {
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.getBitmapRes(context, icon));
		int size = DialogFactory.dipToPx(12);
		bar.addView(iv, new LinearLayout.LayoutParams(size, size));
		TextView tv = newText(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.leftMargin = DialogFactory.dipToPx(3);
		bar.addView(tv, lp);
		return tv;
	}

	private TextView newText(Context context) {
		TextView tv = new TextView(context);
		tv.setTextColor(0xffffffff);
		tv.setSingleLine();
		// The size is given in pixels already converted from 11dp, so this text does not follow
		// the system font scale.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(11));
		return tv;
	}
}
