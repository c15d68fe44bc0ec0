/*
 * Builds the landscape control overlay for a local video: a top bar, a central play/pause button,
 * a bottom bar with the trim timeline and action buttons, and a dimming overlay for pop-ups.
 * Controls are public fields for the caller to wire, and the play toggle runs through handleClick
 * on the player given by setPlayer. showShareMenu and createCommentPanel build the share menu and
 * the comment panel, which start hidden and are kept in fields. hideMenus hides both along with
 * the overlay, and isMenuShown judges by the overlay alone. Timeline holds the chosen trim range
 * as fractions of the full length.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.milalia.biz.ShareSdk;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

/**
 * 横屏本地视频播放器的控制面板：顶部返回、删除和头像；中间播放/暂停；底部时间轴（缩略图，
 * 可拖动选择剪裁的起止位置）、剪裁、文字和分享按钮。分享按钮先执行调用者的监听器再弹出平台菜单，
 * 文字按钮先执行调用者的监听器再弹出分享文字的输入面板。
 */
public class SrecLocalVideoControllerLand extends RelativeLayout {
	public View backButton;
	public View deleteButton;
	public View playButton;
	public View trimButton;
	public View shareButton;
	public View commentButton;
	public AsyncImageView avatarView;
	public Timeline timeline;
	View.OnClickListener onClickListener;
	View.OnClickListener commentClickListener;
	TextView timerView;
	int elapsedSeconds;
	EditText commentInput;
	ShareSdk.Platform2[] sharePlatforms;
	View shareMenu;
	View overlay;
	View commentPanel;
	private VideoView player;
	private View.OnClickListener platformListener;

