/*
 * Cycles through single-line TextViews built from a string array. Each line slides up and out
 * while the next one slides in from below.
 */
package homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * 首页"社区头条"的滚动文字：setTextArray 给出几条标题，每条一行，隔几秒向上滚到下一条。
 */
public class ScrollTextViewLayout extends ViewFlipper {
	/**
	 * Timing is in milliseconds: a flip every 3000, with each slide lasting 500.
	 */
	private static final int INTERVAL = 3000;
	private static final int DURATION = 500;

	public ScrollTextViewLayout(Context context) {
		super(context);
		init();
	}

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFlipInterval(INTERVAL);
		// The incoming line moves from one own height below to its place (y 1 to 0). The outgoing
		// line moves one height up (y 0 to -1).
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(DURATION);
		Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		out.setDuration(DURATION);
		setInAnimation(in);
		setOutAnimation(out);
	}

	/**
	 * 换成这些标题（null 的条目跳过），多于一条时开始滚动
	 */
	public void setTextArray(String[] texts) {
		// Stopping and clearing first means a repeated call never mixes old and new lines. A null
		// array leaves the view empty.
		stopFlipping();
		removeAllViews();
		if (texts == null) {
			return;
		}
		for (String text : texts) {
			if (text == null) {
				continue;
			}
			TextView tv = new TextView(getContext());
			tv.setText(text);
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(0xFF333333);
			addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// A single line is shown without flipping. For example, {"a", null, "b"} yields two
		// children and starts the cycle.
		if (getChildCount() > 1) {
			startFlipping();
		}
	}
}
