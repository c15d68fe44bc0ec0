/*
 * Shows the avatars of users who liked a video in a row that scrolls sideways by moving one strip
 * with setTranslationX. A GestureDetector turns drags into scrollStrip calls and taps into
 * openUser. openUser maps the tap back to a user index using the same avatar-plus-spacing step.
 * setUsers rebuilds the strip and resets the offset, and setActivity must have been called with a
 * non-null activity before a tap opens anything.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.activities.SingleInstanceActivity;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 点赞用户一行：一排头像，左右滑动查看更多，点击头像打开该用户的主页。
 */
public class SrecVideoDetailsPortBodyListItem3 extends LinearLayout {
	GestureDetector gestureDetector;
	private FakeActivity activity;
	private ArrayList<HashMap<String, Object>> users;
	private LinearLayout strip;
	private int avatarSize;
	private int spacing;
	/**
	 * The current scroll distance in px, kept between 0 and the overflow; openUser adds it back to
	 * the tap x.
	 */
	private int offset;

	public SrecVideoDetailsPortBodyListItem3(Context context) {
		super(context);
		setBackgroundColor(0xffffffff);
		int dp10 = DialogFactory.dipToPx(10);
		setPadding(dp10, dp10, dp10, dp10);
		avatarSize = DialogFactory.dipToPx(36);
		spacing = DialogFactory.dipToPx(8);
		// Keeps the row 36dp plus padding tall even when there are no users.
		setMinimumHeight(avatarSize + dp10 * 2);

		strip = new LinearLayout(context);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, avatarSize));

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// dx is the distance since the last move, positive when the finger moves left, so
				// the offset grows and the strip slides left.
				scrollStrip((int) dx);
				return true;
			}

			public boolean onSingleTapUp(MotionEvent e) {
				openUser(e.getX());
				return true;
			}
		});
		setOnTouchListener(new ItemTouchListener(this));
	}

	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}

	/** 显示点赞的用户（userid、nickname、avatar） */
	public void setUsers(ArrayList<HashMap<String, Object>> users) {
		// The list is kept by reference, and scrolling and taps read it later; null clears the
		// strip and leaves taps doing nothing.
		this.users = users;
		strip.removeAllViews();
		offset = 0;
		strip.setTranslationX(0);
		if (users == null) {
			return;
		}
		int res = R.getBitmapRes(getContext(), "srec_default_user_icon");
		for (HashMap<String, Object> user : users) {
			AsyncImageView iv = new AsyncImageView(getContext());
			iv.setRound(avatarSize / 2);
			LayoutParams lp = new LayoutParams(avatarSize, avatarSize);
			lp.rightMargin = spacing;
			strip.addView(iv, lp);
			iv.execute((String) user.get("avatar"), res);
		}
	}

	private void scrollStrip(int dx) {
		// Each avatar takes avatarSize plus spacing, the last margin included. With 10 users at 88
		// px, the content is 880 px; with 660 px visible, max is 220 and the offset stays in
		// 0..220. When all avatars fit, max is 0 and nothing moves.
		int content = users == null ? 0 : users.size() * (avatarSize + spacing);
		int visible = getWidth() - getPaddingLeft() - getPaddingRight();
		int max = Math.max(0, content - visible);
		offset = Math.max(0, Math.min(max, offset + dx));
		strip.setTranslationX(-offset);
	}

	private void openUser(float x) {
		if (users == null || activity == null) {
			return;
		}
		// With x 120, left padding 20, offset 44 and a step of 88, (120 - 20 + 44) / 88 = 1, which
		// is the second user. A tap in the gap after an avatar counts as that avatar, and the int
		// cast turns a small negative value into 0.
		int index = (int) ((x - getPaddingLeft() + offset) / (avatarSize + spacing));
		if (index >= 0 && index < users.size()) {
			String userId = (String) users.get(index).get("userid");
			if (userId != null) {
				SingleInstanceActivity page = new SingleInstanceActivity();
				page.setContent(userId);
				page.show(getContext(), null);
			}
		}
	}
}
