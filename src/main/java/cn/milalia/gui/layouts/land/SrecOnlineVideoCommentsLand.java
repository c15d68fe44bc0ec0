/*
 * Lays out the landscape comment panel and sends new comments for the current video. The
 * constructor builds everything once: a 44dp title row, a ListView driven by CommentsAdapter that
 * takes the remaining height, and an input row that starts hidden. The click listeners are built
 * with a reference to this panel. setVideoData must run before submitComment, because the id it
 * stores is the one passed to MilaLiaApi.commentVideo.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.components.videolist.CommentsAdapter;

import com.mob.tools.utils.R;

import java.util.HashMap;

/**
 * 横屏播放器右侧的评论面板：顶部关闭和"评论"按钮，中间分页的评论列表，
 * 底部（点"评论"后出现）输入框和发送按钮。
 */
public class SrecOnlineVideoCommentsLand extends LinearLayout {
	/**
	 * Package-private so other classes in this package that are handed this panel can reach the
	 * input row, the edit box and the adapter.
	 */
	View commentInputLayout;
	EditText commentInput;
	CommentsAdapter commentAdapter;
	private String videoId;
	/**
	 * Time of the last accepted submit in epoch milliseconds; it starts at 0, so the first submit
	 * always passes the interval check.
	 */
	private long lastCommentTime;

	public SrecOnlineVideoCommentsLand(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xc8000000);
		// Setting a click listener makes the panel clickable, so taps on its background are taken
		// here and do not reach the player view underneath.
		setOnClickListener(new EmptyClickListener(this));
		int dp10 = DialogFactory.dipToPx(10);

		LinearLayout llTitle = new LinearLayout(context);
		llTitle.setGravity(Gravity.CENTER_VERTICAL);
		llTitle.setPadding(dp10, 0, dp10, 0);
		addView(llTitle, new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(44)));
		TextView tvClose = newText(context, "srec_back");
		llTitle.addView(tvClose, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		tvClose.setOnClickListener(new HideCommentsListener(this));
		TextView tvComment = newText(context, "srec_comment");
		tvComment.setBackgroundColor(0xff2378d5);
		tvComment.setPadding(dp10, 0, dp10, 0);
		llTitle.addView(tvComment, new LayoutParams(LayoutParams.WRAP_CONTENT, DialogFactory.dipToPx(30)));
		tvComment.setOnClickListener(new ShowCommentInputListener(this));

		ListView lv = new ListView(context);
		lv.setCacheColorHint(0);
		lv.setDividerHeight(1);
		commentAdapter = new CommentsAdapter(context);
		lv.setAdapter(commentAdapter);
		// Height 0 with weight 1 lets the list fill whatever the title and input rows leave.
		addView(lv, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout llInput = new LinearLayout(context);
		llInput.setGravity(Gravity.CENTER_VERTICAL);
		llInput.setPadding(dp10, dp10 / 2, dp10, dp10 / 2);
		addView(llInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		commentInputLayout = llInput;
		commentInput = new EditText(context);
		commentInput.setSingleLine();
		commentInput.setTextColor(0xff333333);
		commentInput.setBackgroundColor(0xffffffff);
		commentInput.setPadding(dp10 / 2, 0, dp10 / 2, 0);
		llInput.addView(commentInput, new LayoutParams(0, DialogFactory.dipToPx(34), 1));
		TextView tvSend = newText(context, "srec_send");
		tvSend.setBackgroundColor(0xff2378d5);
		tvSend.setPadding(dp10, 0, dp10, 0);
		LayoutParams slp = new LayoutParams(LayoutParams.WRAP_CONTENT, DialogFactory.dipToPx(34));
		slp.leftMargin = dp10 / 2;
		llInput.addView(tvSend, slp);
		tvSend.setOnClickListener(new SendCommentListener(this));
		llInput.setVisibility(View.GONE);
	}

	/** 设置当前视频，加载它的评论 */
	public void setVideoData(HashMap<String, Object> data) {
		if (data != null) {
			// A null map leaves the previous video id and adapter keyword in place.
			videoId = (String) data.get("id");
			commentAdapter.setKeyword(videoId);
		}
	}

	/** 发表评论：不能为空，两次评论间隔至少5秒 */
	public void submitComment(String text) {
		Context context = getContext();
		// The check uses the trimmed text, so whitespace-only input is rejected, but the untrimmed
		// text is what gets sent.
		if (TextUtils.isEmpty(text == null ? null : text.trim())) {
			toast("srec_comment_can_not_be_empty");
			return;
		}
		long now = System.currentTimeMillis();
		// Example: after a submit accepted at 10000 ms, another at 13000 ms is refused (3000 <
		// 5000) and one at 15000 ms is allowed.
		if (now - lastCommentTime < 5000) {
			toast("srec_min_comment_interval_is_5_sec");
			return;
		}
		// The time is recorded before the request is made, so the 5-second window starts even if
		// the server call later fails.
		lastCommentTime = now;
		CommentSubmitCallback callback = new CommentSubmitCallback(this, context);
		callback.setErrorKey("srec_operation_failed");
		MilaLiaApi.commentVideo(videoId, text, callback);
	}

	private void toast(String name) {
		int resId = R.getStringRes(getContext(), name);
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	private TextView newText(Context context, String name) {
		TextView tv = new TextView(context);
		tv.setText(R.getStringRes(context, name));
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		return tv;
	}
}