	public SrecLocalVideoControllerLand(Context context) {
		super(context);
		int dp10 = DialogFactory.dipToPx(10);

		// 顶部栏
		LinearLayout llTop = new LinearLayout(context);
		llTop.setGravity(Gravity.CENTER_VERTICAL);
		llTop.setBackgroundColor(0x82000000);
		llTop.setPadding(dp10 * 2, 0, dp10 * 2, 0);
		LayoutParams tlp = new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(50));
		tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(llTop, tlp);
		backButton = newText(context, "srec_back", 18);
		llTop.addView(backButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		// Created without text. Its weight of 1 fills the bar between back and delete, which
		// pushes delete and the avatar to the right edge.
		timerView = newText(context, null, 14);
		LinearLayout.LayoutParams tmlp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		llTop.addView(timerView, tmlp);
		// INVISIBLE rather than GONE, so it keeps taking up that space while hidden.
		timerView.setVisibility(View.INVISIBLE);
		deleteButton = newButton(context, "srec_delete", 0xffe04040);
		llTop.addView(deleteButton, new LinearLayout.LayoutParams(DialogFactory.dipToPx(64),
				DialogFactory.dipToPx(32)));
		avatarView = new AsyncImageView(context);
		avatarView.setRound(DialogFactory.dipToPx(4));
		int size = DialogFactory.dipToPx(36);
		LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(size, size);
		alp.leftMargin = dp10;
		llTop.addView(avatarView, alp);

		// 播放/暂停
		TextView tvPlay = newButton(context, "srec_play", 0x82000000);
		LayoutParams plp = new LayoutParams(DialogFactory.dipToPx(72), DialogFactory.dipToPx(72));
		plp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(tvPlay, plp);
		playButton = tvPlay;
		tvPlay.setOnClickListener(new LocalVideoClickListener(this));

		// 底部栏
		LinearLayout llBottom = new LinearLayout(context);
		llBottom.setGravity(Gravity.CENTER_VERTICAL);
		llBottom.setBackgroundColor(0x82000000);
		llBottom.setPadding(dp10, dp10, dp10, dp10);
		LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(70));
		blp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(llBottom, blp);
		// Zero width with weight 1 gives the timeline whatever width the three 64dp buttons leave.
		timeline = new Timeline(context);
		llBottom.addView(timeline, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		trimButton = newButton(context, "srec_trim", 0xff2378d5);
		llBottom.addView(trimButton, buttonParams());

		CommentHookLayout comment = new CommentHookLayout(this, context);
		comment.setGravity(Gravity.CENTER);
		comment.setBackgroundColor(0xff2378d5);
		comment.addView(newText(context, "srec_comment", 15));
		llBottom.addView(comment, buttonParams());
		commentButton = comment;

		ClickHookLayout share = new ClickHookLayout(this, context);
		share.setGravity(Gravity.CENTER);
		share.setBackgroundColor(0xff2378d5);
		share.addView(newText(context, "srec_share", 15));
		llBottom.addView(share, buttonParams());
		shareButton = share;

		// 弹出菜单下的遮罩，点击时关闭菜单
		overlay = new View(context);
		overlay.setBackgroundColor(0x3f000000);
		// Added after both bars so it covers them; panels added later by createCommentPanel and
		// showShareMenu land above it.
		addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlay.setVisibility(View.GONE);
		overlay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideMenus();
			}
		});
	}

	/** 播放/暂停要控制的播放器 */
	public void setPlayer(VideoView player) {
		this.player = player;
	}

	/** 分享菜单中某个平台被点击，点击的视图以ShareSdk.Platform2为tag */
	public void setOnSharePlatformListener(View.OnClickListener l) {
		platformListener = l;
	}

	/** 已输入的分享文字，没有输入过时为null */
	public String getShareText() {
		// The text is trimmed, so input of only spaces gives an empty string; the result is null
		// only before createCommentPanel has created the input.
		return commentInput == null ? null : commentInput.getText().toString().trim();
	}

	/** 播放/暂停 */
	void handleClick() {
		if (player == null) {
			return;
		}
		// The label names the action the next tap will take: srec_pause while playing, srec_play
		// while paused.
		if (player.isPlaying()) {
			player.pause();
			((TextView) playButton).setText(R.getStringRes(getContext(), "srec_play"));
		} else {
			player.start();
			((TextView) playButton).setText(R.getStringRes(getContext(), "srec_pause"));
		}
	}

	/** 分享菜单或文字面板是否打开着 */
	public boolean isMenuShown() {
		// Only the overlay is checked, so this is true whenever the overlay shows, whichever
		// pop-up is open.
		return overlay.getVisibility() == View.VISIBLE;
	}

	/** 关闭分享菜单与文字面板 */
	public void hideMenus() {
		overlay.setVisibility(View.GONE);
		if (shareMenu != null) {
			shareMenu.setVisibility(View.GONE);
		}
		if (commentPanel != null) {
			commentPanel.setVisibility(View.GONE);
		}
	}

	/** 创建分享文字的输入面板 */
	void createCommentPanel(Context context) {
		int dp10 = DialogFactory.dipToPx(10);
		LinearLayout panel = new LinearLayout(context);
		panel.setBackgroundColor(0xff1b1b1b);
		panel.setGravity(Gravity.CENTER_VERTICAL);
		panel.setPadding(dp10, dp10, dp10, dp10);
		// Clickable, so taps on the panel are handled here instead of reaching the overlay beneath
		// and closing it.
		panel.setClickable(true);
		LayoutParams lp = new LayoutParams(DialogFactory.dipToPx(360), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(panel, lp);
		commentInput = new EditText(context);
		commentInput.setSingleLine();
		commentInput.setInputType(InputType.TYPE_CLASS_TEXT);
		// A single line with a Done action on the keyboard; InputDoneListener receives that editor
		// action.
		commentInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		commentInput.setTextColor(0xff333333);
		commentInput.setBackgroundColor(0xffffffff);
		commentInput.setOnEditorActionListener(new InputDoneListener(this));
		panel.addView(commentInput, new LinearLayout.LayoutParams(0, DialogFactory.dipToPx(40), 1));
		TextView tvOk = newButton(context, "srec_ok", 0xff2378d5);
		LinearLayout.LayoutParams olp = new LinearLayout.LayoutParams(DialogFactory.dipToPx(64),
				DialogFactory.dipToPx(40));
		olp.leftMargin = dp10;
		panel.addView(tvOk, olp);
		tvOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideMenus();
			}
		});
		panel.setVisibility(View.GONE);
		commentPanel = panel;
	}

	/** 创建分享平台菜单 */
	void showShareMenu(Context context, ShareSdk.Platform2[] platforms) {
		ScrollView sv = new ScrollView(context);
		sv.setBackgroundColor(0xff1b1b1b);
		LayoutParams lp = new LayoutParams(DialogFactory.dipToPx(160), LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 70dp bottom margin equals the bottom bar's height, so the menu sits right above the
		// bar at the right edge.
		lp.bottomMargin = DialogFactory.dipToPx(70);
		addView(sv, lp);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		sv.addView(ll);
		for (ShareSdk.Platform2 p : platforms) {
			try {
				String name = p.getName();
				TextView tv = newText(context, null, 15);
				// The label comes from a string resource named ssdk_ plus the lowercased platform
				// name, e.g. ssdk_email for Email; if no such resource exists, the raw name is
				// shown.
				int resId = R.getStringRes(context, "ssdk_" + name.toLowerCase());
				tv.setText(resId > 0 ? context.getString(resId) : name);
				// The platform is set as the tag, which is how the platform listener tells which
				// entry was tapped.
				tv.setTag(p);
				tv.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The menus close before the listener runs, so the listener sees them
						// already hidden.
						hideMenus();
						if (platformListener != null) {
							platformListener.onClick(v);
						}
					}
				});
				ll.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						DialogFactory.dipToPx(44)));
			} catch (Throwable t) {
				ErrorLogger.getInstance().w(t);
			}
		}
		// Built hidden like the comment panel; showing it, and the overlay, is left to other code.
		sv.setVisibility(View.GONE);
		shareMenu = sv;
	}

	private LinearLayout.LayoutParams buttonParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DialogFactory.dipToPx(64),
				LayoutParams.MATCH_PARENT);
		// Every bottom-bar button is 64dp wide and as tall as the bar, with a 10dp gap on its
		// left.
		lp.leftMargin = DialogFactory.dipToPx(10);
		return lp;
	}

	private TextView newText(Context context, String name, int sizeDp) {
		TextView tv = new TextView(context);
		// A null name leaves the text empty, as for the timer and the platform labels, which get
		// their text later.
		if (name != null) {
			tv.setText(R.getStringRes(context, name));
		}
		tv.setTextColor(0xffffffff);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}

	private TextView newButton(Context context, String name, int color) {
		TextView tv = newText(context, name, 15);
		tv.setBackgroundColor(color);
		return tv;
	}

	/**
	 * 时间轴：一排视频缩略图，两端的把手选定剪裁的起止位置（占全长的比例）。
	 */
	public static class Timeline extends View {
		private Bitmap[] thumbnails;
		private Paint paint;
		/**
		 * start and end are fractions of the width from 0 to 1, and the touch code keeps start no
		 * greater than end.
		 */
		private float start = 0f;
		private float end = 1f;
		/**
		 * -1 while no handle is held, 0 while dragging the start handle, 1 while dragging the end
		 * handle.
		 */
		private int dragging = -1;

		public Timeline(Context context) {
			super(context);
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			setBackgroundColor(0xff333333);
		}

		/** 设置缩略图，可在任意线程调用 */
		public void setThumbnails(final Bitmap[] bitmaps) {
			// Posting moves the assignment onto the UI thread, so onDraw never sees the array
			// change in the middle of a draw.
			post(new Runnable() {
				public void run() {
					thumbnails = bitmaps;
					invalidate();
				}
			});
		}

		/** 剪裁起点，占全长的比例 */
		public float getStart() {
			return start;
		}

		/** 剪裁终点，占全长的比例 */
		public float getEnd() {
			return end;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float w = getWidth();
			// Before layout the width is 0; returning false avoids dividing by it.
			if (w <= 0) {
				return false;
			}
			// The touch x as a fraction of the width, clamped to 0..1, so dragging past either
			// edge pins the handle there.
			float f = Math.max(0f, Math.min(1f, event.getX() / w));
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Picks the nearer handle, or the start handle on a tie. With start 0.2 and
					// end 0.6, a touch at 0.5 is 0.3 from start and 0.1 from end, so it grabs the
					// end handle.
					dragging = Math.abs(f - start) <= Math.abs(f - end) ? 0 : 1;
					// fall through
				case MotionEvent.ACTION_MOVE:
					if (dragging == 0) {
						// Clamping to the other handle keeps start no greater than end, so the
						// handles can meet but not cross.
						start = Math.min(f, end);
					} else if (dragging == 1) {
						end = Math.max(f, start);
					}
					invalidate();
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					dragging = -1;
					return true;
			}
			// Other actions, such as extra pointers, go to the default handling.
			return super.onTouchEvent(event);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth();
			int h = getHeight();
			if (thumbnails != null && thumbnails.length > 0) {
				// Thumbnails are stretched into equal-width cells across the full width; a null or
				// recycled bitmap leaves its cell blank.
				float cell = (float) w / thumbnails.length;
				for (int i = 0; i < thumbnails.length; i++) {
					Bitmap b = thumbnails[i];
					if (b != null && !b.isRecycled()) {
						canvas.drawBitmap(b, null, new RectF(cell * i, 0, cell * (i + 1), h), paint);
					}
				}
			}
			// Dims the parts before start and after end. With width 400, start 0.25 and end 0.75,
			// the dimmed spans are 0–100 and 300–400.
			paint.setColor(0x9f000000);
			canvas.drawRect(0, 0, start * w, h, paint);
			canvas.drawRect(end * w, 0, w, h, paint);
			paint.setColor(0xff2378d5);
			int handle = DialogFactory.dipToPx(4);
			// Handles are 4dp bars drawn inside the kept range, one beginning at start and one
			// ending at end.
			canvas.drawRect(new Rect((int) (start * w), 0, (int) (start * w) + handle, h), paint);
			canvas.drawRect(new Rect((int) (end * w) - handle, 0, (int) (end * w), h), paint);
		}
	}
}
