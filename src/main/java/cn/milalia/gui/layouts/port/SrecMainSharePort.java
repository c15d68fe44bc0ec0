/*
 * Builds the portrait share card for a recorded clip: a 300dp white card centred on the screen.
 * The card holds a header with avatar, title and close label, a black thumbnail area with duration
 * and size overlays in its bottom corners, a title input, and two equal buttons. All interactive
 * and data views are public fields. This class sets no text on them beyond resource labels and
 * attaches no listeners.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

/**
 * 竖屏分享录屏视频页：关闭与头像，视频缩略图（点击预览）及其时长、大小，标题输入框，
 * "分享"与"上传并分享"两个按钮。
 */
public class SrecMainSharePort extends RelativeLayout {
	public View closeButton;
	public TextView shareButton;
	public TextView uploadShareButton;
	public View thumbnailView;
	public AsyncImageView avatarView;
	public TextView durationView;
	public TextView sizeView;
	public EditText titleInput;

	public SrecMainSharePort(Context context) {
		super(context);
		int dp10 = DialogFactory.dipToPx(10);

		LinearLayout llCard = new LinearLayout(context);
		llCard.setOrientation(LinearLayout.VERTICAL);
		llCard.setBackgroundColor(0xffffffff);
		llCard.setPadding(dp10, dp10, dp10, dp10);
		// The card has a fixed 300dp width and wrap-content height, and CENTER_IN_PARENT keeps it
		// in the middle at any screen size.
		LayoutParams clp = new LayoutParams(DialogFactory.dipToPx(300), LayoutParams.WRAP_CONTENT);
		clp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(llCard, clp);

		LinearLayout llTop = new LinearLayout(context);
		llTop.setGravity(Gravity.CENTER_VERTICAL);
		llCard.addView(llTop, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		avatarView = new AsyncImageView(context);
		int size = DialogFactory.dipToPx(36);
		llTop.addView(avatarView, new LinearLayout.LayoutParams(size, size));
		TextView tvTitle = newText(context, "srec_share_a_video_clip", 16, 0xff333333);
		llTop.addView(tvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView tvClose = newText(context, "srec_close", 14, 0xff999999);
		// There is no right padding, so the close label sits flush with the card's inner right
		// edge.
		tvClose.setPadding(dp10, dp10 / 2, 0, dp10 / 2);
		llTop.addView(tvClose);
		closeButton = tvClose;

		RelativeLayout rlThumb = new RelativeLayout(context);
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(158));
		tlp.topMargin = dp10;
		llCard.addView(rlThumb, tlp);
		// Only a black background is set here; any image or click handling comes from the caller
		// through the public field.
		thumbnailView = new View(context);
		thumbnailView.setBackgroundColor(0xff000000);
		rlThumb.addView(thumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Passing null leaves the text empty, so the caller fills in the duration and size later.
		durationView = newText(context, null, 12, 0xffffffff);
		durationView.setBackgroundColor(0x7f000000);
		LayoutParams dlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		dlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Half of 10dp, so both overlays sit 5dp in from their corners.
		dlp.leftMargin = dlp.bottomMargin = dp10 / 2;
		rlThumb.addView(durationView, dlp);
		sizeView = newText(context, null, 12, 0xffffffff);
		sizeView.setBackgroundColor(0x7f000000);
		LayoutParams slp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		slp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		slp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		slp.rightMargin = slp.bottomMargin = dp10 / 2;
		rlThumb.addView(sizeView, slp);

		titleInput = new EditText(context);
		titleInput.setTextColor(0xff333333);
		// The hint reuses the header's string resource.
		titleInput.setHint(R.getStringRes(context, "srec_share_a_video_clip"));
		titleInput.setMaxLines(3);
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ilp.topMargin = dp10;
		llCard.addView(titleInput, ilp);

		LinearLayout llButtons = new LinearLayout(context);
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(40));
		blp.topMargin = dp10;
		llCard.addView(llButtons, blp);
		shareButton = newText(context, "srec_share", 15, 0xffffffff);
		shareButton.setBackgroundColor(0xff2378d5);
		// Both buttons have weight 1 and zero width, so they split the row evenly; the upload
		// button's 10dp left margin forms the gap between them.
		LinearLayout.LayoutParams sblp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		llButtons.addView(shareButton, sblp);
		uploadShareButton = newText(context, "srec_upload_and_share", 15, 0xffffffff);
		uploadShareButton.setBackgroundColor(0xff3cb371);
		LinearLayout.LayoutParams ublp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		ublp.leftMargin = dp10;
		llButtons.addView(uploadShareButton, ublp);
	}

	/**
	 * Unlike the similar helpers in the other layouts here, this one allows a null name and skips
	 * the resource lookup for it.
	 */
	private TextView newText(Context context, String name, int sizeDp, int color) {
		TextView tv = new TextView(context);
		if (name != null) {
			tv.setText(R.getStringRes(context, name));
		}
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
