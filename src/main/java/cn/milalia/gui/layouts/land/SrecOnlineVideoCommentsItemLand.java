/*
 * Builds one row of the comment list in code: a 32dp rounded avatar on the left and, to its right,
 * a column with a header line above the comment text. In the header, the nickname fills the width
 * and the time sits at its end. The views are created once in the constructor and kept in fields,
 * so setComment can be called again with another comment map to refill the same row.
 */
package cn.milalia.gui.layouts.land;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.biz.MilaLiaApi;
import cn.milalia.core.gui.DialogFactory;

import com.mob.tools.gui.AsyncImageView;
import com.mob.tools.utils.R;

import java.util.HashMap;

/** 评论面板的一行：头像、昵称与时间、评论内容 */
public class SrecOnlineVideoCommentsItemLand extends LinearLayout {
	private AsyncImageView avatarView;
	private TextView nicknameView;
	private TextView timeView;
	private TextView contentView;

	public SrecOnlineVideoCommentsItemLand(Context context) {
		super(context);
		int dp8 = DialogFactory.dipToPx(8);
		setPadding(dp8, dp8, dp8, dp8);

		avatarView = new AsyncImageView(context);
		avatarView.setRound(DialogFactory.dipToPx(4));
		int size = DialogFactory.dipToPx(32);
		addView(avatarView, new LayoutParams(size, size));

		LinearLayout llText = new LinearLayout(context);
		llText.setOrientation(VERTICAL);
		// Width 0 with weight 1 makes the text column take all the space the avatar leaves, so
		// long text wraps instead of pushing the row wider.
		LayoutParams tlp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tlp.leftMargin = dp8;
		addView(llText, tlp);

		LinearLayout llHead = new LinearLayout(context);
		llText.addView(llHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		nicknameView = newText(context, 13, 0xff8fc3ff);
		llHead.addView(nicknameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		timeView = newText(context, 11, 0xff999999);
		llHead.addView(timeView);

		contentView = newText(context, 14, 0xffffffff);
		// newText makes every view single-line; the content undoes that so long comments wrap onto
		// several lines.
		contentView.setSingleLine(false);
		llText.addView(contentView);
	}

	/** 显示一条评论（avatar、nickname、content、createat） */
	public void setComment(HashMap<String, Object> comment) {
		avatarView.execute((String) comment.get("avatar"),
				R.getBitmapRes(getContext(), "srec_default_user_icon"));
		nicknameView.setText((String) comment.get("nickname"));
		Object createAt = comment.get("createat");
		// A missing or non-numeric createat shows an empty time instead of failing on the cast.
		timeView.setText(createAt instanceof Number
				? MilaLiaApi.formatTimeAgo(((Number) createAt).longValue()) : "");
		contentView.setText((String) comment.get("content"));
	}

	private TextView newText(Context context, int sizeDp, int color) {
		TextView tv = new TextView(context);
		tv.setSingleLine();
		tv.setTextColor(color);
		// Sizes are given in raw pixels from dipToPx, so the system font-scale setting does not
		// change them.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(sizeDp));
		return tv;
	}
}
