/*
 * Builds the portrait video details page in code as a vertical stack: a 220dp player, the details
 * list taking all remaining height, and a 48dp bottom bar. The parts are public fields for the
 * page's controller to wire up. The only behaviour here is passing the activity on to the details
 * list.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.FAUser;

import com.mob.tools.FakeActivity;
import com.mob.tools.utils.R;

/**
 * 竖屏视频详情页：顶部220dp高的播放器，中间是带标签（其他视频、应用详情、点赞与回复）的详情列表，
 * 底部是评论输入框（键盘"发送"提交）、点赞和分享按钮。
 */
public class SrecVideoDetailsPort extends LinearLayout implements FAUser {
	public SimpleVideoViewPort videoView;
	public ViewGroup videoContainer;
	public SrecVideoDetailsPortBodyList detailsList;
	public BottomBar bottomBar;

	public SrecVideoDetailsPort(Context context) {
		super(context);
		setOrientation(VERTICAL);

		FrameLayout flVideo = new FrameLayout(context);
		// The frame wraps its content, so its height is the player's fixed 220dp. On a 640dp tall
		// page, the list gets 640 - 220 - 48 = 372dp.
		addView(flVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		videoContainer = flVideo;
		videoView = new SimpleVideoViewPort(context);
		videoView.setShowControls(true);
		videoView.init();
		flVideo.addView(videoView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(220)));

		detailsList = new SrecVideoDetailsPortBodyList(context);
		addView(detailsList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		bottomBar = new BottomBar(context);
		addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(48)));
	}

	/** 把详情页交给详情列表 */
	@Override
	public void setActivity(FakeActivity activity) {
		detailsList.setActivity(activity);
	}

	/** 底部栏：评论输入框、点赞与分享 */
	public static class BottomBar extends LinearLayout {
		public EditText commentInput;
		public View likeButton;
		public View shareButton;

		public BottomBar(Context context) {
			super(context);
			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundColor(0xffffffff);
			int dp8 = DialogFactory.dipToPx(8);
			// Padding is 8dp at the sides and 4dp at the top and bottom, which leaves 40dp of the
			// 48dp bar for the input and the 32dp icon.
			setPadding(dp8, dp8 / 2, dp8, dp8 / 2);

			commentInput = new EditText(context);
			commentInput.setSingleLine();
			// Single line plus IME_ACTION_SEND makes the keyboard offer a send action instead of
			// inserting a newline. Reacting to that action is left to whoever holds commentInput.
			commentInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
			commentInput.setTextColor(0xff333333);
			commentInput.setBackgroundColor(0xfff2f2f2);
			commentInput.setPadding(dp8, 0, dp8, 0);
			addView(commentInput, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

			View vLike = new View(context);
			// The button starts with the srec_video_detail_dislike image; nothing in this class
			// changes it.
			vLike.setBackgroundResource(R.getBitmapRes(context, "srec_video_detail_dislike"));
			int size = DialogFactory.dipToPx(32);
			LayoutParams llp = new LayoutParams(size, size);
			llp.leftMargin = dp8;
			addView(vLike, llp);
			likeButton = vLike;

			TextView tvShare = new TextView(context);
			tvShare.setText(R.getStringRes(context, "srec_share"));
			tvShare.setTextColor(0xff2378d5);
			tvShare.setGravity(Gravity.CENTER);
			tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(14));
			// Wrap width with full height keeps the share text at its natural width at the right
			// end, vertically centred.
			LayoutParams slp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			slp.leftMargin = dp8;
			addView(tvShare, slp);
			shareButton = tvShare;
		}
	}
}
