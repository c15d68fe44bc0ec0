/*
 * Each tap toggles between three ellipsized lines and an unlimited number of lines. Every
 * constructor runs init, so any way of creating the view starts collapsed with the toggle
 * attached.
 */
package business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可以展开、收起的文字：默认只显示前几行，点击展开全部，再点击收起
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	/** 收起时显示的行数 */
	private static final int COLLAPSED_LINES = 3;

	/**
	 * Starts false to match the three-line limit set in init. Each click flips it and sets the
	 * line limit to match.
	 */
	private boolean expanded = false;

	public ExpandableTextView(Context context) {
		super(context);
		init();
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		// Integer.MAX_VALUE lifts the line limit. If outside code sets another OnClickListener, it
		// replaces this toggle.
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
