/*
 * Builds the app detail row in code, with name, gallery and description from top to bottom.
 * setDetailInfo fills it from a detail map and hands the pictures to a GalleryImageAdapter sized
 * for portrait cells.
 */
package cn.milalia.gui.layouts.port;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.milalia.core.gui.DialogFactory;
import cn.milalia.gui.layouts.SrecGallery;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "应用详情"标签的详情行：应用名称、介绍文字（超过5行时折叠，点击展开/收起），以及图集
 * （每张图片点击后打开它的链接）。字段：appname、description、pictures（image、url）。
 */
public class SrecVideoDetailsPortBodyListItem5 extends LinearLayout {
	public SrecGallery gallery;
	public TextView contentText;
	private TextView nameText;

	public SrecVideoDetailsPortBodyListItem5(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xffffffff);
		int dp10 = DialogFactory.dipToPx(10);
		setPadding(dp10, dp10, dp10, dp10);

		nameText = new TextView(context);
		nameText.setTextColor(0xff333333);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(16));
		addView(nameText);

		gallery = new SrecGallery(context);
		LayoutParams glp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		glp.topMargin = dp10;
		addView(gallery, glp);

		contentText = new TextView(context);
		contentText.setTextColor(0xff666666);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DialogFactory.dipToPx(13));
		LayoutParams clp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		clp.topMargin = dp10;
		addView(contentText, clp);
	}

	/** 显示应用详情 */
	@SuppressWarnings("unchecked")
	public void setDetailInfo(HashMap<String, Object> detail) {
		// A null map changes nothing, so the row keeps what it showed before.
		if (detail == null) {
			return;
		}
		nameText.setText((String) detail.get("appname"));
		contentText.setText((String) detail.get("description"));
		// ExpandTextRunnable is posted, so it runs on a later turn of the UI thread, after this
		// call has set the new text.
		contentText.post(new ExpandTextRunnable(this));

		ArrayList<HashMap<String, Object>> pictures
				= (ArrayList<HashMap<String, Object>>) detail.get("pictures");
		if (pictures != null && pictures.size() > 0) {
			int width = DialogFactory.dipToPx(160);
			// Each picture cell is 160dp wide with a 9:16 shape. At a density of 2 that is 320 by
			// 320*16/9 = 568 px, because integer division drops the fraction.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width * 16 / 9);
			gallery.setAdapter(new GalleryImageAdapter(this, gallery, pictures, lp));
		} else {
			// With no pictures, the gallery is GONE and takes no space, so the description follows
			// the name directly.
			gallery.setVisibility(GONE);
		}
	}
}
