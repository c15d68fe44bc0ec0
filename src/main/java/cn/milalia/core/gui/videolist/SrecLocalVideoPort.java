/*
 * Builds the portrait local-video page as a RelativeLayout with two layers. The bottom layer is a
 * vertical column: a 48dp blue title bar with back text on the left and a centred title, a yellow
 * hint bar, and a ListView taking the remaining height. The top layer, added last by
 * buildRenamePanel, is a full-screen rename overlay that starts hidden; the controlling code shows
 * it, reads etName and wires btnCancel and btnSave. The title text is not set here, so the caller
 * must fill titleView.
 */
package cn.milalia.core.gui.videolist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.utils.R;

/** 竖屏本地视频列表页：标题栏、提示条、列表和改名浮层 */
public class SrecLocalVideoPort extends RelativeLayout {
	public View backButton;
	public TextView titleView;
	public View hintView;
	public ListView videoList;
	public View renameLayout;
	public EditText etName;
	public View btnCancel;
	public View btnSave;

	public SrecLocalVideoPort(Context context) {
		super(context);
		setBackgroundColor(0xfff2f2f2);

		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		// llPage is added before the rename mask, so the mask draws above it when visible.
		addView(llPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 标题栏
		RelativeLayout rlTitle = new RelativeLayout(context);
		rlTitle.setBackgroundColor(0xff2378d5);
		llPage.addView(rlTitle, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(48)));

		TextView tvBack = new TextView(context);
		tvBack.setText(R.getStringRes(context, "srec_back"));
		tvBack.setTextColor(0xffffffff);
		tvBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		tvBack.setGravity(Gravity.CENTER);
		// The horizontal padding widens the tap area of the back text beyond its glyphs.
		tvBack.setPadding(DialogFactory.dipToPx(12), 0, DialogFactory.dipToPx(12), 0);
		LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlTitle.addView(tvBack, blp);
		// backButton is the text view itself, so listeners attach directly to it.
		backButton = tvBack;

		titleView = new TextView(context);
		titleView.setTextColor(0xffffffff);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(17));
		LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT keeps the title centred in the bar regardless of the back text's width.
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlTitle.addView(titleView, tlp);

		// 提示条，点击后隐藏
		TextView tvHint = new TextView(context);
		tvHint.setText(R.getStringRes(context, "srec_share_a_video_clip"));
		tvHint.setTextColor(0xff666666);
		tvHint.setBackgroundColor(0xfffff3c4);
		tvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(13));
		int hp = DialogFactory.dipToPx(10);
		tvHint.setPadding(hp, hp, hp, hp);
		llPage.addView(tvHint, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hintView = tvHint;

		videoList = new ListView(context);
		// A transparent cache color hint stops the list from painting a solid color behind rows
		// while scrolling over the gray page background.
		videoList.setCacheColorHint(0);
		videoList.setDividerHeight(DialogFactory.dipToPx(1));
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		llp.weight = 1;
		llPage.addView(videoList, llp);

		// Must run after llPage is added so the overlay is the topmost child.
		buildRenamePanel(context);
	}

	/** 改名浮层：半透明遮罩上的输入框与取消、保存按钮 */
	private void buildRenamePanel(Context context) {
		LinearLayout mask = new LinearLayout(context);
		mask.setBackgroundColor(0x7f000000);
		mask.setGravity(Gravity.CENTER);
		// A clickable mask consumes taps, so touches outside the panel do not reach the list
		// underneath while renaming.
		mask.setClickable(true);
		addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		renameLayout = mask;

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xffffffff);
		int p = DialogFactory.dipToPx(15);
		panel.setPadding(p, p, p, p);
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(
				DialogFactory.dipToPx(280), LayoutParams.WRAP_CONTENT);
		mask.addView(panel, plp);

		etName = new EditText(context);
		etName.setSingleLine();
		// Plain single-line text input, so Enter does not insert line breaks into the name.
		etName.setInputType(InputType.TYPE_CLASS_TEXT);
		etName.setTextColor(0xff333333);
		panel.addView(etName, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout llButtons = new LinearLayout(context);
		LinearLayout.LayoutParams bllp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DialogFactory.dipToPx(40));
		bllp.topMargin = DialogFactory.dipToPx(10);
		panel.addView(llButtons, bllp);

		btnCancel = newButton(context, "srec_cancel", 0xff999999);
		// Both buttons use weight 1 on width 0, splitting the row into equal halves with a 10dp
		// gap on the cancel side.
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		clp.weight = 1;
		clp.rightMargin = DialogFactory.dipToPx(10);
		llButtons.addView(btnCancel, clp);

		btnSave = newButton(context, "srec_ok", 0xff2378d5);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		slp.weight = 1;
		llButtons.addView(btnSave, slp);

		// The overlay is hidden only after all its children are built; GONE also keeps it out of
		// layout until shown.
		mask.setVisibility(View.GONE);
	}

	private TextView newButton(Context context, String text, int color) {
		TextView tv = new TextView(context);
		// Unlike the list-row helper there is no null check, so text must always be a string
		// resource name.
		tv.setText(R.getStringRes(context, text));
		tv.setTextColor(0xffffffff);
		tv.setBackgroundColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(15));
		return tv;
	}
}
