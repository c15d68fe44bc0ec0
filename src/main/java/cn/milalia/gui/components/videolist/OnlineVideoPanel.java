/*
 * Builds playback controls inside a RelativeLayout-based video controller: a back bar at the top
 * left, a time and seek bar to its right, and an info panel below holding an avatar, title, author
 * and up to nine attributes. The back bar is built first because the other two position themselves
 * against its id. Callers feed media events in: onMediaPrepared sets the duration,
 * onProgressChange and refreshProgress update the time label and seek position, and setVideoInfo
 * fills the info panel. A tap on the back bar finishes the activity given through setActivity, and
 * the seeking flag follows the user's drag on the seek bar.
 */
package cn.milalia.gui.components.videolist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;
import cn.milalia.core.gui.layouts.OnProgressChangeListener;
import cn.milalia.core.gui.layouts.OnSrecSeekBarChangeListener;
import cn.milalia.core.gui.layouts.SrecSeekBar;
import cn.milalia.core.gui.layouts.SrecSeekable;
import cn.milalia.gui.activities.FAUser;
import cn.milalia.gui.layouts.land.SrecOnlineVideoControllerLand;
import cn.milalia.recorder.ErrorLogger;

import com.mob.tools.FakeActivity;
import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class OnlineVideoPanel implements View.OnClickListener,
		OnProgressChangeListener, OnSrecSeekBarChangeListener, FAUser {

	private Context context;
	private SrecOnlineVideoControllerLand controller;
	private LinearLayout backBar, infoLayout, attributeLayout;
	private TextView currentTimeView, totalTimeView, titleView, authorView;
	private AsyncImageView avatarView;
	private SrecSeekBar seekBar;
	private FakeActivity activity;
	private HashMap<String, Object> videoData;
	/**
	 * True from the start to the end of a touch drag on the seek bar; read through isSeeking.
	 */
	private boolean seeking;

	public OnlineVideoPanel(SrecOnlineVideoControllerLand controller) {
		this.controller = controller;
		context = controller.getContext();
		// Order matters: initProgressBar and initInfoPanel both reference backBar.getId().
		initBackBar();
		initProgressBar();
		initInfoPanel();
	}

	private void addToRoot(View v, LayoutParams lp) {
		controller.addView(v, lp);
	}

	private Resources getResources() {
		return controller.getResources();
	}

	private void initBackBar() {
		backBar = new LinearLayout(context);
		// The ids 1, 2 and 3 let sibling views anchor to one another through RelativeLayout rules.
		backBar.setId(1);
		backBar.setBackgroundColor(0x82000000);
		int controllerHeight = DialogFactory.dipToPx(17);
		int sidePadding = DialogFactory.dipToPx(23);
		backBar.setPadding(sidePadding, controllerHeight, sidePadding, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addToRoot(backBar, lp);
		backBar.setOnClickListener(this);

		View ivBin = new View(context);
		// controllerHeight is reused here as 21dp, both for the icon height and for the back
		// label's text size.
		controllerHeight = DialogFactory.dipToPx(21);
		try {
			int bmp = R.getBitmapRes(context, "srec_title_back_base");
			// The view is sized to the scaled bitmap's own width and height.
			Bitmap scaledBitmap = BitmapHelper.scaleBitmapByHeight(context,
					bmp, controllerHeight);
			ivBin.setBackground(new BitmapDrawable(getResources(),
					scaledBitmap));

			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
					scaledBitmap.getWidth(), scaledBitmap.getHeight());
			llp.gravity = Gravity.CENTER_VERTICAL;
			llp.rightMargin = DialogFactory.dipToPx(8);
			backBar.addView(ivBin, llp);
		} catch (Throwable t) {
			// If the icon can't be loaded, the bar keeps only the text label.
			ErrorLogger.getInstance().w(t);
		}

		TextView back = new TextView(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		back.setTextSize(TypedValue.COMPLEX_UNIT_PX, controllerHeight);
		back.setText(R.getStringRes(context, "srec_back"));
		back.setTextColor(0xffffffff);
		backBar.addView(back, llp);
	}

	private void initProgressBar() {
		LinearLayout bottomBar = new LinearLayout(context);
		bottomBar.setId(2);
		bottomBar.setBackgroundColor(0x82000000);
		int controllerHeight = DialogFactory.dipToPx(17);
		int sidePadding = DialogFactory.dipToPx(23);
		// Unlike the back bar, no left padding is used, since this bar starts right at the back
		// bar's edge.
		bottomBar.setPadding(0, controllerHeight, sidePadding, 0);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Aligning top and bottom with the back bar gives both the same height, and the bar spans
		// from the back bar's right edge to the parent's right.
		lp.addRule(RelativeLayout.ALIGN_TOP, backBar.getId());
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, backBar.getId());
		lp.addRule(RelativeLayout.RIGHT_OF, backBar.getId());
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addToRoot(bottomBar, lp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		currentTimeView = new TextView(context);
		// 14dp is the text size for both time labels.
		controllerHeight = DialogFactory.dipToPx(14);
		currentTimeView
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, controllerHeight);
		currentTimeView.setText("00:00");
		currentTimeView.setTextColor(0xffffffff);
		bottomBar.addView(currentTimeView, llp);

		seekBar = new SrecSeekBar(context);
		seekBar.setBackgroundColor(0xffbfbfbf);
		seekBar.setProgressColor(0xff2378d5);
		seekBar.setThumbColor(0xffffffff);
		seekBar.setBarHeight(DialogFactory.dipToPx(3));
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				DialogFactory.dipToPx(16));
		llp.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 makes the seek bar fill the width left between the two time labels.
		llp.weight = 1;
		llp.leftMargin = llp.rightMargin = DialogFactory.dipToPx(8);
		bottomBar.addView(seekBar, llp);
		seekBar.setOnSrecSeekBarChangeListener(this);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		totalTimeView = new TextView(context);
		totalTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, controllerHeight);
		totalTimeView.setText("00:00");
		totalTimeView.setTextColor(0xffffffff);
		bottomBar.addView(totalTimeView, llp);
	}

	private void initInfoPanel() {
		infoLayout = new LinearLayout(context);
		infoLayout.setId(3);
		infoLayout.setBackgroundColor(0x82000000);
		int left = DialogFactory.dipToPx(42);
		int top = DialogFactory.dipToPx(14);
		int bottom = DialogFactory.dipToPx(8);
		int right = left;
		infoLayout.setPadding(left, top, right, bottom);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Spans the full width directly under the back bar.
		lp.addRule(RelativeLayout.BELOW, backBar.getId());
		addToRoot(infoLayout, lp);

		avatarView = new AsyncImageView(context);
		avatarView.setRound(DialogFactory.dipToPx(6));
		int avatarSize = DialogFactory.dipToPx(36);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				avatarSize, avatarSize);
		llp.gravity = Gravity.TOP | Gravity.LEFT;
		infoLayout.addView(avatarView, llp);
		avatarView.setOnClickListener(this);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// After the avatar and divider, the title column and the attribute column split the
		// remaining width 0.6 to 0.4.
		llp.weight = 0.6f;
		llp.leftMargin = DialogFactory.dipToPx(7);
		infoLayout.addView(layout, llp);

		titleView = new TextView(context);
		titleView.setBackgroundColor(0x00000000);
		titleView.setPadding(0, 0, 0, 0);
		titleView.setGravity(Gravity.TOP | Gravity.LEFT);
		titleView.setTextColor(0xffffffff);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DialogFactory.dipToPx(16));
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setMaxLines(2);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.addView(titleView, llp);

		authorView = new TextView(context);
		authorView.setTextColor(0xffdfdfdf);
		authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DialogFactory.dipToPx(14));
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout.addView(authorView, llp);

		View vDivider = new View(context);
		vDivider.setBackgroundColor(0xff676767);
		llp = new LinearLayout.LayoutParams(DialogFactory.dipToPx(1),
				LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		// All divider margins reuse the 8dp bottom padding.
		llp.bottomMargin = llp.topMargin = llp.rightMargin = llp.leftMargin = bottom;
		infoLayout.addView(vDivider, llp);

		attributeLayout = new LinearLayout(context);
		attributeLayout.setOrientation(LinearLayout.VERTICAL);
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.weight = 0.4f;
		infoLayout.addView(attributeLayout, llp);
	}

	@SuppressWarnings("unchecked")
	private void refreshAttributes() {
		// attdata is a list of maps, each read for a "key" and a "value" string.
		ArrayList<HashMap<String, Object>> attdata = (ArrayList<HashMap<String, Object>>) videoData
				.get("attdata");
		if (attdata != null && attdata.size() > 0) {
			attributeLayout.setVisibility(View.VISIBLE);
			// The divider is the child added just before attributeLayout in initInfoPanel, so it
			// is shown or hidden along with the attributes.
			int indexOfDevider = infoLayout.indexOfChild(attributeLayout) - 1;
			infoLayout.getChildAt(indexOfDevider).setVisibility(View.VISIBLE);
		} else {
			attributeLayout.setVisibility(View.GONE);
			int indexOfDevider = infoLayout.indexOfChild(attributeLayout) - 1;
			infoLayout.getChildAt(indexOfDevider).setVisibility(View.GONE);
			return;
		}
		// Clears rows left from a previous video before rebuilding.
		attributeLayout.removeAllViews();

		// at most 9 attributes, laid out in rows of 3 cells
		int attsize = attdata.size();
		if (attsize > 9) {
			attsize = 9;
		}
		// Rows are attsize divided by 3, rounded up; for example 7 attributes give 3 rows and 9
		// cells, with the last two cells empty.
		int lines = attsize / 3;
		if (attsize % 3 > 0) {
			lines += 1;
		}
		LinearLayout.LayoutParams llp;
		// A cell is created for every slot so that a partial row keeps its columns the same width.
		LinearLayout[] lnls = new LinearLayout[lines * 3];
		LinearLayout lnl;
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		LinearLayout.LayoutParams llpItem = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llpItem.weight = 1;
		for (int l = 0; l < lines; l++) {
			lnl = new LinearLayout(context);
			attributeLayout.addView(lnl, llp);
			for (int i = 0; i < 3; i++) {
				// Cells are indexed l*3+i, filling left to right and then top to bottom, so
				// attribute i lands in cell i.
				lnls[l * 3 + i] = new LinearLayout(context);
				lnl.addView(lnls[l * 3 + i], llpItem);
			}
		}
		HashMap<String, Object> data;
		View keyView;
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams llpValue = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The value takes the cell's leftover width and is ellipsized at the end, while the key is
		// a single line.
		llpValue.weight = 1;
		for (int i = 0; i < attsize; i++) {
			data = attdata.get(i);
			keyView = new TextView(context);
			((TextView) keyView).setTextColor(0xffdfdfdf);
			((TextView) keyView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DialogFactory.dipToPx(14));
			((TextView) keyView).setSingleLine();
			((TextView) keyView).setText((String) data.get("key") + ": ");
			((TextView) keyView).setGravity(Gravity.RIGHT
					| Gravity.CENTER_VERTICAL);
			lnls[i].addView(keyView, llp);

			keyView = new TextView(context);
			((TextView) keyView).setTextColor(0xffdfdfdf);
			((TextView) keyView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DialogFactory.dipToPx(14));
			((TextView) keyView).setSingleLine();
			((TextView) keyView).setText((String) data.get("value"));
			((TextView) keyView).setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
			((TextView) keyView).setEllipsize(TextUtils.TruncateAt.END);
			lnls[i].addView(keyView, llpValue);
		}
	}

	public void refreshProgress() {
		// Reads the seek bar's current position and re-applies it, which refreshes the
		// current-time label.
		int duration = seekBar.getPosition();
		onProgressChange(duration);
	}

	@SuppressLint("DefaultLocale")
	public void onMediaPrepared(MediaPlayer mp) {
		int duration = mp.getDuration();
		seekBar.setDuration(duration);
		// The duration is in milliseconds and formatDuration gets whole seconds; for example
		// 125000 becomes 125.
		totalTimeView.setText(MilaLiaApi.formatDuration(duration / 1000));
	}

	public void setVideoInfo(HashMap<String, Object> data) {
		videoData = data;
		int userIconRes = R.getBitmapRes(context, "srec_default_user_icon");
		avatarView.execute((String) data.get("avatar"), userIconRes);

		int resId = R.getStringRes(context, "srec_by_x");
		// The nickname is substituted into the localized "srec_by_x" format string.
		authorView.setText(context.getString(resId, data.get("nickname")));

		titleView.setText((String) data.get("title"));

		refreshAttributes();
	}

	public boolean isSeeking() {
		return seeking;
	}

	@Override
	public void onClick(View v) {
		// Avatar taps also reach here, but only the back bar is acted on.
		if (v.equals(backBar)) {
			activity.finish();
		}
	}

	@Override
	public void onProgressChange(int currentPosition) {
		// Milliseconds become whole seconds by integer division; for example 59999 shows as 59
		// seconds.
		currentTimeView.setText(MilaLiaApi
				.formatDuration(currentPosition / 1000));
		seekBar.setPosition(currentPosition);
	}

	@Override
	public void onStartTrackingTouch(SrecSeekable seekBar) {
		seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SrecSeekable seekBar) {
		seeking = false;
	}

	@Override
	public void setActivity(FakeActivity activity) {
		this.activity = activity;
	}

}
